/*
 * Abstract presenter bound to BaseView that declares the favourite-sentence operations: changing a
 * sentence's favourite state, loading the paged list and refreshing one sentence.
 */
package com.ixleria.toefl2019.listen.favor.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

public abstract class FavorSentencePresenter extends BasePresenter<BaseView> {

    /**
     * 更新句子收藏状态
     */
    public abstract void updateSentenceState(int labelId, String questionCode, int sentenceId, int operateType);

    /**
     * 收藏句型列表
     */
    public abstract void loadSentenceList(int pageNumber, int pageSize);

    /**
     * 刷新个句子
     */
    public abstract void refreshSentence(String sentenceId, String questionCode);
}
