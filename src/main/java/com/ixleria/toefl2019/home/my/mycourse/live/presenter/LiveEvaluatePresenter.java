package com.ixleria.toefl2019.home.my.mycourse.live.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * The teacher evaluation of a live lesson; a submitted evaluation reaches the view as 10042.
 */
public abstract class LiveEvaluatePresenter extends BasePresenter<BaseView> {

    public abstract void loadLiveEvaluate(int liveId, int groupId, long productId);

    public abstract void submitLiveEvaluate(int liveId, int groupId, long productId, String content, int score);
}
