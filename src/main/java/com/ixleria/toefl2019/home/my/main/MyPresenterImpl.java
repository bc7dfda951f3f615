/*
 * Requests unread feedback replies with the stored session id. The outcome is forwarded to the
 * attached view as an EventMessage through send, with the response or the exception as data.
 */
package com.ixleria.toefl2019.home.my.main;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.api.ConfigApi;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.model.UnReadFeedBackResponse;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * Asks for unread feedback replies (logged-in users only): the reply reaches the view as event 10038,
 * a failure as 10039.
 */
public class MyPresenterImpl extends MyPresenter {

    @Override
    public void requestData() {
        // A logged-out user triggers no request and receives no message.
        if (!LoginUtil.isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sid", PrefsUtils.getSid());
        NetworkManager manager = NetworkManager.getInstance(BaseApplication.getBaseApplication());
        // The pre and complete hooks do nothing, so the view hears only the two result events.
        manager.requestByRxJava(ConfigApi.getConfigService().getUnreadFeedback(manager.getRequestMap(params)), new BaseRequestCallback<UnReadFeedBackResponse>() {
            @Override
            public void onRequestPre() {
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestError(IxleriaException exception) {
                send(10039, exception);
            }

            @Override
            public void requestSuccess(UnReadFeedBackResponse response) {
                send(10038, response);
            }
        });
    }

    /**
     * Results that arrive after detachView find no view and are dropped, so a closed page receives
     * nothing.
     */
    private void send(int what, Object data) {
        if (getView() == null) {
            return;
        }
        EventMessage message = EventMessage.obtain(getView());
        message.what = what;
        message.data = data;
        message.send();
    }
}
