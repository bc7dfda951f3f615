package com.ixleria.toefl2019.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器日期字符串的处理：答题时间 testTime "yyyy-MM-dd HH:mm:ss"，考试日期 examTime "yyyy-MM-dd"
 */
public class DateUtils2 {
    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static String reformat(String testTime, String pattern) {
        Date date = parse("yyyy-MM-dd HH:mm:ss", testTime);
        return date == null ? testTime : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "2019-06-01 09:30:00" gives "2019-06-01 09:30"; text in another form is returned as it is. */
    public static String formatDate(String testTime) {
        return reformat(testTime, "yyyy-MM-dd HH:mm");
    }

    /** The chart label of a test time: "2019-06-01 09:30:00" gives "06/01". */
    public static String parseDate(String testTime) {
        return reformat(testTime, "MM/dd");
    }

    /** Days from today to the exam day: tomorrow gives 1, yesterday -1; 0 when the date cannot be read. */
    public static long getDaysUntil(String examTime) {
        Date exam = parse("yyyy-MM-dd", examTime);
        if (exam == null) {
            return 0;
        }
        return Math.round((exam.getTime() - today().getTime()) / (double) DAY_MILLIS);
    }

    /** Whether the day is today or later. */
    public static boolean isNotPastDate(String date) {
        Date day = parse("yyyy-MM-dd", date);
        return day != null && !day.before(today());
    }

    private static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
