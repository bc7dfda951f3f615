package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base of the favourite-sentence presenter: changes a sentence's favourite state and loads a question's
 * favourite sentences.
 */
public abstract class AnswerPresenter extends BasePresenter<BaseView> {
    public abstract void changeSentenceFavor(int position, String operateType, String questionCode, String sentenceId, String labelId);
    public abstract void loadFavorSentences(String questionCode);
}
