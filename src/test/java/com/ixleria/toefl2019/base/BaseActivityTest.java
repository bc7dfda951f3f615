/*
 * Opens a WebViewActivity as a BaseActivity and posts the two bus codes to it in turn, draining
 * the main looper after each post. After 9708, a showing NormalDialog with the other-login message
 * and the re-login button is expected while the screen stays open. After 10001, the screen is
 * expected to be finishing.
 */
package com.ixleria.toefl2019.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ui.dialog.NormalDialog;
import com.ixleria.toefl2019.utils.bus.EventBus;
import com.ixleria.toefl2019.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Every screen reacts to the bus codes: 9708 (session expired) asks to sign in again, 10001 closes it. */
public class BaseActivityTest extends AppTest {
    @Test
    public void sessionExpiredPromptsReLoginAndCloseCodeFinishes() {
        BaseActivity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();

        EventBus.getInstance().post(9708);
        // Idling the main looper runs the work queued by the post, so the dialog exists before
        // getLatestDialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof NormalDialog && prompt.isShowing());
        assertEquals(screen.getString(R.string.other_login), ((TextView) prompt.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals(screen.getString(R.string.re_login), ((TextView) prompt.findViewById(R.id.tv_dialog_positive)).getText().toString());
        assertFalse(screen.isFinishing());

        EventBus.getInstance().post(10001);
        // The close code also has to be processed on the looper before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
