package com.ixleria.toefl2019.listen.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.ListScreens;
import com.ixleria.toefl2019.model.PracticeSelectResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.TopicLabelListResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The practice lists (P1-P8) as the list screens get them from the presenter and the server. */
@RunWith(RobolectricTestRunner.class)
public class ListenPracticePresenterTest {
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

    private final RecordingView view = new RecordingView();
    private ListenPracticePresenter presenter;

    private void start() {
        presenter = new ListenPracticePresenter();
        presenter.attachView(view);
    }

    private Object await(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; view.messages.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, view.messages.size());
        return view.messages.get(count - 1).data;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aChosenFilterListsOnlyItsLabelsAndAFinishedTestMarksItsQuestionAndPaper() throws Exception {
        start();
        presenter.startRecord("screen_listen");
        PracticeSelectResponse filters = (PracticeSelectResponse) await(1);
        PracticeSelectResponse.ObjBean lecture = filters.getObj().get(1);
        assertEquals("Lecture", lecture.getName());
        presenter.uploadRecords(lecture.getId(), lecture.getChildrenIds(), "listen");
        List<QuestionListResponse.ObjBean> only = (List<QuestionListResponse.ObjBean>) await(2);
        assertEquals(1, only.size());
        assertEquals("LL001", only.get(0).getToeflQuestionInfoVoS().get(0).getQuestionCode());

        // a user of this test alone, so that other tests' answers don't show in its lists
        String id = ListScreens.answer(ListScreens.signIn("19001"), "LC001", true, "LC001-1=B", "LC001-2=A") + "";
        presenter.uploadRecords(-1, null, "order");
        List<QuestionListResponse.ObjBean> order = (List<QuestionListResponse.ObjBean>) await(3);
        QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean done = order.get(0).getToeflQuestionInfoVoS().get(0);
        assertTrue(done.isHasResult() && done.isLastStudy());
        assertEquals(1, done.getCorrectQuestionCount());
        assertEquals(2, done.getChildQuestionCount());
        assertEquals(Integer.parseInt(id), done.getLastResultId());
        assertTrue(order.get(0).isContainPaperResult());
        assertTrue(Arrays.asList(order.get(0).getResultIdS().split(",")).contains(id));
        assertFalse(order.get(1).getToeflQuestionInfoVoS().get(0).isHasResult());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aTopicOfTheTreeListsItsQuestionsAndTheCachedTreeComesFirst() throws Exception {
        start();
        presenter.stopRecord("topic");
        TopicLabelListResponse tree = (TopicLabelListResponse) await(1);
        assertEquals(2, tree.getObj().size());
        TopicLabelListResponse.ObjBean.ChildrenBeanX.ChildrenBean topic = tree.getObj().get(1).getChildren().get(0).getChildren().get(0);
        assertEquals("Biology", topic.getName());
        presenter.setRecording(topic.getId() + "", false);
        List<QuestionListResponse.ObjBean> questions = (List<QuestionListResponse.ObjBean>) await(2);
        assertEquals(1, questions.size());
        assertEquals("LL001", questions.get(0).getToeflQuestionInfoVoS().get(0).getQuestionCode());

        presenter.stopRecord("topic_oral");
        assertEquals(3, ((TopicLabelListResponse) await(3)).getObj().size());
        // a second request shows the cached tree at once, before the server answers
        presenter.stopRecord("topic");
        assertNotNull(view.messages.get(3).data);
        assertEquals(900005, view.messages.get(3).what);
    }
}
