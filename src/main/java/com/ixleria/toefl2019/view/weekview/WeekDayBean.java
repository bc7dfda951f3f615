package com.ixleria.toefl2019.view.weekview;

/**
 * One day of a week strip: its index in the week, the weekday label (周日..周六) and the date
 * string the day cells format and look up.
 */
public class WeekDayBean {
    private int position;
    private String day;
    private String numDay;
    private boolean today;
    private boolean hasCourse;

    public WeekDayBean(int position, String day, String numDay) {
        this.position = position;
        this.day = day;
        this.numDay = numDay;
    }

    public int getPosition() {
        return position;
    }

    public String getDay() {
        return day;
    }

    public String getNumDay() {
        return numDay;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }
}
