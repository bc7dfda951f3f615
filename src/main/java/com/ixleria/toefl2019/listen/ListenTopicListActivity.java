/*
 * Hosts the topic listening practice screen: a title bar over a pager with two pages, dialog
 * topics first and lecture topics second. onCreate finds the views, wires title bar clicks, builds
 * the fragments, attaches the pager adapter, then asks the presenter to load the "topic" label
 * tree. The result arrives through handleMessage, and its two top-level entries are handed to the
 * two fragments in that order. Title bar taps move the pager and pager changes highlight the title
 * bar item, keeping the two in step. The presenter is detached in onDestroy.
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
import com.ixleria.toefl2019.listen.fragment.BaseTopicLabelFragment;
import com.ixleria.toefl2019.listen.fragment.DialogTopicFragment;
import com.ixleria.toefl2019.listen.fragment.LectureTopicFragment;
import com.ixleria.toefl2019.listen.presenter.ListenPracticePresenter;
import com.ixleria.toefl2019.listen.base.RecordPresenter;
import com.ixleria.toefl2019.model.TopicLabelListResponse;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.view.CourseCategoryTitleBar;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力专项练习
 */
public class ListenTopicListActivity extends BaseActivityOfDimen implements CourseCategoryTitleBar.OnItemClickListener{

    CourseCategoryTitleBar titleBar;
    /**
     * Declared as the base fragment type so both pages can receive label data through
     * setLabelData.
     */
    private BaseTopicLabelFragment dialogFragment;
    private BaseTopicLabelFragment lectureFragment;
    /**
     * 记录上次选择的项目
     */
    private int currentPosition = 0;
    /**
     * fragment容器
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * viewpager
     */
    private CustomViewPager viewPager;
    /**
     * viewpager适配器
     */
    protected CourseFragmentAdapter pagerAdapter;
    private RecordPresenter presenter;
    TopicLabelListResponse topicLabelResponse;

    public ListenTopicListActivity() {
        AppMethodBeat.i(54140);
        AppMethodBeat.o(54140);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54141);
        super.onCreate(savedInstanceState);
        // Must run first: the title bar listener, initViewPager and the page listener all use the
        // views found here.
        initViews();
        getCommonPperation().setTitle(getString(R.string.listen_topic));
        titleBar.setOnItemClickListener(this);
        // Fragments are built before the pager because the adapter takes the fragment list.
        initFragments();
        initViewPager();
        initPresenter();
        SessionStore.getInstance().setToken("brush_the_questions_topic");
        AppMethodBeat.o(54141);
    }

    @Override
    public void onItemClick(int position) {
        AppMethodBeat.i(54142);
        if (viewPager != null) {
            currentPosition = position;
            viewPager.setCurrentItem(position);
        }
        AppMethodBeat.o(54142);
    }
    private void initViews() {
        AppMethodBeat.i(54143);
        viewPager = findViewById(R.id.topicViewPager);
        titleBar = findViewById(R.id.topicBar);
        AppMethodBeat.o(54143);
    }
    private void initFragments() {
        AppMethodBeat.i(54144);
        if(getSupportFragmentManager()!=null) {
            // Reuses fragments the manager already holds under their class-name tags, so a
            // recreated activity does not create a second pair.
            dialogFragment = (DialogTopicFragment)getSupportFragmentManager().findFragmentByTag(DialogTopicFragment.class.getSimpleName());
            lectureFragment = (LectureTopicFragment)getSupportFragmentManager().findFragmentByTag(LectureTopicFragment.class.getSimpleName());
        }
        if(dialogFragment==null) {
            dialogFragment = DialogTopicFragment.newInstance(new Bundle());
        }
        if(lectureFragment==null) {
            lectureFragment = LectureTopicFragment.newInstance(new Bundle());
        }
        // Order fixes positions: index 0 is dialog topics and index 1 is lectures, matching the
        // title bar items and the order of the loaded label data.
        fragments.add(dialogFragment);
        fragments.add(lectureFragment);
        AppMethodBeat.o(54144);
    }

    private void initViewPager() {
        AppMethodBeat.i(54145);
        pagerAdapter = new CourseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(54326);
                // Keeps the title bar highlight in step when the page changes by swipe rather than
                // by a title bar tap.
                titleBar.showItem(position);
                AppMethodBeat.o(54326);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        AppMethodBeat.o(54145);
    }
    private void initPresenter(){
        AppMethodBeat.i(54146);
        // The presenter is created and attached only once, but the label tree is requested on
        // every call.
        if(presenter==null) {
            presenter = new ListenPracticePresenter();
            presenter.attachView(this);
        }
        presenter.loadLabelTree("topic");
        AppMethodBeat.o(54146);
    }
    @Override
    public void handleMessage(EventMessage message) {
        AppMethodBeat.i(54147);
        super.handleMessage(message);
        switch (message.what) {
            case 900005:
                // Only messages with this code carrying a TopicLabelListResponse are used;
                // anything else is ignored.
                if(message.data!=null&&message.data instanceof TopicLabelListResponse) {
                    topicLabelResponse = (TopicLabelListResponse) message.data;
                    // Exactly two top-level labels are required: the first goes to the dialog page
                    // and the second to the lecture page. Any other count leaves both pages
                    // without data.
                    if(topicLabelResponse.getObj()!=null&&topicLabelResponse.getObj().size()==2) {
                        if (dialogFragment != null) {
                            dialogFragment.setLabelData(topicLabelResponse.getObj().get(0));
                        }
                        if (lectureFragment != null) {
                            lectureFragment.setLabelData(topicLabelResponse.getObj().get(1));
                        }
                    }
                }
                break;
        }
        AppMethodBeat.o(54147);
    }
    @Override
    public void onDestroy() {
        AppMethodBeat.i(54148);
        super.onDestroy();
        // Detaches so the presenter no longer delivers results to this destroyed activity.
        if(presenter!=null){
            presenter.detachView();
        }
        AppMethodBeat.o(54148);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_listen_topic_practise_index;
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
