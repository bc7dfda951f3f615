package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base for playback screens. playTrack takes a pack type, and the state update also carries the
 * previous status.
 */
public abstract class PlayerPresenter extends BasePresenter<BaseView> {
    public abstract void updatePlaybackState(int state, int type, String oldStatus);
    public abstract void playTrack(int packType);
}
