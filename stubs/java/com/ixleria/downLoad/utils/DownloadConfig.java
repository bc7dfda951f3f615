// Replacement of the maker's download library (com.ixleria.downLoad, not served): its settings, kept in
// its own preferences. DownLoadManager refuses to download off Wi-Fi when wifiOnly is set.
package com.ixleria.downLoad.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadConfig {
    private static DownloadConfig instance;
    private final SharedPreferences prefs;

    private DownloadConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ixleria_download_config", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadConfig(context);
        }
        return instance;
    }

    public void setWifiOnly(boolean wifiOnly) {
        prefs.edit().putBoolean("wifi_only", wifiOnly).apply();
    }

    public boolean isWifiOnly() {
        return prefs.getBoolean("wifi_only", false);
    }
}
