/*
 * Declares the configuration, payment, server-time, domain-check, feedback, live-evaluation,
 * update-check and template-message endpoints as a Retrofit interface, and hands out one proxy of
 * it built from the shared NetworkManager Retrofit. Each method posts its map as a form-encoded
 * body. All but getServerTime return an RxJava Observable that sends the request only when
 * subscribed. getServerTime returns a Call that the caller must execute or enqueue itself.
 */
package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.home.my.setting.CheckUpdateResponse;
import com.ixleria.toefl2019.model.InitParam;
import com.ixleria.toefl2019.model.LiveEvaluateResponse;
import com.ixleria.toefl2019.model.ObjResponse;
import com.ixleria.toefl2019.model.ResponseTimeStamp;
import com.ixleria.toefl2019.model.UnReadFeedBackResponse;
import com.ixleria.toefl2019.netease.DoMain;
import com.ixleria.toefl2019.ucenter.model.WxPayParams;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ConfigApi {

    /**
     * Builds the proxy on the first call from the application-wide Retrofit and returns that same
     * object afterwards; the static field is assigned nowhere else.
     */
    public static ConfigService getConfigService() {
        if (service == null) {
            service = NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRetrofit().create(ConfigService.class);
        }
        return service;
    }

    private static ConfigService service;

    public interface ConfigService {
        @FormUrlEncoded
        @POST("/ixleria/verify/weixin_pay")
        Observable<WxPayParams> getWxPayParams(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/init/v6")
        Observable<InitParam> getInitParams(@FieldMap Map<String, String> authMap);

        /**
         * Unlike its siblings this returns a Call, so it can be run synchronously with execute()
         * on a background thread as well as with enqueue().
         */
        @FormUrlEncoded
        @POST("/common/get/time")
        Call<ResponseTimeStamp> getServerTime(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/network/check/domains")
        Observable<DoMain> checkDomains(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/unRead/feedbackReply")
        Observable<UnReadFeedBackResponse> getUnreadFeedback(@FieldMap Map<String, String> authMap);

        /**
         * productId fills the {productId} path segment, while the map still travels as form fields
         * in the body.
         */
        @FormUrlEncoded
        @POST("/ixleria/live/teacher/evaluate/{productId}")
        Observable<LiveEvaluateResponse> getLiveEvaluate(@Path("productId") long productId, @FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ixleria/live/teacher/evaluate/submit")
        Observable<BaseResponseMode> submitLiveEvaluate(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/app/latest-ver")
        Observable<CheckUpdateResponse> checkUpdate(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/toefl/api/app/ixleria/message/send/wx/template")
        Observable<ObjResponse> sendWxTemplateMessage(@FieldMap Map<String, String> authMap);
    }

}
