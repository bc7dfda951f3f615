/*
 * Sends the session id to the user center, and on success writes the returned name and avatar into
 * the user held by LoginUtil. The user is saved before the view is told to refresh, so the view
 * reads the new values back from LoginUtil.
 */
package com.ixleria.toefl2019.home.my.myinfo;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.api.UserCenterApi;
import com.ixleria.toefl2019.model.UserInfoResponse;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * Fetches the user center's user info (logged-in users only), copies the nick name and avatar into the
 * stored login user and asks the view to repaint.
 */
public class MyInfoPresenterImpl extends MyInfoPresenter {

    @Override
    public void requestUserInfo() {
        // When no one is logged in, no request is sent and the view is never notified.
        if (!LoginUtil.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        NetworkManager manager = NetworkManager.getInstance(BaseApplication.getBaseApplication());
        manager.requestByRxJava(UserCenterApi.getUserCenterService().getUserInfo(manager.getRequestMap(params)), new BaseRequestCallback<UserInfoResponse>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
            }

            // A failed request changes nothing, and the stored user keeps its old name and avatar.
            @Override
            public void onRequestError(IxleriaException exception) {
            }

            @Override
            public void requestSuccess(UserInfoResponse response) {
                User user = LoginUtil.getUser();
                // The stored user can disappear while the request is running, for example after a
                // logout; then the reply is dropped instead of being written.
                if (user == null || response.getObj() == null) {
                    return;
                }
                // The nick name is filled from the reply's user_name field.
                user.setNick_name(response.getObj().getUser_name());
                user.setHeadImage(response.getObj().getHeadImage());
                LoginUtil.saveUser(user);
                // A view that detached during the request is skipped; the saved user still holds
                // the update.
                if (getView() != null) {
                    getView().refreshUserInfo();
                }
            }
        });
    }
}
