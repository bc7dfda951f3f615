/*
 * View contract for the info page, repainted after the presenter stores new user data.
 */
package com.ixleria.toefl2019.home.my.myinfo;

import com.ixleria.toefl2019.event.BaseView;

public interface MyInfoView extends BaseView {

    /** 用户信息已更新（LoginUtil 中的用户），刷新显示 */
    void refreshUserInfo();

    void onInfoChanged();
}
