package com.ixleria.toefl2019.live;

import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.model.LiveParam;

/**
 * A view that enters a live lesson or its replay once the player parameters have arrived.
 */
public interface ILiveView extends BaseView {
    void playWithGK(LiveParam liveParam, int classId, int liveId, int userLiveId);
}
