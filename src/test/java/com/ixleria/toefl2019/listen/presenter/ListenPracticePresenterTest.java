package com.ixleria.toefl2019.listen.presenter;

import static org.junit.Assert.assertEquals;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.model.TopicLabelListResponse;

import org.junit.Test;

/** The topic tree as the list screen gets it from the presenter: from the server, then from its cache. */
public class ListenPracticePresenterTest extends AppTest {
    @Test
    public void theCachedTreeComesFirst() {
        ListenPracticePresenter presenter = new ListenPracticePresenter();
        Messages view = new Messages();
        presenter.attachView(view);
        presenter.loadLabelTree("topic");
        assertEquals(2, ((TopicLabelListResponse) view.get(1).data).getObj().size());
        // a second request shows the cached tree at once, before the server answers
        presenter.loadLabelTree("topic");
        assertEquals(2, view.messages.size());
        assertEquals(900005, view.messages.get(1).what);
        assertEquals(2, ((TopicLabelListResponse) view.messages.get(1).data).getObj().size());
    }
}
