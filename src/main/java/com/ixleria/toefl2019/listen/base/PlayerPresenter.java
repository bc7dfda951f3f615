package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base of the results tab's presenter: loads a page of a topic's answer records and hides one of them.
 */
public abstract class PlayerPresenter extends BasePresenter<BaseView> {
    public abstract void loadTopicResults(int page, int size, String topicId);
    public abstract void hideTestResult(int resultId);
}
