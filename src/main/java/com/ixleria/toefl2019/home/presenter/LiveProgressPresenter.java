/*
 * Keeps live-lesson progress locally and sends it to the server. saveLivingProgress turns one
 * player report into a StudyRecord_Live holding a progress string from 0 to 1 and inserts it into
 * the local store. saveLivingPeriodTime feeds the same path, because its argument type is
 * assignable to UploadLiveingProgress. uploadProgress reads the stored records of the current user
 * and sends one addUserLiveRecord request for each.
 */
package com.ixleria.toefl2019.home.presenter;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.BaseRequestCallback;
import com.ixleria.toefl2019.BaseResponseMode;
import com.ixleria.toefl2019.api.LiveApi;
import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.model.StudyRecordDataSource_Live;
import com.ixleria.toefl2019.model.UploadLiveingPeriodTimeProgress;
import com.ixleria.toefl2019.model.UploadLiveingProgress;
import com.ixleria.toefl2019.model.db.StudyRecord_Live;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

/**
 * Live-class progress: what the live player posts is kept in the local store (StudyRecordDataSource_Live,
 * which never lowers a stored progress), and the user's kept progress is sent with LiveApi.addUserLiveRecord.
 */
public class LiveProgressPresenter extends BasePresenter<BaseView> {
    private final StudyRecordDataSource_Live store = new StudyRecordDataSource_Live();

    /** The progress is the part of the lesson (begints to endts, ms) that ts (s) has reached, at most 1. */
    public void saveLivingProgress(UploadLiveingProgress progress) {
        if (progress == null) {
            return;
        }
        StudyRecord_Live record = new StudyRecord_Live();
        record.setUserId(String.valueOf(progress.getUserid()));
        record.setLiveId(progress.getLiveid());
        // ts is multiplied by 1000 to get milliseconds, then divided by the lesson length. For
        // example, ts 600 in a lesson from 0 to 1200000 gives 600000 / 1200000 = 0.5, stored as
        // "0.5". A ts past the end is capped and stored as "1.0".
        record.setProcess(String.valueOf(Math.min(1f, progress.getTs() * 1000f / (progress.getEndts() - progress.getBegints()))));
        store.insert(record);
    }

    public void saveLivingPeriodTime(UploadLiveingPeriodTimeProgress progress) {
        saveLivingProgress(progress);
    }

    public void uploadProgress() {
        NetworkManager manager = NetworkManager.getInstance(BaseApplication.getBaseApplication());
        // Only records for the PrefsUtils user id are sent. If none are stored, the loop makes no
        // request.
        for (StudyRecord_Live record : store.queryStudyRecord(PrefsUtils.getUserId())) {
            Map<String, String> map = new HashMap<>();
            map.put("sid", PrefsUtils.getSid());
            map.put("liveId", record.getLiveId() + "");
            map.put("process", record.getProcess());
            // Each record gets its own request. A failure is only logged, and this method does not
            // retry it.
            manager.requestByRxJava(LiveApi.getLiveService().addUserLiveRecord(manager.getRequestMap(map)), new BaseRequestCallback<BaseResponseMode>() {
                @Override
                public void onRequestPre() {
                }

                @Override
                public void requestSuccess(BaseResponseMode mode) {
                }

                @Override
                public void onRequestError(IxleriaException e) {
                    LogUtils.e("LiveProgressPresenter", "uploadProgress:" + e);
                }

                @Override
                public void onRequestComplete() {
                }
            });
        }
    }
}
