/*
 * My page presenter contract; results of requestData reach MyView.
 */
package com.ixleria.toefl2019.home.my.main;

import com.ixleria.toefl2019.event.BasePresenter;

public abstract class MyPresenter extends BasePresenter<MyView> {

    /** 我的页面数据：未读的反馈回复 */
    public abstract void requestData();
}
