/*
 * Drives the practice home screen: a scroll view with pull-to-refresh, a header showing avatar,
 * target score and days to the exam, a banner carousel, up to three entry tiles and a two-tab
 * pager. initData creates the presenters and requests banner and user data, whose results come
 * back through handleMessage as EventMessage codes 8001 (user info), 8003 (banners) and 8004 (ends
 * a visible refresh). onFirstVisible wires the tabs and the scroll and refresh listeners, then
 * calls initBanner, which creates the adapter the 8003 branch fills. The banner and userInfo
 * fields keep the latest responses for updateEntrances, onViewClicked and showTargetAndExamDays.
 */
package com.ixleria.toefl2019.home;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.adapter.ExerciseTypeTabAdapter;
import com.ixleria.toefl2019.home.fragment.PractiseTypeFragment;
import com.ixleria.toefl2019.home.my.userinfo.UserExamActivity;
import com.ixleria.toefl2019.home.my.userinfo.UserInfoActivity;
import com.ixleria.toefl2019.home.my.userinfo.presenter.HomePagePresenter;
import com.ixleria.toefl2019.home.my.userinfo.presenter.UserInfoPresenter;
import com.ixleria.toefl2019.listen.IntensiveListenQuestionListActivity;
import com.ixleria.toefl2019.model.BannerResponse;
import com.ixleria.toefl2019.model.UserInfoResponse;
import com.ixleria.toefl2019.utils.DateUtils2;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.ixleria.toefl2019.view.bannerview.adapter.ViewHolder;
import com.ixleria.toefl2019.view.bannerview.banner_view.BannerAdapter;
import com.ixleria.toefl2019.view.bannerview.banner_view.BannerView;
import com.ixleria.toefl2019.view.bannerview.banner_view.indicator.ImageIndicator;
import com.ixleria.toefl2019.view.roundimageview.RoundedImageView;
import com.ixleria.toefl2019.view.textview.NumFontTextView;
import com.ixleria.toefl2019.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：练习首页Fragment
 *
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PractiseFragment extends ViewPagerBaseFragment implements BaseView {
    /**
     * Each field below is filled by Butter Knife from the view id in its annotation, so none of
     * them may be used before binding has run.
     */
    @BindView(R.id.iv_frame_anim_icon)
    ImageView ivFrameAnimIcon;
    @BindView(R.id.iv_frame_anim_line)
    ImageView ivFrameAnimLine;
    @BindView(R.id.tbl_exercise_type)
    TabLayout tblExerciseType;
    @BindView(R.id.vp_exercise_type)
    CustomViewPager vpExerciseType;
    /**
     * Given to the scroll view as its secondary header in onFirstVisible, next to rlBarSubstitute
     * as the main header.
     */
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;

    @BindView(R.id.bannerHome)
    BannerView bannerHome;
    /**
     * The header keeps pairs of views with the same content: ivUserHead/ivUserHead2,
     * tvAnimScoreNum/tvAnimScoreNum2 and tvDistanceExam/tvDistanceExam2. setHeaderScrolled shows
     * one view of each pair and hides the other, so any text or image change must be applied to
     * both.
     */
    @BindView(R.id.iv_user_head)
    RoundedImageView ivUserHead;
    @BindView(R.id.iv_user_head2)
    RoundedImageView ivUserHead2;
    @BindView(R.id.tv_anim_score_num)
    NumFontTextView tvAnimScoreNum;
    @BindView(R.id.tv_anim_score_num_2)
    NumFontTextView tvAnimScoreNum2;
    @BindView(R.id.tv_unknow_anim_score_hint)
    TextView tvUnknowAnimScoreHint;
    @BindView(R.id.tv_distance_exam)
    NumFontTextView tvDistanceExam;
    @BindView(R.id.tv_distance_exam_2)
    NumFontTextView tvDistanceExam2;
    @BindView(R.id.tv_unknow_distance_exam_hint)
    TextView tvUnknowDistanceExamHint;
    /**
     * Pencil icon by the exam info: made VISIBLE when user info arrives and INVISIBLE when logged
     * out, while setHeaderScrolled changes its image and vertical gravity.
     */
    @BindView(R.id.iv_complete_user_exam_time)
    ImageView ivCompleteUserExamTime;
    /**
     * Refresh header handed to nscvHome; whether it is VISIBLE is the test used throughout this
     * class to decide if a refresh is running and nscvHome.stopRefresh should be called.
     */
    @BindView(R.id.rl_refresh_ui)
    RelativeLayout rlRefreshUI;
    @BindView(R.id.nscv_home)
    FlexibleScrollView nscvHome;
    /**
     * Its top edge is checked on every scroll to pick the header state, and it is also the scroll
     * view's header view.
     */
    @BindView(R.id.rl_bar_substitute)
    RelativeLayout rlBarSubstitute;

    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;

    /**
     * 精听练习
     */
    @BindView(R.id.rl_enter_listen_practise)
    RelativeLayout rlEnterListenPractise;
    /**
     * Title containers whose margins and text sizes updateEntrances rewrites for each tile layout.
     */
    @BindView(R.id.ll_enter_listen_practise_title)
    LinearLayout llEnterListenPractiseTitle;
    @BindView(R.id.tv_enter_listen_practise_title)
    TextView tvEnterListenPractiseTitle;
    @BindView(R.id.tv_enter_listen_practise_hint)
    TextView tvEnterListenPractiseHint;
    /**
     * 陪练营
     */
    @BindView(R.id.rl_training_camp)
    RelativeLayout rlTrainingCamp;
    @BindView(R.id.ll_enter_training_camp_title)
    LinearLayout llEnterTrainingCampTitle;
    @BindView(R.id.tv_enter_training_camp_title)
    TextView tvEnterTrainingCampTitle;
    /**
     * 1v1试听课
     */
    @BindView(R.id.rl_enter_1v1_trial_class)
    RelativeLayout rlEnter1v1TrialClass;
    @BindView(R.id.ll_enter_1v1_trial_class_title)
    LinearLayout llEnter1v1TrialClassTitle;
    @BindView(R.id.tv_enter_1v1_trial_class_title)
    TextView tvEnter1v1TrialClassTitle;

    private boolean initialized = false;
    private final int timeoutMs = 3500;
    private UserInfoPresenter userInfoPresenter;
    private HomePagePresenter bannerPresenter;
    /**
     * Animation currently on ivFrameAnimIcon; replaced at refresh start and again by the delayed
     * switch to the second animation.
     */
    private AnimationDrawable frameAnimation;
    private BannerAdapter<BannerResponse.BannerInfoBean> bannerAdapter;
    /**
     * Last banner response; null means none has arrived yet, which makes initData request one. Its
     * obj also supplies the links for the training camp and 1v1 tiles.
     */
    private BannerResponse banner;
    private final int maxItems = 8;
    private ArrayList<Fragment> fragments;
    /**
     * Parallel to fragments: index 0 is the page created with argument 1 and index 1 the one with
     * argument 2, so the three lists must keep the same length and order.
     */
    private int[] tabTitleIds = {R.string.practise_type_listening, R.string.practise_type_spoken};
    private int[] tabIconIds = {R.drawable.tab_prictice, R.drawable.tab_review};
    /**
     * Set from message 8001 just before showTargetAndExamDays reads it; null until the first such
     * message.
     */
    private UserInfoResponse userInfo;
    private ImageIndicator indicator;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_practise;
    }

    @Override
    protected void initData() {
        // Presenters are created lazily and reused, so calling initData again does not attach a
        // second presenter.
        if (bannerPresenter == null) {
            bannerPresenter = new HomePagePresenter();
            bannerPresenter.attachView(this);
        }
        // Banners are fetched here only until one arrives; later reloads come from the
        // pull-to-refresh start.
        if (null == banner) {
            bannerPresenter.loadBanner();
        }
        if (LoginUtil.isLoggedIn()) {
            if (userInfoPresenter == null) {
                userInfoPresenter = new UserInfoPresenter();
                userInfoPresenter.attachView(this);
            }
            // User info is requested on every call while logged in; its result comes back as
            // message 8001.
            userInfoPresenter.loadUserInfo();
        } else {
            // Logged out: the texts go back to 未知 and both avatars to the default head, since no
            // 8001 message will refill them.
            setUserInfoVisible(false);
            ivUserHead.setImageResource(R.mipmap.home_me_default_head);
            ivUserHead2.setImageResource(R.mipmap.home_me_default_head);
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        vpExerciseType.setForbidScroll(false);
        fragments = new ArrayList<>();
        // Arguments 1 and 2 select the two pages; their order must match tabTitleIds and
        // tabIconIds, which the adapter reads by the same index.
        fragments.add(PractiseTypeFragment.newInstance(1));
        fragments.add(PractiseTypeFragment.newInstance(2));
        final ExerciseTypeTabAdapter tabAdapter = new ExerciseTypeTabAdapter(getChildFragmentManager(), getActivity(), fragments, tabIconIds, tabTitleIds);
        vpExerciseType.setAdapter(tabAdapter);
        // A limit equal to the page count (2) keeps both pages alive when switching tabs instead
        // of rebuilding them.
        vpExerciseType.setOffscreenPageLimit(fragments.size());
        tblExerciseType.setupWithViewPager(vpExerciseType);
        tblExerciseType.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Titles live in custom tab views, so the listener switches tv_title_exercise_type_tab
        // between bold for the selected tab and normal for the tab left.
        tblExerciseType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_exercise_type_tab)).setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_exercise_type_tab)).setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Custom views are attached after setupWithViewPager has created the tabs, since getTabAt
        // only returns tabs that exist. Tab 0 is the initially selected tab, so its title is
        // bolded directly rather than through the listener.
        for (int index = 0; index < fragments.size(); index++) {// 设置每个Tab的自定义视图
            TabLayout.Tab tab = tblExerciseType.getTabAt(index);
            tab.setCustomView(tabAdapter.getTabView(index));
            if (index == 0) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_exercise_type_tab)).setTypeface(Typeface.DEFAULT_BOLD);
            }

        }

        // On every scroll, the header state follows whether rlBarSubstitute's top edge is still
        // fully on screen; isViewTopVisible holds the test.
        nscvHome.setListener(new FlexibleScrollView.ScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                boolean visible = isViewTopVisible(rlBarSubstitute, true);
                setHeaderScrolled(visible);
            }
        });
        nscvHome.setHeaderView(rlBarSubstitute);
        nscvHome.setSecondaryHeaderView(iv_top_bg);

        nscvHome.setRefreshView(rlRefreshUI);
        // Refresh start plays a first frame animation, switches to a second one after 90% of the
        // first's length, and reloads banners, whose 8003 or 8004 reply stops the refresh.
        nscvHome.setOnRefreshAnimationListener(new FlexibleScrollView.OnRefreshAnimationListener() {
            @Override
            public void onRefreshStart() {
                ivFrameAnimIcon.setVisibility(View.VISIBLE);
                ivFrameAnimLine.setVisibility(View.INVISIBLE);
                // Any animation from an earlier refresh is stopped before the field is replaced.
                if (frameAnimation != null) {
                    frameAnimation.stop();
                    frameAnimation = null;
                }
                frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_anim_pull_to_refresh1);
                if (frameAnimation != null) {
                    ivFrameAnimIcon.setImageDrawable(frameAnimation);
                    frameAnimation.start();
                    // 总时长为所有帧时长之和
                    int duration = 0;
                    for (int frame = 0; frame < frameAnimation.getNumberOfFrames(); frame++) {
                        duration += frameAnimation.getDuration(frame);
                    }
                    ivFrameAnimIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // onRefreshEnd does not remove this posted runnable; if the refresh
                            // ended first, it still swaps in the second animation on the now
                            // invisible icon.
                            frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_anim_pull_to_refresh);
                            ivFrameAnimIcon.setImageDrawable(frameAnimation);
                            frameAnimation.start();
                        }
                    }, (int) (duration * 0.9f));
                }

                // Uses the presenter created in initData; the refresh is ended when the 8003 or
                // 8004 message arrives.
                bannerPresenter.loadBanner();
            }

            @Override
            public void onRefreshEnd() {
                // Only the icon and line visibility are swapped back; the animation drawable is
                // left as it is.
                ivFrameAnimIcon.setVisibility(View.INVISIBLE);
                ivFrameAnimLine.setVisibility(View.VISIBLE);
            }
        });
        initBanner();
    }

    /**
     * Passing true only shows the pencil icon. The score and exam texts are filled in by
     * showTargetAndExamDays.
     */
    private void setUserInfoVisible(boolean visible) {
        if (visible) {
            ivCompleteUserExamTime.setVisibility(View.VISIBLE);
        } else {
            tvAnimScoreNum.setText("未知");
            tvAnimScoreNum2.setText("未知");
            tvDistanceExam.setText("未知");
            tvDistanceExam2.setText("未知");

            tvAnimScoreNum.setTypeface(Typeface.DEFAULT_BOLD);
            tvAnimScoreNum2.setTypeface(Typeface.DEFAULT_BOLD);
            tvDistanceExam.setTypeface(Typeface.DEFAULT_BOLD);
            tvDistanceExam2.setTypeface(Typeface.DEFAULT_BOLD);
            ivCompleteUserExamTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleMessage(EventMessage msg) {
        // Each branch checks its code, the payload type and that the bound view it updates is
        // non-null before touching any state.
        super.handleMessage(msg);
        try {
            if (msg.what == 8001 && msg.data != null && msg.data instanceof UserInfoResponse && ivUserHead != null) {
                userInfo = (UserInfoResponse) msg.data;
                setUserInfoVisible(true);
                // userInfo must be assigned before showTargetAndExamDays, which reads it.
                showTargetAndExamDays();
            }
            if (msg.what == 8003 && msg.data != null && msg.data instanceof BannerResponse && bannerHome != null) {
                banner = (BannerResponse) msg.data;
                // Slides are replaced only for a non-empty list, so an empty one keeps the old
                // slides, while the banner field and the entry tiles still follow the new
                // response.
                if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(banner.getObj().getBanner())) {
                    List<BannerResponse.BannerInfoBean> bannerList = banner.getObj().getBanner();
                    bannerAdapter.setDatas(bannerList);
                }
                if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(banner.getObj())) {
                    // The tiles are laid out again from the new response; onViewClicked reads the
                    // same banner, so the visible tiles always match the lists it indexes.
                    updateEntrances();
                }
                // A banner reply ends a pull-to-refresh that is still showing.
                if (rlRefreshUI.getVisibility() == View.VISIBLE) {
                    nscvHome.stopRefresh();
                }
            }
            // 8004 carries no payload checked here; it only stops a visible refresh.
            if (msg.what == 8004 && rlRefreshUI.getVisibility() == View.VISIBLE) {
                nscvHome.stopRefresh();
            }
        } catch (Exception e) {
            LogUtils.e("PractiseFragment", "handleMessage,Exception=" + e.getMessage());
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_user_head, R.id.rl_enter_listen_practise, R.id.rl_training_camp, R.id.rl_enter_1v1_trial_class, R.id.ll_distance_exam_info, R.id.iv_user_head2})
    public void onViewClicked(View view) {
        // Both avatars and the exam info row go through startActivityNeedLogin; the listening tile
        // opens its list with openActivity instead.
        switch (view.getId()) {
            case R.id.iv_user_head:
            case R.id.iv_user_head2:
                getActivityHelper().startActivityNeedLogin(UserInfoActivity.class);
                break;
            case R.id.ll_distance_exam_info:
                getActivityHelper().startActivityNeedLogin(UserExamActivity.class);
                break;
            case R.id.rl_enter_1v1_trial_class:// -> 外部跳转
                // The first vipPage entry is used. updateEntrances shows this entry point only
                // when that list is non-empty.
                WebViewActivity.open(banner.getObj().getVipPage().get(0).getLinkurl(), true, true);
                break;
            case R.id.rl_enter_listen_practise:
                getActivityHelper().openActivity(IntensiveListenQuestionListActivity.class);
                break;
            case R.id.rl_training_camp:// -> 外部跳转
                // The first activityPage entry is used. updateEntrances shows this entry point
                // only when that list is non-empty.
                WebViewActivity.open(banner.getObj().getActivityPage().get(0).getLinkurl(), true, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroy() {
        // Both presenters are detached and set to null before super.onDestroy; a later initData
        // call would create new ones.
        if (bannerPresenter != null) {
            bannerPresenter.detachView();
            bannerPresenter = null;
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
            userInfoPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Chooses one of four tile layouts from whether banner.obj has a non-empty activityPage
     * (training camp) and a non-empty vipPage (1v1 class). A tile is shown only when its list has
     * an entry, which is what lets onViewClicked read get(0) of that list. A null banner or obj
     * counts as both empty. Example: activityPage with one entry and vipPage empty picks the
     * second branch, hiding the 1v1 tile and using x15/x13 title margins with 16 sp titles.
     */
    void updateEntrances() {
        boolean switchActivityPage = false;
        boolean switchVipPage = false;
        if (banner != null && banner.getObj() != null) {
            BannerResponse.ObjBean obj = banner.getObj();
            if (obj.getActivityPage() != null && obj.getActivityPage().size() > 0) {
                switchActivityPage = true;
            }
            if (obj.getVipPage() != null && obj.getVipPage().size() > 0) {
                switchVipPage = true;
            }
        }
        if (switchVipPage && switchActivityPage) {// 陪练营，1V1 - 都有
            rlEnterListenPractise.setBackgroundResource(R.drawable.bg_enter_intensive_listening);
            rlTrainingCamp.setBackgroundResource(R.drawable.bg_enter_training_camp);
            rlTrainingCamp.setVisibility(View.VISIBLE);
            rlEnter1v1TrialClass.setBackgroundResource(R.drawable.bg_enter_1v1_trial_class);
            rlEnter1v1TrialClass.setVisibility(View.VISIBLE);
            tvEnterListenPractiseHint.setVisibility(View.GONE);
            // One LayoutParams object, taken from the listening title, is changed and then set on
            // every visible title, so those titles share one params instance with the same
            // margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llEnterListenPractiseTitle.getLayoutParams();
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x10);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.x10);
            llEnterListenPractiseTitle.setLayoutParams(layoutParams);
            llEnterTrainingCampTitle.setLayoutParams(layoutParams);
            llEnter1v1TrialClassTitle.setLayoutParams(layoutParams);
            // setTextSize with a plain number uses sp; three tiles get 14 sp, while the layouts
            // with fewer tiles use 16 sp.
            tvEnterListenPractiseTitle.setTextSize(14);
            tvEnterTrainingCampTitle.setTextSize(14);
            tvEnter1v1TrialClassTitle.setTextSize(14);
        } else if (!switchVipPage && switchActivityPage) {// 只有陪练营
            rlEnterListenPractise.setBackgroundResource(R.drawable.bg_enter_intensive_listening_half);
            rlTrainingCamp.setBackgroundResource(R.drawable.bg_enter_training_camp_half);
            rlTrainingCamp.setVisibility(View.VISIBLE);
            rlEnter1v1TrialClass.setVisibility(View.GONE);
            tvEnterListenPractiseHint.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llEnterListenPractiseTitle.getLayoutParams();
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x15);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.x13);
            llEnterListenPractiseTitle.setLayoutParams(layoutParams);
            llEnterTrainingCampTitle.setLayoutParams(layoutParams);
            tvEnterListenPractiseTitle.setTextSize(16);
            tvEnterTrainingCampTitle.setTextSize(16);
        } else if (switchVipPage && !switchActivityPage) {// 只有1V1

            rlEnterListenPractise.setBackgroundResource(R.drawable.bg_enter_intensive_listening_half);
            rlTrainingCamp.setVisibility(View.GONE);
            rlEnter1v1TrialClass.setBackgroundResource(R.drawable.bg_enter_1v1_trial_class_half);
            rlEnter1v1TrialClass.setVisibility(View.VISIBLE);
            tvEnterListenPractiseHint.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llEnterListenPractiseTitle.getLayoutParams();
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x15);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.x12);
            llEnterListenPractiseTitle.setLayoutParams(layoutParams);
            llEnter1v1TrialClassTitle.setLayoutParams(layoutParams);
            tvEnterListenPractiseTitle.setTextSize(16);
            tvEnter1v1TrialClassTitle.setTextSize(16);
        } else {// 陪练营，1V1 - 都无
            // Only the listening tile remains, full width with its hint shown and the largest
            // margins (x20).
            rlEnterListenPractise.setBackgroundResource(R.drawable.bg_enter_intensive_listening_only);
            rlTrainingCamp.setVisibility(View.GONE);
            rlEnter1v1TrialClass.setVisibility(View.GONE);
            tvEnterListenPractiseHint.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llEnterListenPractiseTitle.getLayoutParams();
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x20);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.x20);
            llEnterListenPractiseTitle.setLayoutParams(layoutParams);
            tvEnterListenPractiseTitle.setTextSize(16);
        }
    }

    /**
     * getLocalVisibleRect fills the visible part of the view in its own coordinates, so top is 0
     * while its top edge is on screen and grows as it scrolls away. Example: with 30 px scrolled
     * off, top is 30, so the strict test (totalViewVisible true) returns false and the loose test
     * (top >= 0) returns true.
     */
    private static boolean isViewTopVisible(View view, boolean totalViewVisible) {
        Rect scrollBounds = new Rect();
        view.getLocalVisibleRect(scrollBounds);
        if (totalViewVisible) {
            return scrollBounds.top == 0;
        } else {
            return scrollBounds.top >= 0;
        }
    }

    /**
     * true gives the top state: transparent bar, the first view of each pair, w_CCF5F6F9 hint
     * colors and the mipmap pencil; false gives a white bar, the second views, gray hints and the
     * gray pencil. tvAnimScoreNum's visibility doubles as the current state, so repeated calls
     * with the same value return at once on each scroll event.
     */
    public void setHeaderScrolled(boolean scrolled) {
        if (scrolled) {
            if (tvAnimScoreNum.getVisibility() == View.VISIBLE) {
                return;
            }
            tvAnimScoreNum.setVisibility(View.VISIBLE);
            tvAnimScoreNum2.setVisibility(View.GONE);
            tvDistanceExam.setVisibility(View.VISIBLE);
            tvDistanceExam2.setVisibility(View.GONE);
            ivCompleteUserExamTime.setImageResource(R.mipmap.home_me_icon_pencil);
            tvUnknowAnimScoreHint.setTextColor(getContext().getResources().getColor(R.color.w_CCF5F6F9));
            tvUnknowDistanceExamHint.setTextColor(getContext().getResources().getColor(R.color.w_CCF5F6F9));
            rlBar.setBackgroundResource(R.color.w_00FFFFFF);
            ivUserHead.setVisibility(View.VISIBLE);
            ivUserHead2.setVisibility(View.GONE);
            // Gravity is adjusted only while the pencil is shown: top in this state, centred
            // vertically in the other.
            if (ivCompleteUserExamTime.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCompleteUserExamTime.getLayoutParams();
                layoutParams.gravity = Gravity.TOP;
                ivCompleteUserExamTime.setLayoutParams(layoutParams);
            }
        } else {
            if (tvAnimScoreNum.getVisibility() == View.GONE) {
                return;
            }
            tvAnimScoreNum.setVisibility(View.GONE);
            tvAnimScoreNum2.setVisibility(View.VISIBLE);
            tvDistanceExam.setVisibility(View.GONE);
            tvDistanceExam2.setVisibility(View.VISIBLE);
            ivCompleteUserExamTime.setImageResource(R.drawable.home_me_icon_pencil_gray);
            tvUnknowAnimScoreHint.setTextColor(getContext().getResources().getColor(R.color.gray_FF848BA2));
            tvUnknowDistanceExamHint.setTextColor(getContext().getResources().getColor(R.color.gray_FF848BA2));
            rlBar.setBackgroundResource(R.color.w_FFFFFFFF);
            ivUserHead.setVisibility(View.GONE);
            ivUserHead2.setVisibility(View.VISIBLE);
            // Leaving the top state also ends a pull-to-refresh that is still visible.
            if (rlRefreshUI.getVisibility() == View.VISIBLE) {
                nscvHome.stopRefresh();
            }
            if (ivCompleteUserExamTime.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCompleteUserExamTime.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                ivCompleteUserExamTime.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Does nothing until userInfo is set. Score and days are shown as a number plus a
     * one-character unit with the number enlarged 1.5 times; an empty value shows 未知 in bold
     * instead.
     */
    void showTargetAndExamDays() {
        if (userInfo != null) {
            String targetScore = userInfo.getObj().getTargetScore();
            if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(targetScore)) {
                targetScore += "分";
                Spannable spannable = new SpannableString(targetScore);
                // The span covers every character but the unit: "100" becomes "100分", length 4, so
                // characters 0 to 3, the digits, are enlarged.
                spannable.setSpan(new RelativeSizeSpan(1.5F), 0, targetScore.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAnimScoreNum.setText(spannable);
                tvAnimScoreNum2.setText(spannable);
                // setLetterSpacing needs API 21, which the RequiresApi(LOLLIPOP) annotation on the
                // class declares.
                tvAnimScoreNum.setLetterSpacing(0F);
                tvAnimScoreNum2.setLetterSpacing(0F);
            } else {
                tvAnimScoreNum.setText("未知");
                tvAnimScoreNum.setTypeface(Typeface.DEFAULT_BOLD);
                tvAnimScoreNum2.setText("未知");
                tvAnimScoreNum2.setTypeface(Typeface.DEFAULT_BOLD);
            }
            String eaxmTime = userInfo.getObj().getEaxmTime();
            if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(eaxmTime)) {
                long exam = DateUtils2.getDaysUntil(eaxmTime);
                // A past exam date gives a negative count, clamped to 0: -3 shows as "0天".
                if (0 > exam) {
                    exam = 0;
                }
                eaxmTime = exam + "天";
                Spannable spannable = new SpannableString(eaxmTime);
                spannable.setSpan(new RelativeSizeSpan(1.5F), 0, eaxmTime.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDistanceExam.setText(spannable);
                tvDistanceExam2.setText(spannable);
                tvDistanceExam.setLetterSpacing(0F);
                tvDistanceExam2.setLetterSpacing(0F);
            } else {
                tvDistanceExam.setText("未知");
                tvDistanceExam.setTypeface(Typeface.DEFAULT_BOLD);
                tvDistanceExam2.setText("未知");
                tvDistanceExam2.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // The avatar is loaded into both header images only when a URL is present; otherwise
            // they keep their current image. A failed load falls back to the default head.
            if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(userInfo.getObj().getHeadImage())) {
                Glide.with(hostActivity).load(userInfo.getObj().getHeadImage()).error(R.mipmap.home_me_default_head).centerCrop().into(ivUserHead);
                Glide.with(hostActivity).load(userInfo.getObj().getHeadImage()).error(R.mipmap.home_me_default_head).centerCrop().into(ivUserHead2);
            }
        }
    }

    /**
     * Creates the banner adapter with no data; slides arrive later through setDatas in the 8003
     * branch of handleMessage, so this must run before that branch uses bannerAdapter.
     */
    void initBanner() {
        // The raw BannerAdapter type hands each item to convert as Object, so it is cast back to
        // BannerInfoBean there.
        bannerAdapter = new BannerAdapter(getActivity(), R.layout.item_home_practice_banner_for_image, null) {

            @Override
            public void convert(ViewHolder holder, Object item) {
                bindBanner(holder, (BannerResponse.BannerInfoBean) item);
            }

            public void bindBanner(ViewHolder holder, final BannerResponse.BannerInfoBean bannerInfo) {
                ImageView ivBanner = (ImageView) holder.itemView.findViewById(R.id.iv_banner_image_fragment);
                Glide.with(PractiseFragment.this.getActivity())
                        .load(bannerInfo.getImageurl())// 加载的路径
                        .error(R.mipmap.home_practise_banner_default_bg)// 占位符图片
                        .centerCrop()
                        .into(ivBanner);// 需要转换的ImageView对象
                // A slide with a non-empty link opens it in WebViewActivity; without one it shows
                // a centred toast and logs an error.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bannerInfo.getLinkurl())) {
                            WebViewActivity.open(bannerInfo.getLinkurl(), true, true);
                        } else {
                            ToastUtils.show("此轮播没有点击链接", Gravity.CENTER);
                            LogUtils.e("BannerAdapter", "此轮播没有点击链接");
                        }
                    }
                });
            }
        };

        // Dots are x7 by x3 and the selected dot x12 by x3, spaced x3 apart.
        indicator = new ImageIndicator(getActivity());
        indicator.setIndicatorSize((int) getResources().getDimension(R.dimen.x7),
                (int) getResources().getDimension(R.dimen.x3));
        indicator.setSeleteIndicatorSize((int) getResources().getDimension(R.dimen.x12),
                (int) getResources().getDimension(R.dimen.x3));
        // 设置指示器项之间的间距
        indicator.setItemMargin((int) getResources().getDimension(R.dimen.x3));
        indicator.setRules(12, 14);
        indicator.setMargins(0, 0, 0, 25);

        bannerHome.setAdapter(bannerAdapter);
        bannerHome.setMoveSpeed(1F);
        bannerHome.addIndicator(indicator);
    }
}
