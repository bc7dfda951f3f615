/*
 * Drives the settings screen through Robolectric in three tests. The first signs in on the real
 * login screen, then checks the masked phone, the logout row, the version text, the new-version
 * mark and the update dialog. The second toggles the daily study reminder and reads the scheduled
 * alarm. It fires that alarm's intent at RemindActionService and checks the notification it posts,
 * or that none is posted once the reminder is off. The third flips two switches, fills and clears
 * the cache, and reopens the screen to confirm the switches kept their new state.
 */
package com.ixleria.toefl2019.home.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.downLoad.DownLoadLog;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.service.RemindActionService;
import com.ixleria.toefl2019.ucenter.login.LoginActivity;
import com.ixleria.toefl2019.ui.dialog.UpdateNewAppDialog;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** The settings screen: account, version and update, the switches, the study reminder and the cache. */
public class SettingActivityTest extends AppTest {
    /** Signed in on the login screen, settings show its phone number and the version with a new-version mark; "version" offers the update. */
    @Test
    public void signedInSettingsShowPhoneAndOfferTheUpdate() throws Exception {
        // Starting signed out makes the sign-in go through the login screen and the server rather
        // than through any stored user.
        LoginUtil.deleteUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("listen123");
        click(login.findViewById(R.id.btn_login));
        // The login screen finishes itself only after the server accepts the credentials, so its
        // finishing marks the user as signed in.
        await(login::isFinishing);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The phone entered on the login screen is shown with its middle four digits masked:
        // 13800000002 becomes 138****0002.
        assertEquals("138****0002", text(setting, R.id.tv_phone));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_logout).getVisibility());
        assertEquals("V2.1.0", text(setting, R.id.tv_version_name));
        await(() -> setting.findViewById(R.id.v_is_have_new_version).getVisibility() == View.VISIBLE);
        // Opening the screen must not pop the update dialog on its own; only the tap on the
        // version row below opens it.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateNewAppDialog);
        click(setting.findViewById(R.id.ll_version));
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateNewAppDialog);
    }

    /** The reminder switch schedules RemindActionService daily at 20:00, a new time moves it, the service posts the day's reminder; off cancels both. */
    @Test
    public void studyReminderSchedulesTheDailyNotification() throws Exception {
        LoginUtil.deleteUser();
        // The reminder starts off, so the first click on the switch turns it on and shows the time
        // row.
        PrefsUtils.setEverydayStudyHint(false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.ll_logout).getVisibility());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) setting.getSystemService(Context.ALARM_SERVICE));
        click(setting.findViewById(R.id.btn_study_hint));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_study_hint_time).getVisibility());
        // With no time chosen yet, the reminder is scheduled at 20:00.
        assertTime(alarms.getNextScheduledAlarm(), 20, 0);

        click(setting.findViewById(R.id.ll_study_hint_time));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The chosen time is set on the dialog, and only the positive button applies it to the
        // screen and the alarm.
        picker.updateTime(7, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("07:30", text(setting, R.id.tv_study_hint_time));
        // Changing the time still leaves exactly one alarm, so the new one replaces the 20:00
        // alarm instead of adding a second.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTime(alarm, 7, 30);

        // The intent saved in the alarm's PendingIntent is used to start the service by hand,
        // which stands in for the alarm going off.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        NotificationManager notifications = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(RemindActionService.class, fired).create().startCommand(0, 1);
        Notification reminder = shadowOf(notifications).getNotification(1000);
        assertEquals("每日学习提醒", shadowOf(reminder).getContentTitle());
        String[] texts = setting.getResources().getStringArray(R.array.remind_array);
        // The text is picked by day of the month from the reminder array: on the 10th with seven
        // texts, the index is (10 - 1) % 7 = 2.
        assertEquals(texts[(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1) % texts.length], shadowOf(reminder).getContentText());

        click(setting.findViewById(R.id.btn_study_hint));
        // Switching the reminder off removes the scheduled alarm.
        assertNull(alarms.getNextScheduledAlarm());
        // Earlier notifications are cleared first, so a null below can only mean the service
        // posted nothing while the reminder is off.
        notifications.cancelAll();
        Robolectric.buildService(RemindActionService.class, fired).create().startCommand(0, 2);
        assertNull(shadowOf(notifications).getNotification(1000));
    }

    /** The switches are kept for the next visit (the download log one turns the log on); clearing the cache empties it. */
    @Test
    public void switchesAreKeptAndClearCacheEmptiesIt() throws Exception {
        // A 4096-byte file in the cache directory makes the cache size non-zero, so the size label
        // is expected in kilobytes.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The starting state of the Wi-Fi-only switch is read rather than assumed, so the later
        // check only asks that it was flipped.
        boolean wifiOnlyDownload = ((CompoundButton) setting.findViewById(R.id.btn_wifi_download)).isChecked();
        click(setting.findViewById(R.id.btn_wifi_download));
        click(setting.findViewById(R.id.btn_download_switch));
        assertTrue(DownLoadLog.isOpen);
        TextView size = setting.findViewById(R.id.tv_clean_cache);
        await(() -> size.getText().toString().endsWith("K"));
        click(setting.findViewById(R.id.ll_clear_cache));
        assertFalse(junk.exists());
        // The size label refreshes after clearing and must fall to "0B".
        await(() -> size.getText().toString().equals("0B"));

        // A fresh activity reads the switches back from storage, which shows that both clicks were
        // saved.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!wifiOnlyDownload, ((CompoundButton) again.findViewById(R.id.btn_wifi_download)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.btn_download_switch)).isChecked());
    }

    /**
     * Compares times as minutes of the day: 07:30 gives 7 * 60 + 30 = 450 on both sides. It also
     * requires the trigger to lie in the future and the alarm to repeat every day.
     */
    private static void assertTime(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }
}
