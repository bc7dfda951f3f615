/*
 * Declares the settings presenter contract for a BaseView: two checkUpdate overloads, the longer
 * one adding an isShowError flag, plus logout and an overdue-course lookup taking an app id and a
 * course id list.
 */
package com.ixleria.toefl2019.home.my.setting;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

import java.util.List;

public abstract class AbsSettingPresenter extends BasePresenter<BaseView> {

    public abstract void checkUpdate(String mAppId, final int invokeType);

    public abstract void checkUpdate(String mAppId, final int invokeType, boolean isShowError);

    public abstract void userLogOut();

    public abstract void getOverdueCourseList(String appId, List<Object> courseIds);
}
