/*
 * Turns raw network responses into success or error callbacks for a request listener.
 * onRequestSuccess chooses a path by runtime type: a String is parsed as JSON and judged by its
 * code field, a BaseResponseMode is judged by getCode(), and anything else becomes a -11 error.
 * Failures go through requestError, which logs the error, passes it to onRequestError and then
 * reports it. Subclasses supply requestSuccess.
 */
package com.ixleria.toefl2019;

import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.event.EventDispatcher;
import com.ixleria.toefl2019.utils.support.ErrorReporter;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 请求回调的统一处理
 */

public abstract class BaseRequestCallback<M> implements NetworkListener<M> {
    @Override
    public void onRequestSuccess(M m) {
        if(m instanceof String){
            handleString(m);
            return ;
        }

        if(!(m instanceof BaseResponseMode)){
            requestError(new IxleriaException(-11, "基本类型转换错误"));
            return ;
        }

        BaseResponseMode response = (BaseResponseMode)m;
        // Codes 0 and 9772 both count as success. Code 9708 is only broadcast through
        // EventDispatcher and calls neither requestSuccess nor onRequestError, so the listener
        // gets no callback for it.
        if(response.getCode()==0||response.getCode()==9772){
            requestSuccess(m);
        }else if(response.getCode()==9708){
            EventDispatcher.getInstance().post(9708);
        }else{
            requestError(new IxleriaException(response.getCode(),response.getMessage()));
        }
    }

    /**
     * 请求成功
     * @param mode
     */
    public abstract void requestSuccess(M mode);


    @Override
    public void requestError(IxleriaException e) {
        LogUtils.e("requestError",e.toString());
        onRequestError(e);

        ErrorReporter.report(e);
    }

    /**
     * 处理string类型的返回
     * @param msg
     */
    private void handleString(M msg){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject((String) msg);
            // optInt yields 0 when the code field is absent, so a JSON object with no code field
            // is treated as success.
            int code = jsonObject.optInt("code");
            if(code==0){
                requestSuccess(msg);
            }else{//响应码不为0，表示操作失败
                String errorMsg = jsonObject.optString("message");
                requestError(new IxleriaException(code,"操作失败:"+errorMsg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure calls onRequestError directly, so it is neither logged by
            // requestError nor sent to ErrorReporter.
            onRequestError(new IxleriaException("操作失败:"+e.toString()));
        }
    }

    private String getStackMsg(Exception e){
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stackTrace = e.getStackTrace();
        for(int i=0;i<stackTrace.length;i++){
            sb.append(stackTrace[i].toString()+"\n");
        }
        return sb.toString();
    }
}
