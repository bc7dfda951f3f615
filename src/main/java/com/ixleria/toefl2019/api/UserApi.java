/*
 * Declares the account endpoints for user info, profile update, bind info, third-party binding,
 * password and mobile changes, verification codes and account data. It exposes one Retrofit proxy
 * through a holder class initialized on first access. Most calls post a form-encoded map and
 * return a cold Observable. getViewIp is the exception: a GET with one query parameter, returned
 * as a Call.
 */
package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.model.MyAccount;
import com.ixleria.toefl2019.model.ObjResponse;
import com.ixleria.toefl2019.model.PersonalUserInfo;
import com.ixleria.toefl2019.model.SnsBindInfo;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class UserApi {

    public static UserService getUserService() {
        return UserApi.UserServiceHolder.instance;
    }

    private static class UserServiceHolder {
        private static final UserService instance = NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRetrofit().create(UserService.class);
    }

    public interface UserService {
        /**
         * Same path and response type as LoginApi.getPersonalUserInfo.
         */
        @FormUrlEncoded
        @POST("/ci/user_info/v1")
        Observable<PersonalUserInfo> getUserInfo(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("ci/user/update/v1")
        Observable<BaseResponseMode> updateUser(@FieldMap Map<String, String> authMap);

        /**
         * app_id is appended to the URL as a query parameter; as a Call, nothing is sent until
         * execute() or enqueue() is called.
         */
        @GET("/common/viewIP")
        Call<ObjResponse> getViewIp(@Query("app_id") String app_id);

        @FormUrlEncoded
        @POST("/tpconn/allBindInfo")
        Observable<SnsBindInfo> getBindInfo(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/tpconn/bindThird")
        Observable<BaseResponseMode> bindThirdParty(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/tpconn/unbindThird")
        Observable<BaseResponseMode> unbindThirdParty(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/user/basechange_pwd/v2")
        Observable<BaseResponseMode> changePassword(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/user/updateBindMobile")
        Observable<BaseResponseMode> updateBindMobile(@FieldMap Map<String, String> authMap);

        /**
         * Posts to send_vcode without the v1 suffix that LoginApi.sendLoginCode uses, and parses
         * only the base status.
         */
        @FormUrlEncoded
        @POST("/ci/send_vcode")
        Observable<BaseResponseMode> sendVerifyCode(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ixleria/account/v1")
        Observable<MyAccount> getAccount(@FieldMap Map<String, String> authMap);
    }

}
