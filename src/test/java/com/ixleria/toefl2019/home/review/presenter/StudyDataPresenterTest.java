package com.ixleria.toefl2019.home.review.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.userinfo.presenter.HomePagePresenter;
import com.ixleria.toefl2019.listen.presenter.ListenRecordPresenter;
import com.ixleria.toefl2019.model.HomeReviewResponse;
import com.ixleria.toefl2019.model.StudyCalendarListResponse;
import com.ixleria.toefl2019.model.StudyResutltListResponse;
import com.ixleria.toefl2019.utils.DateUtils;

import org.junit.Test;

import java.util.List;

/** Study time reported from intensive listening shows up in the study calendar, the day's records and the review counters. */
public class StudyDataPresenterTest extends AppTest {
    @Test
    public void listeningTimeBecomesARecordOfTheDay() {
        signIn();
        int reports = TestServer.server().studyDurations.size();
        new ListenRecordPresenter().startDownload("", "listen", "original_text", "1", "LC001", "90", "");
        await(() -> TestServer.server().studyDurations.size() > reports);
        long today = DateUtils.parseDate(DateUtils.formatDate(System.currentTimeMillis()));

        StudyDataPresenterImpl presenter = new StudyDataPresenterImpl();
        Messages view = new Messages();
        presenter.attachView(view);
        presenter.loadStudyCalendar(0, today + DateUtils.futureDayCount * 24 * 3600 * 1000L);
        presenter.loadStudyResult(today);
        HomePagePresenter review = new HomePagePresenter();
        review.attachView(view);
        review.loadHomeReview();

        List<StudyCalendarListResponse.ObjBean> days = ((StudyCalendarListResponse) view.last(900025).data).getObj();
        assertEquals(today, days.get(days.size() - 1).getTimeStamp());
        EventMessage dayMessage = view.last(900027);
        assertEquals(today, (long) dayMessage.extra);
        List<StudyResutltListResponse.ObjBean> records = ((StudyResutltListResponse) dayMessage.data).getObj();
        StudyResutltListResponse.ObjBean listening = records.get(records.size() - 1);
        assertEquals(0, listening.getRecordType());
        assertEquals("LC001", listening.getQuestionCode());
        assertTrue(listening.getQuestionName().length() > 0);
        assertEquals(records.size(), ((HomeReviewResponse) view.last(8011).data).getObj().getTodayRecordCount());
    }
}
