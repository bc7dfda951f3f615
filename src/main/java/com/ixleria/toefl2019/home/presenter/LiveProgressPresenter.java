package com.ixleria.toefl2019.home.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.model.UploadLiveingPeriodTimeProgress;
import com.ixleria.toefl2019.model.UploadLiveingProgress;
import com.ixleria.toefl2019.utils.LogUtils;

/**
 * Stand-in for the live-class progress report (the live-class service is not part of this build): the
 * progress the live player posts is only logged, nothing is uploaded.
 */
public class LiveProgressPresenter extends BasePresenter<BaseView> {

    public void saveLivingProgress(UploadLiveingProgress progress) {
        LogUtils.d("LiveProgressPresenter", "saveLivingProgress:" + (progress == null ? null : progress.getLiveid()));
    }

    public void saveLivingPeriodTime(UploadLiveingPeriodTimeProgress progress) {
        LogUtils.d("LiveProgressPresenter", "saveLivingPeriodTime");
    }

    public void uploadProgress() {
        LogUtils.d("LiveProgressPresenter", "uploadProgress");
    }
}
