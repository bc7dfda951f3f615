package com.ixleria.toefl2019.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期、时长格式化。The day strings of the week views ("dd-MM-yyyy", day first) come from formatDate, and
 * parseDate reads them back.
 */
public class DateUtils {
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 学习日历：本周之前显示的天数（整周） */
    public static final int pastDayCount = 70;
    /** 学习日历：本周之后显示的天数（整周） */
    public static final int futureDayCount = 7;
    private static final String DAY_PATTERN = "dd-MM-yyyy";
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return format(DAY_PATTERN, millis);
    }

    /** The start of the day a formatDate string names, or 0 when the text is not one. */
    public static long parseDate(String day) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).parse(day).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String formatChineseDate(long millis) {
        return format("yyyy年M月d日", millis);
    }

    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** 95 seconds gives "01:35". */
    public static String formatDuration(int seconds) {
        return formatTimeWithSeparator(seconds, ":", false);
    }

    /** The same as formatDuration for milliseconds: 95000 gives "01:35". */
    public static String formatMinuteSecond(int millis) {
        return formatDuration(millis / 1000);
    }

    /**
     * Minutes and seconds, each of two digits, joined by separator (":" when it is empty); withHours puts
     * the hours in front: 3725 seconds give "62:05", or "01:02:05" with hours.
     */
    public static String formatTimeWithSeparator(int seconds, String separator, boolean withHours) {
        String sep = separator == null || separator.isEmpty() ? ":" : separator;
        int minutes = withHours ? seconds / 60 % 60 : seconds / 60;
        String text = String.format(Locale.US, "%02d%s%02d", minutes, sep, seconds % 60);
        return withHours ? String.format(Locale.US, "%02d%s%s", seconds / 3600, sep, text) : text;
    }

    /** A live class time: "3月5日 19:00-20:30". */
    public static String formatMonthDayRange(long start, long end) {
        return format("M月d日 HH:mm", start) + "-" + formatTime(end);
    }

    /** 0 for Sunday to 6 for Saturday. */
    public static int getDayOfWeekIndex(Date date) {
        return calendar(date).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 0 for the first day of the month. */
    public static int getDayOfMonthIndex(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH) - 1;
    }

    /** 1 gives "Jan". */
    public static String getMonthAbbreviation(int month) {
        return MONTHS[month - 1];
    }

    /** The seven days of date's week, Sunday first. */
    public static List<String> getWeekDates(Date date) {
        return days(date, 0, 7);
    }

    /**
     * The study calendar's days: pastDayCount days before date's week, that week (Sunday first) and
     * futureDayCount days after it, so date is at getDayOfWeekIndex(date) + pastDayCount.
     */
    public static List<String> getUpcomingDates(Date date) {
        return days(date, -pastDayCount, pastDayCount + 7 + futureDayCount);
    }

    private static List<String> days(Date date, int fromSunday, int count) {
        Calendar day = calendar(date);
        day.add(Calendar.DAY_OF_MONTH, fromSunday - getDayOfWeekIndex(date));
        List<String> days = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            days.add(formatDate(day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
