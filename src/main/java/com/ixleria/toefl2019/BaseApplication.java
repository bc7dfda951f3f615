/*
 * Holds the process-wide state that the Tinker-loaded application shares. onCreate stores the host
 * Application and this instance in statics, and subclasses fill daoSession and answer the abstract
 * build, login and user questions. Every static toast helper funnels into one private method that
 * drops null text and shows the rest through ToastUtils with a gravity. dealWithException uses
 * these helpers to turn a server error code into a user message. Statics that read mContext depend
 * on onCreate having run first.
 */
package com.ixleria.toefl2019;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.ixleria.toefl2019.greendao.DaoSession;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import net.ixleria.lib.net.IxleriaException;

public abstract class BaseApplication extends DefaultApplicationLike {
    public static final String PROCESS_MAIN = "com.ixleria.toefl2019";
    //     * live进程
    public static final String PROCESS_LIVE = PROCESS_MAIN + ":live";
    //     * webview进程
    protected static final String PROCESS_WEBVIEW = PROCESS_MAIN + ":webview";
    /**
     * Stays null unless a subclass assigns it; ToeflApp assigns it only in the main and webview
     * processes.
     */
    protected static DaoSession daoSession;
    /**
     * Assigned in onCreate, so getBaseApplication, toast(int) and ToeflApp.getInstance return or
     * use null before that point.
     */
    protected static Application mContext;
    private static Toast toast;
    private static BaseApplication mInstance;
    public BaseApplication (Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    public abstract int getBuildConfigEnv();
    public abstract boolean isLogin();
    public abstract String getBuildConfigType();
    public abstract boolean getBuildConfigDebug();
    public abstract String getDownLoadRootPath();
    public abstract void saveUser(User user);
    public abstract void delteUser();
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplication();
        mInstance = this;
    }
    /**
     * Each listed code shows a fixed string resource; any other code shows the server's own
     * message, and a null message shows nothing because toast(String, int) returns early. Example:
     * code 9717 toasts R.string.error_phone_no_exists.
     */
    public static void dealWithException(IxleriaException t) {
        if (t.getErrorCode() == 9706) {
            BaseApplication.toast(R.string.error_password);
        } else if (t.getErrorCode() == 9724) {
            BaseApplication.toast(R.string.error_code_timeout);
        } else if (t.getErrorCode() == 9802) {
            BaseApplication.toast(R.string.error_sign);
        } else if (t.getErrorCode() == 9709) {
            BaseApplication.toast(R.string.error_code);
        } else if (t.getErrorCode() == 9739) {
            BaseApplication.toast(R.string.error_illegal_character);
        } else if (t.getErrorCode() == 9717) {
            BaseApplication.toast(R.string.error_phone_no_exists);
        } else if (t.getErrorCode() == 9702) {
            BaseApplication.toast(R.string.error_user_not_exists);
        } else if (t.getErrorCode() == 9764) {
            BaseApplication.toast(R.string.error_phone_illegal);
        } else if (t.getErrorCode() == -1) {
            BaseApplication.toast(R.string.error_system_error_1);
        } else if (t.getErrorCode() == 9775) {
            BaseApplication.toast(R.string.nick_name_error);
        } else if (t.getErrorCode() == 0) {
            BaseApplication.toast(R.string.error_system_error_0);
        } else {
            BaseApplication.toast(t.getErrorMessage());
        }
    }
    public static DaoSession getDaoSession() {
        return daoSession;
    }
    public static Application getBaseApplication() {
        return mContext;
    }
    public static BaseApplication getBaseInstance() {
        return mInstance;
    }
    /**
     * Single sink for all toast variants; the null check is what keeps a missing error message
     * from reaching ToastUtils.
     */
    private static void toast(String s, int gravity) {
        if (s == null) {
            return;
        }
        ToastUtils.showToast(s, gravity);
    }
    /*
        显示土丝 显示在底部
     */
    public static void toastBottom(String msg) {
        toast(msg, Gravity.BOTTOM);
    }
    /**
     * 只在debug包显示
     */
    public static void toastWhenDebug(String s) {
        // Compares the build type string exactly, so the toast appears only when BUILD_TYPE equals
        // "debug".
        if (BuildConfig.BUILD_TYPE.equals("debug")) {
            toast(s);
        }
    }
    public static void toast(String s) {
        toast(s, Gravity.CENTER);
    }
    public static void toast(@StringRes int resId) {
        // Resolves the text through mContext, so this needs onCreate to have stored the
        // Application.
        toast(BaseApplication.mContext.getString(resId), Gravity.CENTER);
    }
}
