package com.ixleria.toefl2019.home.my.main;

import com.ixleria.toefl2019.event.BaseView;

/**
 * The "My" page (MyFramentByKotlin): gets MyPresenter's results through handleMessage.
 */
public interface MyView extends BaseView {
}
