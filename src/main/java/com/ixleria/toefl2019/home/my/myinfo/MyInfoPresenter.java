/*
 * Declares the user-info request that MyInfoPresenterImpl fulfils for a MyInfoView.
 */
package com.ixleria.toefl2019.home.my.myinfo;

import com.ixleria.toefl2019.event.BasePresenter;

public abstract class MyInfoPresenter extends BasePresenter<MyInfoView> {

    /** 获取用户信息，存入登录用户后通知 refreshUserInfo */
    public abstract void requestUserInfo();
}
