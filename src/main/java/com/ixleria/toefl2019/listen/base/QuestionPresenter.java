package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base of the recordings' download presenter: refreshes the stored downloads, reads a course's file
 * downloads and downloads one file.
 */
public abstract class QuestionPresenter extends BasePresenter<BaseView> {
    public abstract void refreshDownloads();
    public abstract void loadFileDownloads(int courseId, String questionCode);
    public abstract void downloadFile(int courseId, String questionCode, int totalSize, String url);
}
