/*
 * Signs in as user 10001 on the test server and opens the course list screen to check what it
 * shows. The first test checks the course list and its expired mark. The second works through the
 * recent live lessons pager: the page texts for a replay and a live lesson, the replay tap logged
 * by LiveStateUtils, the toast for a lesson that has not started, and the calendar link. Its
 * summary count must match the day pager of LiveCalendarActivity. The page helper finds a pager
 * page by a text it contains, so only pages the pager has already built can be found.
 */
package com.ixleria.toefl2019.home.my.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.live_calendar.LiveCalendarActivity;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** My courses: the signed-in user's recent live lessons and their taps, then the courses, an expired one marked as such. */
public class MyCourseListActivityTest extends AppTest {
    @Test
    public void listsTheUsersCourses() {
        PrefsUtils.setSid(TestServer.server().login("10001"));
        MyCourseListActivity activity = open(MyCourseListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_my_course);
        // The adapter fills only after the server reply, and layOut then creates the row views so
        // getChildAt can reach them.
        await(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the second course, the one the server data marks as expired.
        assertEquals("已过期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_course_date)).getText().toString());
    }

    @Test
    public void recentLiveLessonsPlayTheReplayAndOpenTheCalendar() {
        PrefsUtils.setSid(TestServer.server().login("10001"));
        MyCourseListActivity activity = open(MyCourseListActivity.class);
        ViewPager lives = activity.findViewById(R.id.vp_recent_live);
        // With three lessons and the pager on its first item, only two pages exist as children
        // (the current one and its neighbour), so waiting for two children means the first pages
        // are built.
        await(() -> lives.getAdapter() != null && lives.getChildCount() == 2);
        assertEquals(3, lives.getAdapter().getCount());
        View replay = page(lives, "第4课");
        // texts joins the page's texts with bars, so the pattern checks the replay state, the
        // lesson title and both teachers, in that order.
        assertTrue(texts(replay), texts(replay).matches(".*\\|看回放\\|.*第4课 讲座结构\\|.*\\|王老师\\|李老师\\|"));
        assertTrue(texts(page(lives, "第5课")).matches(".*\\|直播中\\|.*第5课 对话题型\\|.*\\|王老师\\|"));
        click(replay.findViewById(R.id.recentLiveContentRl));
        // The tap is handled asynchronously, and the first log line under that tag carries the ids
        // the replay is started with.
        await(() -> !ShadowLog.getLogsForTag("LiveStateUtils").isEmpty());
        assertEquals("playLive liveId=7000 classId=88000 userLiveId=0", ShadowLog.getLogsForTag("LiveStateUtils").get(0).msg);

        // Page 2 ("第6课") is built only once the pager moves next to it, so the test jumps there
        // without animation before looking it up.
        lives.setCurrentItem(2, false);
        await(() -> page(lives, "第6课") != null);
        assertTrue(texts(page(lives, "第6课")).contains("|未开始|"));
        click(page(lives, "第6课").findViewById(R.id.recentLiveContentRl));
        assertEquals(activity.getString(R.string.live_toast_not_start), ShadowToast.getTextOfLatestToast());

        // The summary text is read before leaving, so it can later be compared with the number of
        // lessons the calendar shows for the day.
        String today = text(page(lives, "第5课"), R.id.viewLiveCalendarTv); // 当前n节课，查看直播日历
        click(page(lives, "第5课").findViewById(R.id.jumpToCalendarRl));
        LiveCalendarActivity calendar = open(LiveCalendarActivity.class, started(LiveCalendarActivity.class));
        ViewPager day = calendar.findViewById(R.id.liveDayPager);
        await(() -> day.getAdapter() != null && page(day, "第5课") != null);
        assertEquals("当前" + day.getAdapter().getCount() + "节课，查看直播日历", today);
    }

    /** the pager's page that shows the text */
    private static View page(ViewPager pager, String text) {
        // Only the pages the pager has instantiated are searched, and null means the text is not
        // on any built page yet, which the await loops rely on.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(text)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
