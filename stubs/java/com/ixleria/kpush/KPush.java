// Stand-in for the maker's push library com.ixleria.kpush (not served): it keeps the settings and listeners the
// app gives it and registers with no push service, so no push arrives.
package com.ixleria.kpush;

import android.content.Context;

public class KPush {
    private static final KPush INSTANCE = new KPush();
    private Context context;
    private OnPushHandleListener pushHandleListener;

    public static KPush getInstance() {
        return INSTANCE;
    }

    public KPush context(Context context) {
        this.context = context;
        return this;
    }

    public KPush userId(String userId) {
        return this;
    }

    public KPush sid(String sid) {
        return this;
    }

    public KPush enableDebug(boolean debug) {
        return this;
    }

    public KPush enableOtherPush(boolean enable) {
        return this;
    }

    public KPush setHuaweiDebug(boolean debug) {
        return this;
    }

    public KPush pushHandleListener(OnPushHandleListener listener) {
        pushHandleListener = listener;
        return this;
    }

    public KPush receiveMessageListener(OnReceiveMessageListener listener) {
        return this;
    }

    public void init() {
    }

    public OnPushHandleListener getPushHandleListener() {
        return pushHandleListener;
    }

    public Context getContext() {
        return context;
    }
}
