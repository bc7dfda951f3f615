package com.ixleria.toefl2019.event;

/**
 * A screen or widget that a presenter talks to: loading, toasts and result messages.
 */
public interface BaseView {
    void showLoading();

    void showLoading(String msg);

    void hideLoading();

    void toast(String msg);

    void handleMessage(EventMessage msg);
}
