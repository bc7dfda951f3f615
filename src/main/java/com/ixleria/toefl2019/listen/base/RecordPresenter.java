package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

import java.util.List;

/**
 * Base of the practice-list presenter: the practice selection, the label tree and the question lists,
 * each read from the cache first and then from the network.
 */
public abstract class RecordPresenter extends BasePresenter<BaseView> {
    public abstract void loadQuestionsByParent(String commonType, boolean fromHistory);
    public abstract void loadPracticeSelection(String commonType);
    public abstract void loadLabelTree(String commonType);
    public abstract void loadQuestionList(int parentId, List<Integer> selectionLabelId, String queryType);
}
