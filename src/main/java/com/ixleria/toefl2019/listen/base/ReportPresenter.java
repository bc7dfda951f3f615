package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base of the word presenter: loadWordsInStem fetches the words of a question's stem.
 */
public abstract class ReportPresenter extends BasePresenter<BaseView> {
    public abstract void loadWordsInStem(String questionCode);
}
