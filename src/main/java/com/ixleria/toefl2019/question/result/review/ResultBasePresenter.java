/*
 * Base presenter type binding result-review presenters to a plain BaseView.
 */
package com.ixleria.toefl2019.question.result.review;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

public abstract class ResultBasePresenter extends BasePresenter<BaseView> {
}
