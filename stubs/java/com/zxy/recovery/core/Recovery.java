// Stand-in for zxy Recovery (crash restart service, not served): it takes the settings and restarts nothing;
// crashes go to the app's own ErrorReporter.
package com.zxy.recovery.core;

import android.app.Activity;
import android.content.Context;

public class Recovery {
    private static final Recovery INSTANCE = new Recovery();

    public enum SilentMode {
        RECOVER_ACTIVITY_STACK
    }

    public static Recovery getInstance() {
        return INSTANCE;
    }

    public Recovery debug(boolean debug) {
        return this;
    }

    public Recovery recoverInBackground(boolean background) {
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> mainPage) {
        return this;
    }

    public Recovery recoverEnabled(boolean enabled) {
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        return this;
    }

    public void init(Context context) {
    }
}
