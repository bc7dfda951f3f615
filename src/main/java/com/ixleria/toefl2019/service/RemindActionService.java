/*
 * A service that, when started, posts a study reminder notification that opens MainActivity, but
 * only if the user's reminder preference is on. onCreate picks the reminder text once, from a
 * string array indexed by day of month. onStartCommand builds the tap intent and calls
 * showNotification, which ensures the channel exists and then posts what buildNotification
 * assembles.
 */
package com.ixleria.toefl2019.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Date;

public class RemindActionService extends Service {

    /**
     * Display name for the channel registered in showNotification. The channel id is a literal
     * repeated there and in buildNotification, so both copies must stay equal.
     */
    private static final CharSequence channelName = "xupdate_channel_name";//通知通道名称
    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;
    private Context context;
    private String[] reminders;
    private String reminderText = "";

    @Override
    public void onCreate() {
        AppMethodBeat.i(57372);
        LogUtils.e("RemindActionService", "onCreate");
        super.onCreate();
        context = this;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        reminders = context.getResources().getStringArray(R.array.remind_array);
        // Negative indexes are raised to 0 and the rest are wrapped by the array length; for
        // example, index 35 with 31 entries gives 35 % 31 = 4. remind_array needs at least one
        // entry, because the modulo divides by its length.
        int index = DateUtils.getDayOfMonthIndex(new Date());
        if (index < 0) {
            index = 0;
        }
        index = index % reminders.length;
        if (index >= 0 && index < reminders.length) {
            // The text is chosen once per service instance, so later starts reuse it until the
            // service is created again.
            reminderText = reminders[index];
        } else {
            reminderText = "主银，今天也要好好学习哦！";
        }
        AppMethodBeat.o(57372);
    }

    //启动模式为START_REDELIVER_INTENT
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppMethodBeat.i(57373);
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        LogUtils.e("RemindActionService", "onStartCommand");
        Intent nowIntent = new Intent();
        nowIntent.setClass(this, MainActivity.class);
        Context pendingContext = context;
        VdsAgent.onPendingIntentGetActivityShortBefore(pendingContext, 0, nowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each start,
        // updating its extras instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(pendingContext, 0, nowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(pendingContext, 0, nowIntent, PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
        if (PrefsUtils.isEverydayStudyHint()) {
            showNotification(pendingIntent, intent);
        }
        AppMethodBeat.o(57373);
        // If the system kills the service, it restarts it and redelivers the last intent, which
        // buildNotification needs because it reads the title extra from it.
        return START_REDELIVER_INTENT;
    }

    /**
     * 显示提醒通知
     */

    private void showNotification(PendingIntent pendingIntent, Intent intent) {
        AppMethodBeat.i(57374);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //O版本以上使用的是通道
            NotificationChannel channel = new NotificationChannel("xupdate_channel_id", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false); //禁止震动
            channel.enableLights(false);
            // This runs on every show, and registering an id that already exists does not create a
            // second channel.
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = buildNotification(pendingIntent, intent);
        Notification build = notificationBuilder.build();
        NotificationManager systemService = notificationManager;
        // The fixed id 1000 makes each reminder replace the previous one instead of stacking.
        systemService.notify(1000, build);
        VdsAgent.onNotify(systemService, 1000, build);
        AppMethodBeat.o(57374);
    }

    /**
     * 创建通知
     *
     * @param pendingIntent 点击意图
     */
    private NotificationCompat.Builder buildNotification(PendingIntent pendingIntent, Intent intent) {
        AppMethodBeat.i(57375);
        // A missing title extra gives null, which leaves the notification without a title.
        String title = intent.getStringExtra("title");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "xupdate_channel_id")
                .setContentTitle(title)//标题
                .setContentText(reminderText)//描述
                .setSmallIcon(R.mipmap.ic_launcher)//小图标
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))//大图标
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());//触发显示的时间
        AppMethodBeat.o(57375);
        return builder;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
