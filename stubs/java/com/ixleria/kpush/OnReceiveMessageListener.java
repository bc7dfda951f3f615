// Stand-in for the maker's push library com.ixleria.kpush (not served): the receiver of push messages.
package com.ixleria.kpush;

import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public interface OnReceiveMessageListener {
    void onTextMessage(XGPushTextMessage message);

    void onNotifactionShowedResult(XGPushShowedResult result);
}
