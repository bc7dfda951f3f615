/*
 * Hosts the Kotlin "My" fragment in a bare activity and checks two things: that it shows the
 * nickname the server returns rather than the one stored locally, and that its settings icon
 * starts SettingActivity.
 */
package com.ixleria.toefl2019.home;

import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.home.my.setting.SettingActivity;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** The Kotlin "My" page (no screen of the app hosts it): the signed-in user's name from the server, settings. */
public class MyFramentByKotlinTest extends AppTest {
    /** The page in a plain screen of the app's base class, which gives it its navigator. */
    public static class Host extends BaseActivityOfDimen {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment synchronously, so its views are already in the activity
            // when setup() returns and findViewById can reach them.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFramentByKotlin()).commitNow();
        }
    }

    @Test
    public void showsServerNameAndOpensSettings() throws Exception {
        Map<String, Object> account = TestServer.server().users.get(signIn());
        account.put("nick_name", "托福小明");
        // The local user is a copy of the server account with the current session id and a
        // different nickname, so the expected name can only have come from the server.
        Map<String, Object> stored = new HashMap<>(account);
        stored.put("sid", PrefsUtils.getSid());
        stored.put("nick_name", "旧昵称");
        LoginUtil.saveUser(new Gson().fromJson(new Gson().toJson(stored), User.class));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TextView name = host.findViewById(R.id.iv_username);
        // The nickname arrives through an asynchronous server reply, so the test polls instead of
        // reading the text once.
        await(() -> "托福小明".contentEquals(name.getText()));

        host.findViewById(R.id.img_set).performClick();
        assertNotNull(started(SettingActivity.class));
    }
}
