package com.ixleria.toefl2019.listen.spoken.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Data actions for the record wall screen.
 */
public abstract class RecordWallPresenter extends BasePresenter<BaseView> {

    public abstract void loadUserRecords(String currentUserId, String templateId);

    /**
     * uploadRecord takes templateId before currentUserId, the reverse of loadUserRecords.
     */
    public abstract void uploadRecord(String templateId, String currentUserId, String totalRecordPath, String totalRecordTime,
                                      String pronScore, String objAnswer);

    public abstract void shareRecord(String url, String templateId);

    public abstract void downloadRecord(long downloadId, int state, int totalIndex, String totalRecordDownloadUrl);

    public abstract void setRecordStatus(int state, int totalIndex);

    public abstract void setSupportState(long recordId, int state,boolean isMine);

    public abstract void deleteRecord(long downloadId, int state, int position, String totalRecordDownloadUrl);
}
