// Stand-in for Matrix's method tracer (com.tencent.matrix:matrix-trace-canary, an APM service): the
// served one needs the process's ActivityThread and fails under Robolectric. The method enter/exit and
// activity-focus marks that its build-time instrumentation left in the code are accepted and recorded
// nowhere.
package com.tencent.matrix.trace.core;

import android.app.Activity;

public class AppMethodBeat {

    public static void i(int methodId) {
    }

    public static void o(int methodId) {
    }

    public static void at(Activity activity, boolean isFocus) {
    }
}
