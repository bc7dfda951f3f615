/*
 * Empty abstract presenter bound to BaseView; it declares no members of its own.
 */
package com.ixleria.toefl2019.listen.favor.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

public abstract class FavorQuestionPresenter extends BasePresenter<BaseView> {

}
