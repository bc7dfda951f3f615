// Stand-in for the Umeng analytics SDK: the served jar (com.umeng.umsdk:analytics 7.5.4) fails
// bytecode verification under Robolectric, and analytics is a service that is not rebuilt here.
// The page and session hooks the app calls are accepted and record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
