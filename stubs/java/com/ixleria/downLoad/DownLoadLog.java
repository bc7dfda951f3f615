// Replacement of the maker's download library (com.ixleria.downLoad, not served): its log switch.
package com.ixleria.downLoad;

import android.util.Log;

public class DownLoadLog {
    public static boolean isOpen;

    static void log(String message) {
        if (isOpen) {
            Log.d("DownLoad", message);
        }
    }
}
