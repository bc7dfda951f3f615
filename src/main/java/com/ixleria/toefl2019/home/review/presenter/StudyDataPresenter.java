/*
 * Declares the presenter contract for loading one day's study results and a study calendar between
 * two days.
 */
package com.ixleria.toefl2019.home.review.presenter;

import com.ixleria.toefl2019.event.BasePresenter;
import com.ixleria.toefl2019.event.BaseView;

public abstract class StudyDataPresenter extends BasePresenter<BaseView> {
    public abstract void loadStudyResult(long currentDay);

    public abstract void loadStudyCalendar(long beginDay, long endDay);
}
