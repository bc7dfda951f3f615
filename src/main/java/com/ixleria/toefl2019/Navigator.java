package com.ixleria.toefl2019;

import android.os.Bundle;

/**
 * 提示信息和页面跳转的统一封装
 *
 */

public interface Navigator {

    /**
     * Toast提示信息
     * @param msg
     */
    public void showToast(String msg);

    /**
     * 设置标题
     * @param title
     */
    void setTitle(String title);

    /**
     * 跳转Activity
     * @param cls
     */
    void openActivity(Class<?> cls);

    /**
     * 已经登录则直接跳转，没登陆则跳转到登录页面
     * @param cls
     */
    void startActivityNeedLogin(Class<?> cls);

    /**
     * 携带bundle跳转
     * @param cls
     * @param bundle
     */
    void openActivity(Class<?> cls, Bundle bundle);

    /**
     * 已经登录则直接跳转，没登陆则跳转到登录页面
     * @param cls
     * @param bundle
     */
    void startActivityNeedLogin(Class<?> cls,Bundle bundle);

    /**
     * 题库页面跳转，bundle中需要QuestionLabel和questionCode
     * @param targetClass
     * @param bundle
     */
    void startQuestionActivity(Class<?> targetClass, Bundle bundle);

    /**
     * 跳转Activity，返回特定值
     * @param cls
     * @param requestCode
     */
    void startActivityForResult3(Class<?> cls, int requestCode);

    /**
     * 携带bundle跳转，返回特定值
     * @param mCls
     * @param requestCode
     * @param bundle
     */
    void startActivityForResult(Class<?> mCls, int requestCode, Bundle bundle);
}
