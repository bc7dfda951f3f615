/*
 * Downloads an update apk and then installs it or offers it, using one shared configuration. The
 * singleton from get() holds the flags, the failure callback and the HTTP service, and every
 * Builder made by with() reads them when its download runs. download checks the Wi-Fi rule,
 * derives the target file and hands the transfer to OKHttpUpdateHttpService. That service calls
 * back on its own thread, so each callback is re-posted to the main looper before it touches the
 * notification or the caller's listener. Each failure goes through fail, which tells the listener
 * and then the global failure callback.
 */
package com.ixleria.toefl2019.download.apkdownloader;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.ixleria.toefl2019.download.apkdownloader.callback.UpdateCallback;
import com.ixleria.toefl2019.download.apkdownloader.entity.UpdateError;
import com.ixleria.toefl2019.download.apkdownloader.http.OKHttpUpdateHttpService;
import com.ixleria.toefl2019.download.apkdownloader.service.ApkDownloadListener;
import com.ixleria.toefl2019.download.apkdownloader.utils.ApkInstaller;
import com.ixleria.toefl2019.download.apkdownloader.utils.FileNameEncoder;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil2;

import java.io.File;

/**
 * 应用更新：全局配置 get()...init(app)；下载 with(context)...build().download(url, versionName, listener)。
 * 安装包存放在 downloadDir/versionName/FileNameEncoder.getFileName(versionName)（与 FileUtils.getDownloadFile 一致）。
 */
public class ApkDownloader {
    private static final String TAG = "ApkDownloader";
    /**
     * Created eagerly, so get() and every Builder share these settings. autoMode and the failure
     * callback are read only when a download finishes or fails, so changing them through get()
     * still affects a download already running.
     */
    private static final ApkDownloader INSTANCE = new ApkDownloader();
    /**
     * All downloads share this one id, so a second download with notifications replaces the first
     * one's notification.
     */
    private static final int NOTIFY_ID = 1001;

    private boolean debug;
    private boolean wifiOnly;
    private boolean useGet = true;
    private boolean autoMode;
    private UpdateCallback failureListener;
    private OKHttpUpdateHttpService httpService = new OKHttpUpdateHttpService();
    private Context appContext;

    public static ApkDownloader get() {
        return INSTANCE;
    }

    public ApkDownloader debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** 只在WiFi下下载安装包 */
    public ApkDownloader wifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** 下载请求使用GET（唯一支持的方式） */
    public ApkDownloader useGet(boolean useGet) {
        this.useGet = useGet;
        return this;
    }

    /** 自动模式：下载完成后直接安装 */
    public ApkDownloader autoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public ApkDownloader setFailureListener(UpdateCallback failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    public ApkDownloader setHttpService(OKHttpUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String downloadDir;
        private boolean showNotification;

        Builder(Context context) {
            // The application context is kept rather than the caller's context because it is used
            // from callbacks that arrive later, on another thread's schedule.
            this.context = INSTANCE.appContext != null ? INSTANCE.appContext : context.getApplicationContext();
        }

        public Builder downloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder build() {
            return this;
        }

        /**
         * versionName names both the folder and the file; every listener callback is delivered on
         * the main thread.
         */
        public void download(String url, final String versionName, final ApkDownloadListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Fails before any request or file work is done; the error still reaches the caller
            // through the main looper, like every other failure.
            if (INSTANCE.wifiOnly && !NetworkUtil2.isWifi()) {
                fail(main, listener, new UpdateError("当前非WiFi网络，请连接WiFi后再下载更新", null));
                return;
            }
            // For example, downloadDir "dir" and version "2.1.0" give
            // dir/2.1.0/toefl2019_2.1.0.apk; the HTTP service creates the version folder if it is
            // missing.
            File file = new File(new File(downloadDir, versionName), FileNameEncoder.getFileName(versionName));
            // Without showNotification, both manager and notification stay null, and the null
            // checks below skip every notification step.
            final NotificationManager manager = showNotification ? (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE) : null;
            final NotificationCompat.Builder notification = manager == null ? null : newNotification(manager, versionName);
            if (INSTANCE.debug) {
                LogUtils.d(TAG, "download " + url + " -> " + file + (INSTANCE.useGet ? " (GET)" : ""));
            }
            INSTANCE.httpService.download(url, file, new ApkDownloadListener() {
                @Override
                public void onProgress(final float progress, final long total) {
                    // The service reports at most once per whole-percent change. Each report is
                    // posted to the main thread, so a progress of 0.5 draws the bar at 50 of 100
                    // there.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (notification != null) {
                                manager.notify(NOTIFY_ID, notification.setProgress(100, (int) (progress * 100), false).build());
                            }
                            listener.onProgress(progress, total);
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    // The cancel is posted before fail posts its report, so on the main looper the
                    // notification is gone before the listener hears of the error.
                    if (manager != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                manager.cancel(NOTIFY_ID);
                            }
                        });
                    }
                    fail(main, listener, new UpdateError("安装包下载失败", throwable));
                }

                @Override
                public boolean onCompleted(final File apk) {
                    // The install decision and the caller's onCompleted both run on the main
                    // thread.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (manager != null) {
                                manager.cancel(NOTIFY_ID);
                            }
                            // The listener is asked first, so its onCompleted always runs;
                            // autoMode then forces a direct install even when it answers false.
                            // With both false, the apk is offered through the notification if
                            // there is one, and otherwise nothing more happens.
                            boolean direct = listener.onCompleted(apk) || INSTANCE.autoMode;
                            if (!direct && manager == null) {
                                return;
                            }
                            // Installer errors, such as a missing file, are reported through fail
                            // in the same way as download errors.
                            try {
                                // installs now, or keeps the installer's intent for the finished download's notification
                                ApkInstaller.install(direct ? context : new ContextWrapper(context) {
                                    @Override
                                    public void startActivity(Intent intent) {
                                        manager.notify(NOTIFY_ID, notification.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                                                .setContentTitle("新版本 " + versionName + " 下载完成，点击安装")
                                                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)).build());
                                    }
                                }, apk);
                            } catch (Exception e) {
                                fail(main, listener, new UpdateError("安装失败", e));
                            }
                        }
                    });
                    return false;
                }
            });
        }

        private NotificationCompat.Builder newNotification(NotificationManager manager, String versionName) {
            // Notification channels exist only from Android O on; registering the same channel id
            // on each download is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("apk_download", "应用更新", NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
            // The ongoing flag keeps the progress notification from being swiped away, and
            // onlyAlertOnce stops each progress update from alerting again.
            return new NotificationCompat.Builder(context, "apk_download")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本 " + versionName)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true);
        }

        /**
         * Every failure path ends here. It writes the log line, tells the caller's listener, then
         * calls the optional global callback, all in that order on the main thread.
         */
        private void fail(Handler main, final ApkDownloadListener listener, final UpdateError error) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, error.getDetailMsg());
                    listener.onError(error);
                    if (INSTANCE.failureListener != null) {
                        INSTANCE.failureListener.onFailure(error);
                    }
                }
            });
        }
    }
}
