package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Both download calls take the file ids, user, target folder, duration text and suffix. The second
 * also takes a code and a cover.
 */
public abstract class DownloadPresenter extends BasePresenter<BaseView> {
    public abstract void startDownload(String fileId,String extraFileId, String userId, String fileName,
                                       String folderPath, String durationText, String suffix);
    public abstract void startDownloadWithInfo(String code,String mainFileId,String extraFileId,String userId,
                                               String fileName,String folderPath,String cover,String durationText,String suffix);
}
