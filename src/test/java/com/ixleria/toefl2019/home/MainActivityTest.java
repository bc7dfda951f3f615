/*
 * Drives MainActivity and the classes around it through Robolectric against the test server.
 * Covered are the update dialog's download and install paths, the settings log-out, a
 * finished-lesson broadcast, live-progress bus messages, and push taps and links routed to
 * screens. Each test builds activities, waits with await on server or shadow state, then asserts
 * on dialogs, toasts, notifications or started intents. The helpers offer and tap hold the
 * repeated setups: opening a fresh Main until its update dialog shows, and sending a notice
 * through the push library's handler to get the Main it starts.
 */
package com.ixleria.toefl2019.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.kpush.KPush;
import com.ixleria.kpush.PushModel;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.PushMessageListener;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.home.my.mycourse.MyCourseListActivity;
import com.ixleria.toefl2019.home.my.mycourse.live.LiveEvaluateActivity;
import com.ixleria.toefl2019.home.my.setting.SettingActivity;
import com.ixleria.toefl2019.model.StudyRecordDataSource_Live;
import com.ixleria.toefl2019.model.UploadLiveingPeriodTimeProgress;
import com.ixleria.toefl2019.model.UploadLiveingProgress;
import com.ixleria.toefl2019.ui.dialog.UpdateNewAppDialog;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.bus.EventBus;
import com.ixleria.toefl2019.webview.WebViewActivity;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The main screen: its update offer, its bus actions (live progress among them), the push taps it routes; the push text messages. */
public class MainActivityTest extends AppTest {
    /** Main offers 2.2.0; off Wi-Fi "update" only says why, on Wi-Fi it downloads the package whose notification installs it, as the next offer does. */
    @Test
    public void updateOfferDownloadsOnWifiThenInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = FileUtils.getDownloadFile("2.2.0");
        // The package file is deleted first, so exists and length reflect only this test's
        // download.
        apk.delete();
        Dialog offer = offer();
        assertEquals("发现新版本 2.2.0", ((TextView) offer.findViewById(R.id.tv_update_version)).getText().toString());
        click(offer.findViewById(R.id.tv_update_now));
        await(() -> ShadowToast.getLatestToast() != null);
        // Before the network is switched, update only shows the not-on-Wi-Fi toast and writes no
        // file.
        assertEquals("当前非WiFi网络，请连接WiFi后再下载更新", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());

