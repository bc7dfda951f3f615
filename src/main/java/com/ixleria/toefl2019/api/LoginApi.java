/*
 * Declares the verification-code, login, registration, third-party binding, recommended-account,
 * user-info and logout endpoints, and exposes one Retrofit proxy for them through a lazily
 * initialized holder class. Every call posts its map form-encoded and returns an Observable that
 * sends nothing until subscribed. Seven distinct endpoints parse into the same UserInfo type:
 * login, loginGlobal, quickLogin, thirdLogin, bindThirdLogin, quickRegister and bindMobile. A
 * change to that model therefore affects each of them.
 */
package com.ixleria.toefl2019.api;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.model.PersonalUserInfo;
import com.ixleria.toefl2019.ucenter.model.MsgModelResponse;
import com.ixleria.toefl2019.ucenter.model.ObjRecommendLoginResponse;
import com.ixleria.toefl2019.ucenter.model.ObjRecommendLoginUserList;
import com.ixleria.toefl2019.ucenter.model.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import net.ixleria.lib.net.NetworkManager;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LoginApi {

    public static LoginService getLoginService() {
        return LoginServiceHolder.instance;
    }

    /**
     * Class initialization runs once, on first access through getLoginService, so the Retrofit
     * proxy is built at that point and then shared by every caller.
     */
    private static class LoginServiceHolder {
        private static final LoginService instance = NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRetrofit().create(LoginService.class);
    }

    public interface LoginService {
        /**
         * Returns a MsgModelResponse, the same type verifyCode parses, rather than UserInfo.
         */
        @FormUrlEncoded
        @POST("/ci/send_vcode/v1")
        Observable<MsgModelResponse> sendLoginCode(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/login")
        Observable<UserInfo> login(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/verify_code")
        Observable<MsgModelResponse> verifyCode(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/login/global")
        Observable<UserInfo> loginGlobal(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/quick_login")
        Observable<UserInfo> quickLogin(@FieldMap Map<String, String> authMap);

        /**
         * Code-sending variant under the thirdLogin path; its result type matches sendLoginCode.
         */
        @FormUrlEncoded
        @POST("/ci/thirdLogin/send_vcode/v1")
        Observable<MsgModelResponse> sendThirdLoginCode(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/tpconn/thirdLogin/v1")
        Observable<UserInfo> thirdLogin(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/tpconn/thirdLogin/bindThird/v1")
        Observable<UserInfo> bindThirdLogin(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/quick_register")
        Observable<UserInfo> quickRegister(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/user/basemobile/v2")
        Observable<UserInfo> bindMobile(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/recommendAccountList")
        Observable<ObjRecommendLoginUserList> getRecommendAccountList(@FieldMap Map<String, String> authMap);

        /**
         * Parses into ObjRecommendLoginResponse, not the UserInfo type the other login calls
         * return.
         */
        @FormUrlEncoded
        @POST("/ci/recommendLogin")
        Observable<ObjRecommendLoginResponse> recommendLogin(@FieldMap Map<String, String> authMap);

        /**
         * Posts to the same path as UserApi.getUserInfo and parses into the same PersonalUserInfo
         * type.
         */
        @FormUrlEncoded
        @POST("/ci/user_info/v1")
        Observable<PersonalUserInfo> getPersonalUserInfo(@FieldMap Map<String, String> authMap);

        @FormUrlEncoded
        @POST("/ci/logout")
        Observable<BaseResponseMode> logout(@FieldMap Map<String, String> authMap);
    }

}
