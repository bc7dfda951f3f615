/*
 * Declares the live-course, service, live-parameter, live-record and calendar endpoints, and
 * exposes one Retrofit proxy for them. The proxy lives in a nested holder class, which the JVM
 * initializes once, on the first getLiveService call, so NetworkManager is not touched before
 * then. Every method posts its map as a form-encoded body and returns a cold Observable.
 */
package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.model.CommonServicesResponse;
import com.ixleria.toefl2019.model.LiveCalendarResponse;
import com.ixleria.toefl2019.model.LiveCourseResponse;
import com.ixleria.toefl2019.model.LiveParam;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class LiveApi {

    public static LiveService getLiveService() {
        return LiveServiceHolder.instance;
    }

    private static class LiveServiceHolder {
        private static final LiveService instance = NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRetrofit().create(LiveService.class);
    }

    public interface LiveService {
        /**
         * Both values fill path segments, productId first and then orderNo; getChuguoService below
         * takes them in the reverse order in both its URL and its parameter list.
         */
        @FormUrlEncoded
        @POST("/ixleria/service/live/v1/{productId}/{orderNo}")
        Observable<LiveCourseResponse> getLiveCourse(@Path("productId") long productId, @Path("orderNo") String orderNo, @FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ixleria/chuguo/services/{orderNo}/{productId}")
        Observable<CommonServicesResponse> getChuguoService(@Path("orderNo") String orderNo, @Path("productId") long productId, @FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ixleria/queryLiveParams")
        Observable<LiveParam> getLiveParams(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ixleria/service/add/user/live/record")
        Observable<BaseResponseMode> addUserLiveRecord(@FieldMap Map<String, String> authMap);

        /**
         * Posted under the toefl API path rather than the ixleria prefix used by the other methods
         * here.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/userLive/calendar")
        Observable<LiveCalendarResponse> getLiveCalendar(@FieldMap Map<String, String> authMap);
    }

}
