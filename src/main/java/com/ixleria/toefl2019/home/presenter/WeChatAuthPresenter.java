package com.ixleria.toefl2019.home.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * WeChat one-time subscribe message: the access token arrives as 10061 (data = token), a sent message as
 * 10063.
 */
public abstract class WeChatAuthPresenter extends BasePresenter<BaseView> {

    public abstract void requestAccessToken(String appId, String appSecret);

    public abstract void sendOnceMessage(String openId, String scene, String token, String templateId, String reserved);
}
