/*
 * Empty abstract presenter bound to BaseView, used as FavorQuestionPresenterImpl's base class.
 */
package com.ixleria.toefl2019.listen.favor.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

public abstract class FavorBasePresenter extends BasePresenter<BaseView> {

}
