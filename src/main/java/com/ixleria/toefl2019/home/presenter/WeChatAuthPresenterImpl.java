package com.ixleria.toefl2019.home.presenter;

import com.ixleria.toefl2019.utils.LogUtils;

/**
 * Stand-in for the WeChat sign-in service (not part of this build): no access token is ever granted, so
 * no 10061 or 10063 reaches the view.
 */
public class WeChatAuthPresenterImpl extends WeChatAuthPresenter {

    @Override
    public void requestAccessToken(String appId, String appSecret) {
        LogUtils.d("WeChatAuthPresenter", "requestAccessToken: no WeChat service");
    }

    @Override
    public void sendOnceMessage(String openId, String scene, String token, String templateId, String reserved) {
        LogUtils.d("WeChatAuthPresenter", "sendOnceMessage: no WeChat service");
    }
}
