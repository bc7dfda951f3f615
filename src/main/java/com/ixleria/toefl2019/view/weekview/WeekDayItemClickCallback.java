package com.ixleria.toefl2019.view.weekview;

/**
 * Receives the bean of the day cell the user tapped.
 */
public interface WeekDayItemClickCallback {

    void onDayItemClick(WeekDayBean dayBean);
}
