/*
 * Checks the login gate and the sign-in screen against the test server. The private signIn() fills
 * in the phone number and password, clicks login, and then waits until the screen either finishes
 * or shows a toast, so it serves both success and failure. The tests check where a gated start
 * leads before and after signing in, what is saved on success, and what stays empty after a wrong
 * password.
 */
package com.ixleria.toefl2019.ucenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The login gate and the sign-in screen against the server replacement. */
public class LoginActivityTest extends AppTest {
    @Test
    public void gatedStartOpensLoginUntilSignedIn() {
        // Any BaseActivity can host the gated start; this screen is only the caller.
        BaseActivity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        screen.getCommonPperation().startActivityNeedLogin(WebViewActivity.class, null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        // While signed out, a gated start is redirected to the login screen.
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        signIn("13800000001", "toefl2019");
        screen.getCommonPperation().startActivityNeedLogin(WebViewActivity.class, null);
        assertEquals(WebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInSavesTheUserWithItsSessionAndCloses() {
        LoginActivity login = signIn("13800000002", "listen123");
        assertTrue(login.isFinishing());
        assertEquals("10002", PrefsUtils.getUserId());
        // The saved sid is a key in the server's sessions map, and it maps to this user's id.
        assertEquals("10002", TestServer.server().sessions.get(PrefsUtils.getSid()));
        assertEquals("听力达人", LoginUtil.getUser().getNick_name());
    }

    @Test
    public void wrongPasswordStaysSignedOutWithTheServersReason() {
        LoginActivity login = signIn("13800000001", "wrong");
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLoggedIn());
        assertNull(LoginUtil.getUser());
        assertEquals(login.getString(R.string.error_password), ShadowToast.getTextOfLatestToast());
    }

    private static LoginActivity signIn(String phone, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // Cleared first, so a toast from an earlier call cannot end the wait.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Finishing means the sign-in succeeded; a toast means the server refused it.
        await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }
}
