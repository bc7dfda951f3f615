/*
 * Declares two abstract calls for a subclass to implement against a BaseView; every parameter of
 * both, the study time included, is a String.
 */
package com.ixleria.toefl2019.listen.base;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

/**
 * Base of the study-record presenter: reports study time and changes the growth value.
 */
public abstract class DownloadPresenter extends BasePresenter<BaseView> {
    /**
     * Argument order matters: all seven parameters share the String type, so swapped arguments
     * still compile.
     */
    public abstract void addStudyDuration(String childQuestionCode, String code, String studyFrom, String labelId,
                                          String parentQuestionCode, String studyTime, String testResultId);
    public abstract void modifyGrowthValue(String code, String bindingCode, String courseId, String productId,
                                           String labelId, String parentQuestionCode, String childQuestionCode, String uniquekey, String liveId);
}
