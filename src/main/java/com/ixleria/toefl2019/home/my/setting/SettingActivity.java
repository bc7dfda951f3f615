/*
 * Shows the settings page. Each switch writes its pref as soon as it is toggled, and the
 * study-reminder switch and time picker reschedule a repeating daily alarm. An update check runs
 * silently when the page opens and again when the version row is tapped; both replies come back
 * through handleMessage as 50007, and the arg decides whether only the dot changes or the user
 * also sees a toast or the update dialog. The cache size is measured on a worker thread and shown
 * through cacheHandler. Logout clears the stored user, broadcasts 1008 and closes the page.
 */
package com.ixleria.toefl2019.home.my.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixleria.downLoad.DownLoadLog;
import com.ixleria.toefl2019.BuildConfig;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.download.apkdownloader.ApkDownloader;
import com.ixleria.toefl2019.download.apkdownloader.service.ApkDownloadListener;
import com.ixleria.toefl2019.download.apkdownloader.utils.ApkInstaller;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.service.RemindActionService;
import com.ixleria.toefl2019.ui.DialogManger;
import com.ixleria.toefl2019.ui.SwitchButton;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PhoneUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.ServerConfig;
import com.ixleria.toefl2019.utils.bus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    /** 是否输出下载日志（download.log），应用启动时读取 */
    public static String downloadLogOutputTag = "download_log_output";
    /**
     * Used whenever no reminder time is stored; every time string has to stay in "HH:mm" form,
     * because it is split on ":" and both halves are parsed as ints.
     */
    private static final String DEFAULT_HINT_TIME = "20:00";
    /** 版本号一行手动检查更新的 invokeType，0 为进入页面时的静默检查 */
    private static final int CHECK_BY_USER = 1;

    /**
     * onCreate and the other methods call these view fields directly, so each must be non-null
     * once super.onCreate has returned.
     */
    TextView toolbarTitle;
    Toolbar commonToolbar;
    SwitchButton btnWifiPlay;
    SwitchButton btnWifiDownload;
    SwitchButton btnStudyHint;
    SwitchButton btnDownloadSwitch;
    TextView tvStudyHintTime;
    LinearLayout llStudyHintTime;
    LinearLayout llPwd;
    TextView tvPhone;
    LinearLayout llPhone;
    LinearLayout llDeleteUser;
    LinearLayout layoutAccountSafe;
    TextView tvWechat;
    LinearLayout llWechat;
    TextView tvSina;
    LinearLayout llSina;
    TextView tvQq;
    LinearLayout llQq;
    TextView tvBaidu;
    LinearLayout llBaidu;
    LinearLayout layoutAccountBind;
    LinearLayout llNetDiagnose;
    LinearLayout llDeveloperModule;
    TextView tvVersionName;
    LinearLayout llVersion;
    LinearLayout llDebugGroup;
    /**
     * Red dot on the version row, shown only while the latest reply has status 2.
     */
    View vIsHaveNewVersion;
    TextView tvLogout;
    LinearLayout llLogout;
    LinearLayout llClearCache;
    TextView mTvCleanCache;

    private AbsSettingPresenter presenter;
    /**
     * This Handler is created along with the activity on the main thread and is bound to that
     * thread's looper, so the size computed on the worker thread is written to the TextView on the
     * UI thread.
     */
    private final Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SettingPresenterImpl.GET_CACHE_SIZE_SUCCESS && mTvCleanCache != null) {
                // obj holds the boxed long that loadCacheSize passed to obtainMessage.
                mTvCleanCache.setText(FileUtils.formatSize((Long) msg.obj));
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle(getString(R.string.setting_title));
        presenter = new SettingPresenterImpl();
        // The presenter is attached before the checkUpdate call further down, so that the reply
        // has a view to reach.
        presenter.attachView(this);

        // Each switch gets its stored state before its listener is set, so setting the initial
        // state cannot write a pref or reschedule the alarm.
        btnWifiPlay.setChecked(PrefsUtils.isPlayFor2g3g4g());
        btnWifiPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.setPlayFor2g3g4g(isChecked);
            }
        });
        btnWifiDownload.setChecked(PrefsUtils.isDownloadFor2g3g4g());
        btnWifiDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.setDownloadFor2g3g4g(isChecked);
            }
        });
        btnStudyHint.setChecked(PrefsUtils.isEverydayStudyHint());
        llStudyHintTime.setVisibility(btnStudyHint.isChecked() ? View.VISIBLE : View.GONE);
        tvStudyHintTime.setText(getHintTime());
        btnStudyHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.setEverydayStudyHint(isChecked);
                llStudyHintTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // scheduleStudyHint reads the pref again, so the pref has to be written first;
                // switching off cancels the alarm, and switching on creates it.
                scheduleStudyHint();
            }
        });
        btnDownloadSwitch.setChecked(PrefsUtils.getBoolPref(downloadLogOutputTag, false));
        btnDownloadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.setBoolPref(downloadLogOutputTag, isChecked);
                // Also changes the in-memory flag, so download logging turns on or off right away;
                // the pref is read at the next app launch.
                DownLoadLog.isOpen = isChecked;
            }
        });
        // Debug-only rows are visible only in debug builds.
        llDebugGroup.setVisibility(BuildConfig.DEBUG ? View.VISIBLE : View.GONE);

        boolean isLogin = LoginUtil.isLoggedIn();
        layoutAccountSafe.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvPhone.setText(PhoneUtil.formatMobile(PrefsUtils.getLoginName()));
        // 第三方账号绑定没有可用的服务
        layoutAccountBind.setVisibility(View.GONE);
        llLogout.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        tvVersionName.setText("V" + BuildConfig.VERSION_NAME);
        // The dot stays hidden until the silent check below answers.
        vIsHaveNewVersion.setVisibility(View.GONE);
        // invokeType 0 is the silent check, and handleMessage only updates the dot for its reply.
        presenter.checkUpdate(ServerConfig.getInstance().getAppId(), 0);
        loadCacheSize();
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_study_hint_time:
                showHintTimePicker();
                break;
            case R.id.ll_version:
                // Loading is shown only for the check the user asked for; the reply carries
                // CHECK_BY_USER, so handleMessage gives visible feedback.
                showLoading();
                presenter.checkUpdate(ServerConfig.getInstance().getAppId(), CHECK_BY_USER, true);
                break;
            case R.id.ll_logout:
                DialogManger.showPromptDialog(this, getString(R.string.setting_logout_confirm), getString(R.string.dialog_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logout();
                    }
                }, getString(R.string.setting_cancel));
                break;
            case R.id.ll_clear_cache:
                // Deletes the contents of the internal and external cache folders but keeps the
                // folders, then measures again so the label shows the new size.
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(getCacheDir());
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(getExternalCacheDir());
                toast(getString(R.string.setting_cache_cleared));
                loadCacheSize();
                break;
            case R.id.ll_evaluate:
                try {
                    // The market URI opens this package's store page; when no installed app can
                    // handle it, startActivity throws ActivityNotFoundException and a toast
                    // appears instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    toast(getString(R.string.setting_no_market));
                }
                break;
            default:
                // 修改密码、手机号、注销账号、第三方绑定、网络诊断、开发者模式：应用内没有这些服务
                toast(getString(R.string.setting_not_supported));
                break;
        }
    }

    @Override
    public void handleMessage(EventMessage msg) {
        // Only update-check replies are handled; every other message returns here without reaching
        // super.handleMessage.
        if (msg.what != 50007 || !(msg.data instanceof CheckUpdateResponse)) {
            return;
        }
        CheckUpdateResponse response = (CheckUpdateResponse) msg.data;
        final CheckUpdateResponse.ObjBean.AppVersionBean version = response.getObj() == null ? null : response.getObj().getAppVersion();
        // Status 2 is the only value that counts as a newer version; a missing obj or appVersion
        // counts as none.
        boolean hasNew = version != null && version.getStatus() == 2;
        vIsHaveNewVersion.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        // Integer.valueOf(CHECK_BY_USER).equals lets a null arg or the silent check's 0 stop here
        // once the dot is set, while a reply to the user's tap continues to a toast or the dialog.
        if (!Integer.valueOf(CHECK_BY_USER).equals(msg.arg)) {
            return;
        }
        if (!hasNew) {
            toast(getString(R.string.setting_latest_version));
            return;
        }
        // version is not null at this point, because hasNew implies it; the dialog shows the name,
        // the formatted size, publishDate as a date, the description and the force flag, and its
        // confirm button calls updateApp.
        DialogManger.showUpdateAppDialog(this, version.getAppVersionName(), FileUtils.formatSize(version.getFileSize()),
                DateUtils.dateFormat.format(version.getPublishDate()), version.getDescription(), version.isForceUpdate(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateApp(version);
                    }
                });
    }

    /** 已下载完整的安装包直接安装，否则下载后安装 */
    private void updateApp(CheckUpdateResponse.ObjBean.AppVersionBean version) {
        // The APK file is named after the version name, and it is reused only when its length
        // equals the announced fileSize: a partial 12 MB file for a 30 MB release is downloaded
        // again.
        File file = FileUtils.getDownloadFile(version.getAppVersionName());
        if (file.exists() && file.length() == version.getFileSize()) {
            try {
                ApkInstaller.install(this, file);
            } catch (IOException e) {
                // An install failure is reported as a toast, and no download is started.
                toast(e.getMessage());
            }
            return;
        }
        toast(getString(R.string.setting_update_downloading));
        // Progress and errors are shown only by the downloader's own notification, because these
        // listener callbacks do nothing.
        ApkDownloader.with(this).downloadDir(FileUtils.getDownloadDir()).showNotification(true).build()
                .download(version.getDownloadPath(), version.getAppVersionName(), new ApkDownloadListener() {
                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public boolean onCompleted(File apk) {
                        return true;
                    }
                });
    }

    private void logout() {
        // The presenter call runs before LoginUtil.deleteUser removes the stored user; message
        // 1008 then tells other bus listeners about the logout before this page closes.
        presenter.userLogOut();
        LoginUtil.deleteUser();
        Message message = Message.obtain();
        message.what = 1008;
        EventBus.getInstance().post(message);
        finish();
    }

    private String getHintTime() {
        String time = PrefsUtils.getEverydayHintTime();
        // A null or empty stored time falls back to "20:00".
        return TextUtils.isEmpty(time) ? DEFAULT_HINT_TIME : time;
    }

    private void showHintTimePicker() {
        // "20:00" splits into hour 20 and minute 0, which open the 24-hour picker.
        String[] hm = getHintTime().split(":");
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The values are zero-padded, so 7:05 is stored as "07:05" and still splits into
                // two parsable parts later.
                String time = String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute);
                PrefsUtils.setEverydayHintTime(time);
                tvStudyHintTime.setText(time);
                // The alarm is rescheduled right away, so a new time replaces the old alarm.
                scheduleStudyHint();
            }
        }, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true).show();
    }

    /** 每日在提醒时间启动 RemindActionService；关闭提醒时取消 */
    private void scheduleStudyHint() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, RemindActionService.class).putExtra("title", getString(R.string.setting_study_hint));
        // The same service, request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent
        // every time, so cancel removes whatever alarm was set before.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        // The alarm is always cancelled first; when the reminder is off, the method stops there.
        if (!PrefsUtils.isEverydayStudyHint()) {
            return;
        }
        String[] hm = getHintTime().split(":");
        // The first trigger is today at the stored time with seconds cleared; if that time has
        // passed or is now, it moves to tomorrow: at 21:30 with a 20:00 reminder it fires tomorrow
        // at 20:00.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        // RTC_WAKEUP wakes the device at wall-clock time, and the alarm repeats every day after
        // the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void loadCacheSize() {
        // The folders are walked off the UI thread; the external cache directory can be null when
        // external storage is unavailable, and then only the internal size is counted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = FileUtils.getFileSize(getCacheDir());
                if (getExternalCacheDir() != null) {
                    size += FileUtils.getFileSize(getExternalCacheDir());
                }
                cacheHandler.obtainMessage(SettingPresenterImpl.GET_CACHE_SIZE_SUCCESS, size).sendToTarget();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending size messages are dropped so that a walk finishing late does not update a
        // destroyed page; the presenter is then detached so its callbacks stop reaching this page.
        cacheHandler.removeCallbacksAndMessages(null);
        presenter.detachView();
    }
}
