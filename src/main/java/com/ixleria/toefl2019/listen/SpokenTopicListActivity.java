/*
 * Topic-based spoken practice screen that pages through one fragment per topic. onCreate binds the
 * pager and title bar and registers for title clicks. It then asks the presenter for the label
 * tree keyed "topic_oral". When event 900005 arrives carrying a TopicLabelListResponse,
 * handleMessage builds the fragments and attaches a pager adapter. It then fills up to three bar
 * titles and hands each fragment its topic. Title-bar clicks move the pager, and page changes
 * highlight the bar item, keeping the two in step.
 */
package com.ixleria.toefl2019.listen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.mycourse.CourseFragmentAdapter;
import com.ixleria.toefl2019.listen.fragment.SpokenTopicFragment;
import com.ixleria.toefl2019.listen.presenter.ListenPracticePresenter;
import com.ixleria.toefl2019.listen.base.RecordPresenter;
import com.ixleria.toefl2019.model.TopicLabelListResponse;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.view.CourseCategoryTitleBar;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class SpokenTopicListActivity extends BaseActivityOfDimen implements
    CourseCategoryTitleBar.OnItemClickListener {

  private CustomViewPager viewPager;
  protected CourseFragmentAdapter pagerAdapter;
  CourseCategoryTitleBar titleBar;
  /**
   * Filled at most once: createFragments returns early when the list is non-empty, so later
   * responses reuse the existing fragments.
   */
  protected List<Fragment> fragments = new ArrayList<>();
  /**
   * Last position chosen from the title bar; written only in onItemClick.
   */
  private int currentPosition = 0;

  /**
   * Created lazily in loadTopics and detached in onDestroy.
   */
  private RecordPresenter presenter;
  /**
   * Most recent topic response; createFragments reads its size to decide how many pages to build.
   */
  TopicLabelListResponse topicResponse;

  public SpokenTopicListActivity() {
    AppMethodBeat.i(55006);
    AppMethodBeat.o(55006);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    AppMethodBeat.i(55007);
    super.onCreate(savedInstanceState);

    // Must run before setOnItemClickListener, since titleBar stays null until findViewById assigns
    // it.
    initViews();
    getCommonPperation().setTitle(getString(R.string.spoken_topic));

    titleBar.setOnItemClickListener(this);

    loadTopics();
    SessionStore.getInstance().setToken("brush_the_questions_topic");
    AppMethodBeat.o(55007);
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_spoken_topic_practise_index;
  }

  @Override
  public void onItemClick(int position) {
    AppMethodBeat.i(55008);
    // Ignores clicks if the pager was not found in the layout.
    if( viewPager != null ) {
      currentPosition = position;
      viewPager.setCurrentItem(position);
    }
    AppMethodBeat.o(55008);
  }

  private void initViews() {
    AppMethodBeat.i(55009);
    viewPager = findViewById(R.id.topicViewPager);
    titleBar = findViewById(R.id.topicBar);
    AppMethodBeat.o(55009);
  }

  private void createFragments() {
    AppMethodBeat.i(55010);
    if (fragments == null || fragments.size() > 0) {
      AppMethodBeat.o(55010);
      return;
    }
    // With no topics, no fragments are made, and setupViewPager then attaches an adapter over an
    // empty list.
    if (topicResponse == null || topicResponse.getObj() == null
        || topicResponse.getObj().size() <= 0) {
      AppMethodBeat.o(55010);
      return;
    }

    int fragmentSize = topicResponse.getObj().size();
    // Each fragment starts with an empty Bundle; its topic is supplied afterwards through
    // setTopicData in handleMessage.
    for (int i = 0; i < fragmentSize; i++) {
      //新建Fragment
      fragments.add(SpokenTopicFragment.newInstance(new Bundle()));
    }
    AppMethodBeat.o(55010);
  }

  private void setupViewPager() {
    AppMethodBeat.i(55011);
    // Runs on every 900005 event, so each call creates a new adapter and adds one more page
    // listener to the same pager.
    pagerAdapter = new CourseFragmentAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        AppMethodBeat.i(54077);
        // A swipe to page i highlights title item i, the reverse of onItemClick.
        titleBar.showItem(i);
        AppMethodBeat.o(54077);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    AppMethodBeat.o(55011);
  }

  private void loadTopics() {
    AppMethodBeat.i(55012);
    // The presenter is built and attached only on the first call; repeat calls just request the
    // label tree again.
    if (presenter == null) {
      presenter = new ListenPracticePresenter();
      presenter.attachView(this);
    }
    presenter.loadLabelTree("topic_oral");
    AppMethodBeat.o(55012);
  }

  @Override
  public void handleMessage(EventMessage mQEvent) {
    AppMethodBeat.i(55013);
    super.handleMessage(mQEvent);

    //口语话题列表
    if (mQEvent.what == 900005
        && mQEvent.data != null && mQEvent.data instanceof TopicLabelListResponse) {
      topicResponse = (TopicLabelListResponse) mQEvent.data;

      //创建
      createFragments();
      setupViewPager();

      // Needs at least three topics (size > 2). Only the first three names are shown, and with
      // fewer topics the bar titles are left unchanged.
      if (topicResponse.getObj() != null && topicResponse.getObj().size() > 2) {
        titleBar.setTitle(
            topicResponse.getObj().get(0).getName(),
            topicResponse.getObj().get(1).getName(),
            topicResponse.getObj().get(2).getName()
        );
      }

      if (topicResponse.getObj() != null) {
        int fragmentSize = fragments.size();
        int dataSize = topicResponse.getObj().size();
        // Bounded by both sizes. With 3 fragments and a response of 5 topics, only topics 0 to 2
        // are passed on; with 5 fragments and 3 topics, fragments 3 and 4 keep their old data.
        for (int i = 0; i < fragmentSize && i < dataSize; i++) {
          SpokenTopicFragment fragment = (SpokenTopicFragment) fragments.get(i);
          fragment.setTopicData(topicResponse.getObj().get(i));
        }
      }

    }
    AppMethodBeat.o(55013);
  }

  @Override
  public void onDestroy() {
    AppMethodBeat.i(55014);
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
    AppMethodBeat.o(55014);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    AppMethodBeat.at(this,hasFocus);
  }
}
