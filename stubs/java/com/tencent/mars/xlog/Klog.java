// Stand-in for the maker's log wrapper com.tencent.mars.xlog.Klog (not served): it takes the settings and
// leaves the logging to logcat, where the app's LogUtils already writes.
package com.tencent.mars.xlog;

import android.content.Context;

public class Klog {
    private static final Klog INSTANCE = new Klog();

    public static Klog getInstance() {
        return INSTANCE;
    }

    public Klog level(int level) {
        return this;
    }

    public Klog logDir(String dir) {
        return this;
    }

    public Klog setContext(Context context) {
        return this;
    }

    public Klog namePrefix(String prefix) {
        return this;
    }

    public Klog init() {
        return this;
    }
}
