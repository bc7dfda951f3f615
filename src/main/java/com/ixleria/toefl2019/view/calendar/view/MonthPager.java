package com.ixleria.toefl2019.view.calendar.view;

/**
 * Page index of the current period in the calendar pagers (they start in the middle so both
 * directions can be paged).
 */
public class MonthPager {
    public static final int CURRENT_DAY_INDEX = 1000;
}
