/*
 * Exposes one Retrofit proxy for the user-center endpoints, built on the NetworkManager's default
 * Retrofit instance rather than a URL passed in. A holder class creates the proxy, and the JVM
 * initialises that class once, so even concurrent first calls share a single proxy. Every endpoint
 * is a form-encoded POST, so despite the parameter name each map entry is sent as a body field.
 */
package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.model.MenuInfoResponse;
import com.ixleria.toefl2019.model.UserCenterTagResponse;
import com.ixleria.toefl2019.model.UserExamTargetResponse;
import com.ixleria.toefl2019.model.UserInfoResponse;
import com.ixleria.toefl2019.model.UserInfomationResponse;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class UserCenterApi {

    public static UserCenterService getUserCenterService() {
        return LazyHolder.service;
    }

    /**
     * This class is not loaded until getUserCenterService touches it, which puts off the Retrofit
     * setup until the first request is needed.
     */
    private static class LazyHolder{
        private static final UserCenterService service = NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRetrofit().create(UserCenterService.class);
    }

    public interface UserCenterService {
        /**
         * The returned Observable is cold, so no request is made until a caller subscribes to it.
         */
        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/userInfo")
        Observable<UserInfoResponse> getUserInfo(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/menuInfo")
        Observable<MenuInfoResponse> getMenuInfo(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/addStudyDuration")
        Observable<BaseResponseMode> addStudyDuration(@FieldMap Map<String, String> queryParams);

        /**
         * Uses the v2 path prefix, unlike the other user-center endpoints.
         */
        @FormUrlEncoded
        @POST("/toefl/api/v2/app/userCenter/modifyGrowthValue")
        Observable<BaseResponseMode> modifyGrowthValue(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/modifyUserInformation")
        Observable<BaseResponseMode> modifyUserInformation(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/userInformation")
        Observable<UserInfomationResponse> getUserInformation(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/tags")
        Observable<UserCenterTagResponse> getUserCenterTags(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/examTarget")
        Observable<UserExamTargetResponse> getExamTarget(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/modifyExamTarget")
        Observable<BaseResponseMode> modifyExamTarget(@FieldMap Map<String, String> queryParams);
    }
}
