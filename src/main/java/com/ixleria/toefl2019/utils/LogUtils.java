package com.ixleria.toefl2019.utils;

import android.util.Log;

import com.ixleria.toefl2019.BuildConfig;

/**
 * The app's log: everything goes to logcat while BuildConfig.LOG_OPEN is on; errors always do.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (BuildConfig.LOG_OPEN) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (BuildConfig.LOG_OPEN) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (BuildConfig.LOG_OPEN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * A remote log command came by push: the log service that would collect the logs is not part of
     * this build, so the command is only noted in the log.
     */
    public static void onPushCommand() {
        info("LogUtils", "remote log command");
    }

    /** Called when the app's main screen goes: nothing is buffered, so there is nothing to flush. */
    public static void release() {
    }
}
