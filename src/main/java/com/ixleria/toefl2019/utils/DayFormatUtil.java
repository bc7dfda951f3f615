package com.ixleria.toefl2019.utils;

/**
 * 日历中日期的显示
 */
public class DayFormatUtil {

    /** The day of the month of a DateUtils.formatDate string: "05-03-2024" gives 5. */
    public static int formatDay(String numDay) {
        return Integer.parseInt(numDay.split("-")[0]);
    }
}
