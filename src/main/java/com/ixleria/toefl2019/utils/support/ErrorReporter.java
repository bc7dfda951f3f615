package com.ixleria.toefl2019.utils.support;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Reports errors to the app's log. The crash reporting that the application starts in each process is
 * a service not rebuilt here: install, init and initLiveProcess do nothing.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void install(DefaultApplicationLike applicationLike) {
    }

    public static void init(Application application) {
    }

    public static void initLiveProcess(Context context) {
    }

    public static void report(Throwable throwable) {
        LogUtils.e(TAG, Log.getStackTraceString(throwable));
    }
}
