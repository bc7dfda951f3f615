/*
 * Shows one listening topic as a view pager. The original-text fragment is always page 0. A result
 * fragment is added as page 1 only when the extras carry isNeedResultPage = true, which
 * TestPaperResultActivity sets. The tabs are visible only in that two-page case. Back, toolbar
 * home, destroy and activity results all reach the page-0 fragment by casting fragments.get(0),
 * which depends on onCreate always adding it first.
 */
package com.ixleria.toefl2019.listen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.listen.adapter.FragmentListAdapter;
import com.ixleria.toefl2019.listen.fragment.TopicOriginalFragment;
import com.ixleria.toefl2019.listen.fragment.TopicResultFragment;
import com.ixleria.toefl2019.model.CheckoutAnsweringResponse;
import com.ixleria.toefl2019.utils.OverlayHelper;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

/**
 * describe:题目原文与结果的合页Activity
 */
public class TopicOriginalAndResultActivity extends BaseActivityOfDimen implements BaseView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    /**
     * Cached intent extras, filled on the first call to getArgumentsBundle.
     */
    private Bundle arguments;
    boolean needResultPage = false;
    /**
     * Tab titles by page index. There are two entries, one for each page the activity can create.
     */
    private int[] tabTitles = new int[]{R.string.tab_topic_original, R.string.tab_topic_result};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCommonPperation().setTitle("");
        arguments = getArgumentsBundle();
        if(arguments != null){
            // With no extras or no flag, the value stays false and only the original page is
            // built.
            needResultPage = arguments.getBoolean("isNeedResultPage", false);
        }

        // The list is emptied before the pages are added, so index 0 is always the new
        // TopicOriginalFragment.
        fragments.clear();
        fragments.add(new TopicOriginalFragment());
        if(needResultPage){
            fragments.add(new TopicResultFragment());
            tabLayout.setVisibility(View.VISIBLE);
        }else{
            tabLayout.setVisibility(View.GONE);
            tabLayout.removeAllTabs();
        }

        tabLayout.removeAllTabs();
        viewPager.setForbidScroll(false);
        viewPager.setInterceptSwipeRight(false);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit is set to the page count, 1 or 2, so the other page stays alive when it is off
        // screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        if(needResultPage){
            // setupWithViewPager creates one tab for each adapter page. The titles are then set by
            // index from tabTitles.
            tabLayout.setupWithViewPager(viewPager);
            for(int i=0; i<fragments.size();i++){
                tabLayout.getTabAt(i).setText(tabTitles[i]);
            }
        }
        // Shows a guide overlay using the rl_guide_word_translate layout, keyed by
        // "GuideKeyWordTranslate".
        OverlayHelper.showOverlay(TopicOriginalAndResultActivity.this, R.layout.rl_guide_word_translate, "GuideKeyWordTranslate", null, null);
    }

    /**
     * 获取传递过来的数据
     */
    public Bundle getArgumentsBundle() {
        // Reads the extras only once. Later calls return the same Bundle.
        if (arguments == null) {
            arguments = getIntent().getExtras();
        }
        return arguments;
    }

    /**
     * Passes the answering position on to the original-text fragment.
     */
    public void setCurrentQuestion(int answerCurrentPosition) {
        if(fragments != null && fragments.get(0) != null && fragments.get(0) instanceof TopicOriginalFragment){
            ((TopicOriginalFragment)fragments.get(0)).openAnswering(answerCurrentPosition);
        }
    }

    /**
     * 显示答案
     */
    public void showAnsweringResult(CheckoutAnsweringResponse.objBean objBean) {
        // Passes the check-answer data on to the original-text fragment, which shows it in its
        // dialog.
        if(fragments != null && fragments.get(0) != null && fragments.get(0) instanceof TopicOriginalFragment){
            ((TopicOriginalFragment)fragments.get(0)).showCheckoutDialog(objBean);
        }
    }

    @Override
    public void onBackPressed() {
        // Pauses the audio before either branch, so it stops whether the screen closes or a dialog
        // appears.
        if(getOriginalFragment() != null) {
            getOriginalFragment().pauseAudio();
        }
        // On page 0, back opens the fragment's exit dialog instead of closing the screen. On the
        // result page, the normal back behaviour applies.
        if(viewPager != null && viewPager.getCurrentItem() == 0){
            ((TopicOriginalFragment)fragments.get(0)).showExitDialog();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(getOriginalFragment() != null) {
                getOriginalFragment().pauseAudio();
            }
            // Returning true consumes the home click, so the parent's handling is skipped on page
            // 0.
            if(viewPager != null && viewPager.getCurrentItem() == 0){
                ((TopicOriginalFragment)fragments.get(0)).showExitDialog();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The audio is paused before the fragments are torn down by super.onDestroy.
        getOriginalFragment().pauseAudio();
        super.onDestroy();
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Returns page 0 as a TopicOriginalFragment, or null when the list is null, empty or holds
     * null first.
     */
    public TopicOriginalFragment getOriginalFragment(){
        if(fragments != null && fragments.size()>0 && fragments.get(0) != null){
            return (TopicOriginalFragment)fragments.get(0);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the request code matched here, the favourite state and word from the result intent
        // are passed to the original-text fragment.
        if(requestCode == 0x2728) {
            boolean colloectWordStatus = data.getBooleanExtra("key_word_is_favor", false);
            String colloectWord = data.getStringExtra("key_target_word");
            ((TopicOriginalFragment)fragments.get(0)).updateFavorWord(colloectWordStatus,colloectWord);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_original_and_result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
