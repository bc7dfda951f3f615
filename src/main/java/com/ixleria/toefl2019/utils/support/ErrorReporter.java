package com.ixleria.toefl2019.utils.support;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Reports errors to the app's log, and catches the crashes of each process to report them before the
 * default handler ends the process.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static boolean installed;

    public static void install(DefaultApplicationLike applicationLike) {
        installHandler();
    }

    public static void init(Application application) {
        installHandler();
    }

    public static void initLiveProcess(Context context) {
        installHandler();
    }

    public static void report(Throwable throwable) {
        LogUtils.e(TAG, Log.getStackTraceString(throwable));
    }

    private static synchronized void installHandler() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            report(throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
