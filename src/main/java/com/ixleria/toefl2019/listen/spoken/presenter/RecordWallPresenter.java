/*
 * Declares, as abstract methods, the operations a record-wall screen calls on its presenter, which
 * is bound to a BaseView: updating a record's status, submitting an answer, uploading a recording,
 * paging the wall list or the user's own list, playing a record and toggling support.
 */
package com.ixleria.toefl2019.listen.spoken.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

public abstract class RecordWallPresenter extends BasePresenter<BaseView> {

    public abstract void updateRecordStatus(String id, String status);

    public abstract void submitFinalAnswer(String testResultId, String labelId, String oralCode, String recordingUrl,
                                           String recordingTimeConsuming, String testTimeConsuming);

    public abstract void uploadRecording(String filePath, String tag);

    public abstract void getRecordWallList(long labelId, int pageNo, int pageSize, String parentQuestionCode);

    public abstract void playRecord(int userType, int id);

    public abstract void supportRecord(long id, int userType, boolean support);

    public abstract void getMyRecordList(long labelId, int pageNo, int pageSize, String parentQuestionCode);
}
