package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base for answer screens. Subclasses submit a result and record the chosen option.
 */
public abstract class AnswerPresenter extends BasePresenter<BaseView> {
    public abstract void submitResult(int index, String questionCode, String answer, String examId, String title);
    public abstract void selectOption(String option);
}
