package com.ixleria.toefl2019.home.my.userinfo.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.api.UserCenterApi;
import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.utils.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * 个人中心的网络请求：用户信息 8001（UserInfoResponse）、菜单信息 8009（MenuInfoResponse）
 */
public class UserInfoPresenter extends BasePresenter<BaseView> {

    UserCenterApi.UserCenterService userCenterService = UserCenterApi.getUserCenterService();

    public void requestUserInfo() {
        request(userCenterService.getUserInfo(sidParams()), 8001);
    }

    public void loadUserInfo() {
        requestUserInfo();
    }

    public void requestMenuInfo() {
        request(userCenterService.getMenuInfo(sidParams()), 8009);
    }

    /** 修改昵称，成功后重新获取用户信息 */
    public void modifyNickName(String nickName) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", PrefsUtils.getSid());
        param.put("nick_name", nickName);
        Observable<BaseResponseMode> observable = userCenterService.modifyUserInformation(
                NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(param));
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<BaseResponseMode>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestError(IxleriaException exception) {
                if (getView() != null) {
                    BaseApplication.dealWithException(exception);
                }
            }

            @Override
            public void requestSuccess(BaseResponseMode data) {
                if (getView() == null)
                    return;
                getView().toast(BaseApplication.getBaseApplication().getString(R.string.user_info_saved));
                requestUserInfo();
            }
        });
    }

    private Map<String, String> sidParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", PrefsUtils.getSid());
        return NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(param);
    }

    private <T> void request(Observable<T> observable, final int what) {
        NetworkManager.getInstance(BaseApplication.getBaseApplication()).requestByRxJava(observable, new BaseRequestCallback<T>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestError(IxleriaException exception) {
            }

            @Override
            public void requestSuccess(T data) {
                if (getView() == null)
                    return;
                EventMessage message = EventMessage.obtain(getView());
                message.what = what;
                message.data = data;
                message.send();
            }
        });
    }
}