        // Makes the active network a connected Wi-Fi one, so the next dialog's update click starts
        // the download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(offer().findViewById(R.id.tv_update_now));
        // The expected size is that of the package in the server's data directory; the download
        // counts as done once the local file reaches it.
        long size = new File(TestServer.server().dataDir, "files/app/toefl-2.2.0.apk").length();
        await(() -> apk.length() == size);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until notification 1001 exists with a content intent, then checks that the intent
        // saved in that pending intent is the install view.
        await(() -> shadowOf(notifications).getNotification(1001) != null && shadowOf(notifications).getNotification(1001).contentIntent != null);
        assertInstalls(shadowOf(shadowOf(notifications).getNotification(1001).contentIntent).getSavedIntent());
        // Finishing the download starts no activity; installing is left to the notification.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A third Main finds the package already downloaded, so its update click starts the
        // install intent at once.
        click(offer().findViewById(R.id.tv_update_now));
        assertInstalls(shadowOf(app).getNextStartedActivity());
    }

    private static void assertInstalls(Intent install) {
        // An install is recognised by ACTION_VIEW with the Android package MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Settings' log-out ends the session on the server, and the Me tab (bus 1008) shows the signed-out state. */
    @Test
    public void logoutInSettingsSignsTheMeTabOut() throws Exception {
        signIn();
        // The sid is read before log-out so the server's sessions map can be checked for it
        // afterwards.
        String sid = PrefsUtils.getSid();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        View me = tab(main, MeFragment.class, -1).getView();
        TextView name = me.findViewById(R.id.tv_user_name);
        // The masked mobile appearing shows the Me tab has loaded the signed-in user.
        await(() -> name.getText().toString().startsWith("139****"));

        click(me.findViewById(R.id.ll_setting));
        // The settings screen is built from the intent the Me tab started, since a started intent
        // is only recorded and not launched.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        click(setting.findViewById(R.id.ll_logout));
        // Confirms the log-out in the dialog that the log-out row opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        // Log-out is finished once the server no longer holds the old sid.
        await(() -> !TestServer.server().sessions.containsKey(sid));
        assertTrue(setting.isFinishing());
        assertEquals("", PrefsUtils.getSid());
        assertEquals(main.getString(R.string.dengruhuozuce), name.getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.tv_level).getVisibility());
    }

    /** A finished live lesson's broadcast asks the server about its evaluation; one not yet evaluated opens the evaluation screen. */
    @Test
    public void finishedLiveLessonOpensItsEvaluation() throws Exception {
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The broadcast sends liveId as an int and liveGroupId and product_id as longs, while the
        // evaluation intent is read with liveGroupId as an int.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent("com.ixleria.android.receiver.gk")
                .putExtra("liveId", 7).putExtra("liveGroupId", 3L).putExtra("product_id", 11L), null);
        Intent[] evaluation = new Intent[1];
        // The one-element array lets the lambda keep the started intent for the asserts below.
        await(() -> (evaluation[0] = started(LiveEvaluateActivity.class)) != null);
        assertEquals(7, evaluation[0].getIntExtra("liveId", 0));
        assertEquals(3, evaluation[0].getIntExtra("liveGroupId", 0));
        assertEquals(11L, evaluation[0].getLongExtra("product_id", 0));
    }

    /** The live player's progress is kept locally, never lowered (100391 while it plays), and uploaded when it ends (10039). */
    @Test
    public void liveProgressIsKeptThenUploaded() {
        String user = signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Code 100391 carries an UploadLiveingPeriodTimeProgress at ts 1800 of the hour-long
        // lesson, and it is only stored locally.
        EventBus.getInstance().post(Message.obtain(null, 100391, progress(new UploadLiveingPeriodTimeProgress(), user, 1800)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.5", new StudyRecordDataSource_Live().queryStudyRecord(user).get(0).getProcess()); // half the hour
        // Nothing is uploaded yet, so the server has no live record for the user.
        assertNull(TestServer.server().liveRecords.get(user));

        // Code 10039 reports ts 900, a quarter of the hour (0.25), and triggers the upload.
        EventBus.getInstance().post(Message.obtain(null, 10039, progress(new UploadLiveingProgress(), user, 900)));
        await(() -> TestServer.server().liveRecords.get(user) != null);
        // The server's record is keyed by the lesson id string, and it receives the kept 0.5
        // rather than 0.25.
        assertEquals("0.5", TestServer.server().liveRecords.get(user).get("7001"));
        // The second progress did not add a second local row for the user.
        assertEquals(1, new StudyRecordDataSource_Live().queryStudyRecord(user).size());
    }

    /** lesson 7001, an hour long, reached at ts seconds */
    private static UploadLiveingProgress progress(UploadLiveingProgress progress, String user, int ts) {
        progress.setUserid(Long.parseLong(user));
        progress.setLiveid(7001);
        progress.setBegints(1000000L);
        // Begin and end are in milliseconds, 3,600,000 apart, while ts is in seconds, so ts 1800
        // is half of the lesson.
        progress.setEndts(1000000L + 3600 * 1000);
        progress.setTs(ts);
        return progress;
    }

    /** A push tap (the push library's handler) opens Main with the push, which routes a web notice and a my-course notice. */
    @Test
    public void pushTapOpensMainAndRoutesTheNotice() throws Exception {
        String url = "https://m.edu-app.example/toefl/notice";
        // The notice names target web_view with the URL as its param; tap sends it through the
        // push handler and builds the Main that it starts.
        MainActivity main = tap("{\"kooTarget\":\"web_view\",\"kooTargetParam\":{\"url\":\"" + url + "\"}}");
        Intent page = started(WebViewActivity.class);
        assertEquals(url, page.getStringExtra("intent_key_url"));
        assertTrue(page.getBooleanExtra("intent_key_is_show_toolbar", false) && page.getBooleanExtra("intent_key_is_show_h5_title", false));
        // A web notice leaves Main on page 0 of its pager.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager_home)).getCurrentItem());

        // index_my_course opens the course list and moves Main's pager to page 2.
        main = tap("{\"kooTarget\":\"index_my_course\"}");
        assertNotNull(started(MyCourseListActivity.class));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager_home)).getCurrentItem());
    }

    /** A vendor push's link goes through the trampoline screen to Main, which opens my courses for param=mycourse. */
    @Test
    public void pushLinkTrampolineOpensMyCourses() {
        Uri link = Uri.parse("toefl2019://push?param=mycourse");
        // The trampoline screen is expected to finish itself right after setup.
        assertTrue(Robolectric.buildActivity(CustomPushHandleActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get().isFinishing());
        Intent withLink = started(MainActivity.class); // the later of its two starts (the push handler's comes first)
        assertEquals(link, withLink.getData());
        // Main is built from that intent, so it sees param=mycourse in the data URI.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, withLink).setup().get();
        assertNotNull(started(MyCourseListActivity.class));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager_home)).getCurrentItem());
    }

    /** A pass-through push message of type 1 is the remote log command; other types and bad content are dropped. */
    @Test
    public void pushTextMessageOfType1IsTheLogCommand() {
        PushMessageListener listener = new PushMessageListener();
        // Contents go in the order type 2, invalid JSON, type 1: the LogUtils log count stays 0
        // after the first two and becomes 1 only after the third, which is the one containing "1".
        for (String content : new String[]{"{\"type\":2}", "not json", "{\"type\":1}"}) {
            // Each content string is JSON-escaped into a content field so that Gson can build the
            // XGPushTextMessage the listener receives.
            listener.onTextMessage(new Gson().fromJson("{\"content\":" + new Gson().toJson(content) + "}", XGPushTextMessage.class));
            assertEquals(content.contains("1") ? 1 : 0, ShadowLog.getLogsForTag("LogUtils").size());
        }
    }

    /** The push library's handler called from its notification screen with the notice, then the Main it starts. */
    private static MainActivity tap(String notice) {
        // The notice is itself a JSON string, escaped into imNoticeContent, with imNoticeType 0.
        PushModel push = new Gson().fromJson("{\"imNoticeType\":0,\"imNoticeContent\":" + new Gson().toJson(notice) + "}", PushModel.class);
        // A plain Activity is passed as the screen the handler is called from.
        KPush.getInstance().getPushHandleListener().pushHandle(Robolectric.buildActivity(Activity.class).setup().get(), push);
        // Main is built from the intent the handler started, so every tap yields a new Main.
        return Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
    }

    private static Dialog offer() throws Exception {
        // The current latest dialog is remembered so that the wait only accepts a newly shown one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Toasts are reset so that a later toast check sees only what follows this offer.
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until a new UpdateNewAppDialog is the latest dialog, shown by the Main just built.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof UpdateNewAppDialog);
        return ShadowDialog.getLatestDialog();
    }
}
