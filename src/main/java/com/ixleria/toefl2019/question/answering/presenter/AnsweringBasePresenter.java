/*
 * Abstract presenter base for the answering screens, fixing the presenter's view type to BaseView.
 */
package com.ixleria.toefl2019.question.answering.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

public abstract class AnsweringBasePresenter extends BasePresenter<BaseView> {
}
