package com.ixleria.toefl2019.ucenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.webview.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The login gate and the sign-in screen against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.server();
    }


    @Before
    public void setUp() {
        LoginUtil.deleteUser();
    }

    @Test
    public void gatedStartOpensLoginUntilSignedIn() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        screen.getCommonPperation().startActivityIfLoggedIn(WebViewActivity.class, null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        signIn("13800000001", "toefl2019");
        screen.getCommonPperation().startActivityIfLoggedIn(WebViewActivity.class, null);
        assertEquals(WebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInSavesTheUserWithItsSessionAndCloses() throws Exception {
        LoginActivity login = signIn("13800000002", "listen123");
        assertTrue(login.isFinishing());
        assertEquals("10002", PrefsUtils.getUserId());
        assertEquals("10002", TestServer.server().sessions.get(PrefsUtils.getSid()));
        assertEquals("听力达人", LoginUtil.getUser().getNick_name());
    }

    @Test
    public void wrongPasswordStaysSignedOutWithTheServersReason() throws Exception {
        LoginActivity login = signIn("13800000001", "wrong");
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLoggedIn());
        assertNull(LoginUtil.getUser());
        assertEquals(login.getString(R.string.error_password), ShadowToast.getTextOfLatestToast());
    }

    private static LoginActivity signIn(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        return login;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
