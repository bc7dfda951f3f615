/*
 * Logs every activity lifecycle transition at debug level once registered as an
 * Application.ActivityLifecycleCallbacks. Each callback wraps a single LogUtils.d call in its own
 * matching AppMethodBeat.i/o pair, and the class keeps no state beyond the log tag.
 */
package com.ixleria.toefl2019;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks{
    /**
     * One tag is shared by every line, so the whole lifecycle trace can be filtered by it. Each
     * message is the callback name joined to getLocalClassName(), which is the activity's class
     * name relative to the app package.
     */
    private String tag = "ActivityLife";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppMethodBeat.i(56125);
        LogUtils.d(tag,"onActivityCreated:"+activity.getLocalClassName());
        AppMethodBeat.o(56125);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppMethodBeat.i(56126);
        LogUtils.d(tag,"onActivityStarted:"+activity.getLocalClassName());
        AppMethodBeat.o(56126);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppMethodBeat.i(56127);
        LogUtils.d(tag,"onActivityResumed:"+activity.getLocalClassName());
        AppMethodBeat.o(56127);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppMethodBeat.i(56128);
        LogUtils.d(tag,"onActivityPaused:"+activity.getLocalClassName());
        AppMethodBeat.o(56128);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppMethodBeat.i(56129);
        LogUtils.d(tag,"onActivityStopped:"+activity.getLocalClassName());
        AppMethodBeat.o(56129);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AppMethodBeat.i(56130);
        // This callback only logs and leaves outState untouched, so nothing is added to the saved
        // state.
        LogUtils.d(tag,"onActivitySaveInstanceState:"+activity.getLocalClassName());
        AppMethodBeat.o(56130);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppMethodBeat.i(56131);
        LogUtils.d(tag,"onActivityDestroyed:"+activity.getLocalClassName());
        AppMethodBeat.o(56131);
    }
}
