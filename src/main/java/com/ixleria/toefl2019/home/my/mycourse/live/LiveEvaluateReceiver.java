package com.ixleria.toefl2019.home.my.mycourse.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import com.ixleria.toefl2019.model.LiveEvaluate;
import com.ixleria.toefl2019.utils.bus.EventBus;

/**
 * Listens on the live-class broadcast (an ordered one, so the receiver takes a priority). A broadcast for
 * a finished lesson (with its liveId) asks for that lesson's evaluation on the bus (100401); the others
 * (e.g. type 1, session ended) are not for it.
 */
public class LiveEvaluateReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.ixleria.android.receiver.gk";

    public void register(Context context, int priority) {
        IntentFilter filter = new IntentFilter(ACTION);
        filter.setPriority(priority);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.hasExtra("liveId")) {
            return;
        }
        LiveEvaluate liveEvaluate = new LiveEvaluate();
        liveEvaluate.liveId = intent.getIntExtra("liveId", 0);
        liveEvaluate.groupId = intent.getLongExtra("liveGroupId", 0);
        liveEvaluate.productId = intent.getLongExtra("product_id", 0);
        Message message = Message.obtain();
        message.what = 100401;
        message.obj = liveEvaluate;
        EventBus.getInstance().post(message);
    }
}
