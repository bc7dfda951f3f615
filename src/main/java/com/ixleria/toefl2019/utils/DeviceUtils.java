package com.ixleria.toefl2019.utils;

import android.os.Build;

/**
 * 设备相关判断
 */
public class DeviceUtils {

    /**
     * Whether text selection must use the app's own SelectableTextHelper instead of the system's: before
     * Android 6.0 there is no floating selection toolbar, and MIUI replaces the selection menu with its own.
     */
    public static boolean needsCustomSelection() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
