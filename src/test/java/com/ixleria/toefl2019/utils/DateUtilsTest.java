package com.ixleria.toefl2019.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    @Test
    public void studyCalendarStartsOnSundayWithTodayAtItsWeekdayPlusThePastDays() throws Exception {
        Date wednesday = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2019-06-05 15:30");
        List<String> days = DateUtils.getUpcomingDates(wednesday);
        int today = DateUtils.getDayOfWeekIndex(wednesday) + DateUtils.pastDayCount;

        assertEquals(3, DateUtils.getDayOfWeekIndex(wednesday));
        assertEquals(0, days.size() % 7);
        assertEquals(DateUtils.formatDate(wednesday.getTime()), days.get(today));
        assertEquals(days.get(today - 3), DateUtils.getWeekDates(wednesday).get(0));
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(DateUtils.parseDate(days.get(0)));
        assertEquals(Calendar.SUNDAY, first.get(Calendar.DAY_OF_WEEK));
        // a day string reads back as the start of that day, and its first part is the day of the month
        assertEquals(DateUtils.parseDate("05-06-2019"), DateUtils.parseDate(DateUtils.formatDate(wednesday.getTime())));
        assertEquals(5, DayFormatUtil.formatDay(days.get(today)));
        assertEquals("Jun", DateUtils.getMonthAbbreviation(Integer.parseInt(days.get(today).split("-")[1])));
    }

    @Test
    public void examDateCountsWholeDaysFromToday() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String today = day.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 45);
        String in45Days = day.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -46);
        String yesterday = day.format(calendar.getTime());

        assertEquals(45, DateUtils2.getDaysUntil(in45Days));
        assertEquals(-1, DateUtils2.getDaysUntil(yesterday));
        assertTrue(DateUtils2.isNotPastDate(today));
        assertFalse(DateUtils2.isNotPastDate(yesterday));
    }

    @Test
    public void durationsShowMinutesAndSeconds() {
        assertEquals("01:35", DateUtils.formatDuration(95));
        assertEquals("01:35", DateUtils.formatMinuteSecond(95000));
        assertEquals("01:02:05", DateUtils.formatTimeWithSeparator(3725, "", true));
    }
}
