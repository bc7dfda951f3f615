/*
 * Signs in, seeds the server with two intensive-listening time reports (one at noon today, one at
 * noon yesterday) and opens the study history. The week strip must mark yesterday but not the day
 * before. Selecting yesterday must show its date heading and its record. Tapping that record
 * starts IntensiveListeningActivity with an mp3 path, and opening that screen raises the user's
 * growth value on the server to 2. The cell helper finds a day cell by page and tag, and the title
 * helper lays the list out at a fixed size to read its first record.
 */
package com.ixleria.toefl2019.home.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.listen.IntensiveListeningActivity;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The study history: the week strip marks the days with records, a day shows its records, a record opens its
 * question, whose opening adds to the user's growth value.
 */
public class StudyHistoryActivityTest extends AppTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void markedDaysListTheirRecordsAndARecordOpensItsQuestion() throws Exception {
        String userId = signIn();
        Map<String, Object> user = TestServer.server().users.get(userId);
        PrefsUtils.setDownloadFor2g3g4g(true);
        // Formatting the current time as a date and parsing it back gives the start of today.
        long today = DateUtils.parseDate(DateUtils.formatDate(System.currentTimeMillis()));
        listened(userId, "LC001", today + DAY / 2);
        // Today's start minus half a day is noon yesterday, so each report falls well inside its
        // own day.
        listened(userId, "LL001", today - DAY / 2);
        StudyHistoryActivity history = Robolectric.buildActivity(StudyHistoryActivity.class).setup().get();
        RecyclerView records = history.findViewById(R.id.live_list);
        ViewPager weeks = history.findViewById(R.id.weekdayView);
        // The list starts on today, whose only record is LC001's conversation.
        await(() -> weeks.getAdapter() != null && title(records).equals("01. Conversation 1 Library card"));

        // Index of yesterday in the strip: the strip index of today is the day-of-week index plus
        // pastDayCount, and yesterday is one less.
        int yesterday = DateUtils.getDayOfWeekIndex(new Date()) + DateUtils.pastDayCount - 1;
        assertEquals(View.VISIBLE, cell(weeks, yesterday).findViewById(R.id.tagTv).getVisibility());
        assertEquals(View.INVISIBLE, cell(weeks, yesterday - 1).findViewById(R.id.tagTv).getVisibility());
        click(cell(weeks, yesterday));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(today - DAY);
        // The heading is the month abbreviation and a two-digit day, such as a day of 5 shown as
        // "05".
        assertEquals(DateUtils.getMonthAbbreviation(day.get(Calendar.MONTH) + 1) + " " + String.format("%02d", day.get(Calendar.DAY_OF_MONTH)),
                ((TextView) history.findViewById(R.id.tv_day_show)).getText().toString());
        await(() -> title(records).equals("01. Lecture 1 How bees communicate"));

        // Child 1 is the first record row, the same child the title helper reads.
        click(records.getChildAt(1));
        Intent[] opened = new Intent[1];
        // A one-element array holds the started intent, because the lambda can only assign into an
        // effectively final variable.
        await(() -> (opened[0] = started(IntensiveListeningActivity.class)) != null);
        assertTrue(opened[0].getStringExtra("Mp3Path").endsWith(".mp3"));
        assertEquals("learning_records_listening", SessionStore.getInstance().getToken());
        Robolectric.buildActivity(IntensiveListeningActivity.class, opened[0]).setup();
        // The server keeps the growth value as a Long, so an Integer 2 would not be equal to it.
        await(() -> Long.valueOf(2).equals(user.get("growthValue")));
    }

    /** An intensive listening time report of the user, as the server keeps it. */
    private static void listened(String userId, String code, long time) {
        Map<String, Object> report = new HashMap<>();
        report.put("userId", userId);
        report.put("code", "listen");
        report.put("studyFrom", "original_text");
        report.put("labelId", 1);
        report.put("parentQuestionCode", code);
        report.put("childQuestionCode", "");
        report.put("studyTime", 90L);
        report.put("time", time);
        // Adding to the server's study durations is what lets the history screen find the report
        // for that day.
        TestServer.server().studyDurations.add(report);
    }

    /** The day cell at that index of the strip (seven to a page). */
    private static View cell(ViewPager weeks, int index) {
        // Seven cells to a page: index 9 means page 9 / 7 = 1 and the cell tagged 9 % 7 = 2.
        View page = (View) weeks.getAdapter().instantiateItem(weeks, index / 7);
        return page.findViewWithTag(index % 7);
    }

    /** The title of the day's first record, once the list is laid out. */
    private static String title(RecyclerView records) {
        // The list is measured and laid out at a fixed 1000 by 2000 size so it creates row views
        // without being attached to a window.
        records.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        records.layout(0, 0, 1000, 2000);
        // With fewer than two children there is no record row yet, and "" makes await keep
        // polling.
        TextView title = records.getChildCount() < 2 ? null : records.getChildAt(1).findViewById(R.id.historyConversationTitleTv);
        return title == null ? "" : title.getText().toString();
    }
}
