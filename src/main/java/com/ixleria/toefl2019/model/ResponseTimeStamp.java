/*
 * Holds a server timestamp in obj and can fill it itself by calling the server-time endpoint
 * synchronously, falling back to the device clock on any failure.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.ConfigApi;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.Response;

/**
 * @Package: com.ixleria.toefl2019.model
 * @ClassName: ResponseTimeStamp
 * @Description:  服务器当前时间戳
 */
public class ResponseTimeStamp extends BaseResponseMode {

    private long obj ;

    public  ResponseTimeStamp(){

    }

    public long getObj() {
        return obj;
    }

    public void setObj(long obj) {
        this.obj = obj;
    }

    /**
     * 同步请求服务器时间，失败时使用本地时间
     *
     */
    public void syncGetTimeStamp(){
        AppMethodBeat.i(56158);
        try {
            // execute() runs the request on the calling thread and blocks until it completes, so
            // call this method off the Android main thread.
            Response<ResponseTimeStamp> response = ConfigApi.getConfigService().getServerTime(NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(new HashMap<String, String>())).execute();
            if (response.isSuccessful()) {
                // A successful response with an empty body makes body() return null; the resulting
                // NullPointerException is caught below, and obj falls back to the local time.
                this.obj = response.body().getObj() ;
            }else{
                this.obj = System.currentTimeMillis() ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.obj = System.currentTimeMillis() ;
        }
        AppMethodBeat.o(56158);
    }

}
