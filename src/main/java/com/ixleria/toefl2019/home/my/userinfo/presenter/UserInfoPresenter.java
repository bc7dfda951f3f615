/*
 * Fetches user-center data for the attached view and hands each reply back as an EventMessage.
 * requestUserInfo and requestMenuInfo each build a sid-only parameter map with sidParams. Each
 * passes its service call and a message code to request, which posts the parsed reply to the view
 * on success and hides the view's loading state when the call completes.
 */
package com.ixleria.toefl2019.home.my.userinfo.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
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

    private Map<String, String> sidParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", PrefsUtils.getSid());
        // The raw map goes through NetworkManager.getRequestMap, so each call carries whatever
        // that method adds to it.
        return NetworkManager.getInstance(BaseApplication.getBaseApplication()).getRequestMap(param);
    }

    /**
     * what is the code the receiving view switches on. Errors are dropped and onRequestPre does
     * nothing, so a view that shows loading depends on onRequestComplete to hide it.
     */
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
                // A reply that arrives with no view attached is discarded instead of posted.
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
