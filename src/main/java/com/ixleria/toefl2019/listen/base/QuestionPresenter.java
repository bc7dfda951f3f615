package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base for listening question screens. Subclasses load questions, save the current position and
 * submit answers.
 */
public abstract class QuestionPresenter extends BasePresenter<BaseView> {
    public abstract void loadQuestions();
    public abstract void submitAnswer(int index, String code);
    public abstract void saveProgress(int index, String code, int status, String answer);
}
