/*
 * Handles push text messages by parsing their content as JSON into a PushMessage, and for type 1
 * it triggers LogUtils.onPushCommand. Null messages and empty content are dropped early, and each
 * early return still closes its AppMethodBeat trace.
 */
package com.ixleria.toefl2019;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixleria.kpush.OnReceiveMessageListener;
import com.ixleria.toefl2019.model.PushMessage;
import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class PushMessageListener implements OnReceiveMessageListener {
    @Override
    public void onTextMessage(XGPushTextMessage xgPushTextMessage) {
        AppMethodBeat.i(53600);
        if(xgPushTextMessage==null){
            AppMethodBeat.o(53600);
            return ;
        }
        LogUtils.info("KPUSH","onTextMessage:"+xgPushTextMessage.toString());
        String content = xgPushTextMessage.getContent();
        if(TextUtils.isEmpty(content)){
            AppMethodBeat.o(53600);
            return ;
        }
        // Any failure in this block, including malformed JSON or a null result from Gson, is
        // caught and logged under KPUSH instead of being thrown to the push library.
        try{
            Gson gson = new Gson();
            PushMessage pushMessage = gson.fromJson(content,PushMessage.class);
            // 类型为1的推送消息交给LogUtils处理
            if(pushMessage.getType()==1){
                LogUtils.onPushCommand();
            }
        }catch (Exception e){
            LogUtils.info("KPUSH",e.toString());
        }
        AppMethodBeat.o(53600);
    }

    @Override
    public void onNotifactionShowedResult(XGPushShowedResult xgPushShowedResult) {

    }
}
