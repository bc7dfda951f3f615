package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.model.MenuInfoResponse;
import com.ixleria.toefl2019.model.UserCenterTagResponse;
import com.ixleria.toefl2019.model.UserExamTargetResponse;
import com.ixleria.toefl2019.model.UserInfoResponse;
import com.ixleria.toefl2019.model.UserInfomationResponse;

import io.reactivex.q;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Exposes one shared Retrofit service for the user-center endpoints, built against the default
 * base URL.
 */
public class UserCenterApi {

    /**
     * The first call loads LazyHolder, which builds the service. JVM class initialisation runs
     * once, so every thread gets the same instance without locking.
     */
    public static UserCenterService getUserCenterService() {
        return LazyHolder.service;
    }

    private static class LazyHolder{
        private static final UserCenterService service = NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRetrofit().create(UserCenterService.class);
    }

    /**
     * Every endpoint here is a form-encoded POST. Despite the parameter name queryParams, each map
     * is sent as body fields, not in the URL.
     */
    public interface UserCenterService {
        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/userInfo")
        q<UserInfoResponse> getUserInfo(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/menuInfo")
        q<MenuInfoResponse> getMenuInfo(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/addStudyDuration")
        q<BaseResponseMode> addStudyDuration(@FieldMap Map<String, String> queryParams);

        /**
         * This is the only endpoint under the v2 path; the others share the unversioned prefix.
         */
        @FormUrlEncoded
        @POST("/toefl/api/v2/app/userCenter/modifyGrowthValue")
        q<BaseResponseMode> modifyGrowthValue(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/modifyUserInformation")
        q<BaseResponseMode> modifyUserInformation(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/userInformation")
        q<UserInfomationResponse> getUserInformation(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/tags")
        q<UserCenterTagResponse> getUserCenterTags(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/examTarget")
        q<UserExamTargetResponse> getExamTarget(@FieldMap Map<String, String> queryParams);

        @FormUrlEncoded
        @POST("/toefl/api/app/userCenter/modifyExamTarget")
        q<BaseResponseMode> modifyExamTarget(@FieldMap Map<String, String> queryParams);
    }
}
