package com.ixleria.toefl2019.listen.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.TopicLabelListResponse;

import org.junit.Test;

import java.util.List;

/** The topic trees (P4, P7) and a topic's questions (P5) as the list screens get them from the presenter: from the server, then from its cache. */
public class ListenPracticePresenterTest extends AppTest {
    @SuppressWarnings("unchecked")
    @Test
    public void aTopicOfTheTreeListsItsQuestionsAndTheCachedTreeComesFirst() {
        ListenPracticePresenter presenter = new ListenPracticePresenter();
        Messages view = new Messages();
        presenter.attachView(view);
        presenter.stopRecord("topic");
        TopicLabelListResponse tree = (TopicLabelListResponse) view.get(1).data;
        assertEquals(2, tree.getObj().size());
        TopicLabelListResponse.ObjBean.ChildrenBeanX.ChildrenBean topic = tree.getObj().get(1).getChildren().get(0).getChildren().get(0);
        assertEquals("Biology", topic.getName());
        presenter.setRecording(topic.getId() + "", false);
        List<QuestionListResponse.ObjBean> questions = (List<QuestionListResponse.ObjBean>) view.get(2).data;
        assertEquals(1, questions.size());
        assertEquals("LL001", questions.get(0).getToeflQuestionInfoVoS().get(0).getQuestionCode());

        presenter.stopRecord("topic_oral");
        assertEquals(3, ((TopicLabelListResponse) view.get(3).data).getObj().size());
        // a second request shows the cached tree at once, before the server answers
        presenter.stopRecord("topic");
        assertNotNull(view.messages.get(3).data);
        assertEquals(900005, view.messages.get(3).what);
    }
}
