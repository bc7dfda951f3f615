package com.ixleria.toefl2019.home.review.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.userinfo.presenter.HomePagePresenter;
import com.ixleria.toefl2019.listen.presenter.ListenRecordPresenter;
import com.ixleria.toefl2019.model.HomeReviewResponse;
import com.ixleria.toefl2019.model.StudyCalendarListResponse;
import com.ixleria.toefl2019.model.StudyResutltListResponse;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Study time reported from intensive listening shows up in the study calendar, the day's records and the review counters. */
@RunWith(RobolectricTestRunner.class)
public class StudyDataPresenterTest {
    @BeforeClass
    public static void startServer() {
        TestServer.server();
    }


    static class RecordingView implements BaseView {
        final List<EventMessage> messages = new ArrayList<>();

        @Override
        public void showLoading() {
        }

        @Override
        public void showLoading(String msg) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void toast(String msg) {
        }

        @Override
        public void handleMessage(EventMessage msg) {
            messages.add(msg);
        }
    }

    @Test
    public void listeningTimeBecomesARecordOfTheDay() throws InterruptedException {
        PrefsUtils.setSid(TestServer.server().login("10002"));
        int reports = TestServer.server().studyDurations.size();
        new ListenRecordPresenter().startDownload("", "listen", "original_text", "1", "LC001", "90", "");
        while (TestServer.server().studyDurations.size() == reports) {
            Thread.sleep(10);
        }
        long today = DateUtils.parseDate(DateUtils.formatDate(System.currentTimeMillis()));

        StudyDataPresenterImpl presenter = new StudyDataPresenterImpl();
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        presenter.loadStudyCalendar(0, today + DateUtils.futureDayCount * 24 * 3600 * 1000L);
        presenter.loadStudyResult(today);
        HomePagePresenter review = new HomePagePresenter();
        review.attachView(view);
        review.loadHomeReview();
        await(view, 900025, 900027, 8011);

        List<StudyCalendarListResponse.ObjBean> days = ((StudyCalendarListResponse) find(view, 900025).data).getObj();
        assertEquals(today, days.get(days.size() - 1).getTimeStamp());
        EventMessage dayMessage = find(view, 900027);
        assertEquals(today, (long) dayMessage.extra);
        List<StudyResutltListResponse.ObjBean> records = ((StudyResutltListResponse) dayMessage.data).getObj();
        StudyResutltListResponse.ObjBean listening = records.get(records.size() - 1);
        assertEquals(0, listening.getRecordType());
        assertEquals("LC001", listening.getQuestionCode());
        assertTrue(listening.getQuestionName().length() > 0);
        assertEquals(records.size(), ((HomeReviewResponse) find(view, 8011).data).getObj().getTodayRecordCount());
    }

    private static void await(RecordingView view, int... whats) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            boolean all = true;
            for (int what : whats) {
                all &= has(view, what);
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean has(RecordingView view, int what) {
        for (EventMessage message : view.messages) {
            if (message.what == what) {
                return true;
            }
        }
        return false;
    }

    /** the last message of that code (the network's answer comes after a cached one) */
    private static EventMessage find(RecordingView view, int what) {
        EventMessage found = null;
        for (EventMessage message : view.messages) {
            if (message.what == what) {
                found = message;
            }
        }
        if (found == null) {
            throw new AssertionError("no message " + what + " among " + view.messages.size());
        }
        return found;
    }
}
