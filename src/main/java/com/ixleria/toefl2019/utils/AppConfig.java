/*
 * Static helpers that keep no state. getHeaderMap builds a fresh map on each call, so a caller can
 * change it without affecting others. getScreenWidth reads the application's current display
 * metrics.
 */
package com.ixleria.toefl2019.utils;

import android.os.Build;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app tells the server about itself on every request (headers), its channel and the screen
 * size.
 */
public class AppConfig {
    private static final String CHANNEL = "official";

    public static Map<String, String> getHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        headers.put("versionName", BuildConfig.VERSION_NAME);
        // Header values are strings, so the version code and SDK level are converted: version code
        // 42 is sent as "42".
        headers.put("versionCode", String.valueOf(BuildConfig.VERSION_CODE));
        headers.put("channel", getChannel());
        headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        return headers;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static int getScreenWidth() {
        return BaseApplication.getBaseApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
