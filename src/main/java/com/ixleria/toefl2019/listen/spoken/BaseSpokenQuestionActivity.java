/*
 * Drives a spoken-task question screen. It reads the question's identifiers and data from the
 * launching Intent, then requests the favourite status, the record count and the stem words, and
 * builds a two-page pager of record lists (record wall first, my answers second). Server replies
 * come back through handleMessage by integer code and update the favourite star, the second tab's
 * title, the favourite-reason popup and the word index. buildWordIndex and updateWordNote keep
 * wordNotesMap of matched offsets, which highlightWords turns into coloured spans. The fragments'
 * players are released on pause and after an answer id arrives, and the question player pauses
 * when a record starts.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.BaseFragment;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.mycourse.CourseFragmentAdapter;
import com.ixleria.toefl2019.listen.favor.presenter.FavorQuestionPresenterImpl;
import com.ixleria.toefl2019.listen.popwindow.WordInfoPopWindow;
import com.ixleria.toefl2019.listen.presenter.WordInfoPresenter;
import com.ixleria.toefl2019.listen.base.ReportPresenter;
import com.ixleria.toefl2019.listen.spoken.fragment.MyRecordListFragment;
import com.ixleria.toefl2019.listen.spoken.fragment.RecordWallFragment;
import com.ixleria.toefl2019.listen.spoken.popup.FavorPopup;
import com.ixleria.toefl2019.listen.spoken.popup.FavorReasonAdapter;
import com.ixleria.toefl2019.model.CheckoutAnsweringResponse;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.RecordCountResponse;
import com.ixleria.toefl2019.question.result.review.ResultPresenter;
import com.ixleria.toefl2019.utils.DeviceUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.OverlayHelper;
import com.ixleria.toefl2019.utils.WordMatcher;
import com.ixleria.toefl2019.utils.audio.IjkPlayer;
import com.ixleria.toefl2019.view.CourseCategoryTitleBar;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.ixleria.toefl2019.view.InterceptTouchRelativeLayout;
import com.ixleria.toefl2019.view.MyImageView;
import com.ixleria.toefl2019.view.library.OnSelectListener;
import com.ixleria.toefl2019.view.library.SelectableTextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for spoken-question screens. playerHelper, readingText, questionText and the two
 * text views are never assigned in this class, so they stay null until a subclass sets them.
 * onLoadFinished, onRecordPlayStop and onTextSelectBefor are empty hooks for subclasses.
 */
public abstract class BaseSpokenQuestionActivity extends BaseActivityOfDimen implements View.OnClickListener, FavorReasonAdapter.OnReasonSelectedListener, OnSelectListener {

    /**
     * Log tag used by onClick when the favourite presenter is missing.
     */
    protected final String tag = BaseSpokenQuestionActivity.class.getSimpleName();
    /**
     * Found by id in initPlayer rather than bound. Its second title gets a count suffix from the
     * record-count reply.
     */
    CourseCategoryTitleBar topBar;
    @BindView(R.id.cdl_main)
    protected CoordinatorLayout cdlMain;
    @BindView(R.id.favorImg)
    protected MyImageView favorImg;
    @BindView(R.id.favorTv)
    protected TextView favorTv;
    @BindView(R.id.favorRl)
    protected LinearLayout favorRl;
    @BindView(R.id.goToAnswerRl)
    protected RelativeLayout goToAnswerRl;
    /**
     * Swipe paging is turned off in initPlayer, so pages change through topBar item clicks.
     */
    private CustomViewPager recordViewPager;
    protected TextView moreTextView;
    protected CourseFragmentAdapter pagerAdapter;
    /**
     * The order is fixed by initFragments: index 0 is the record wall and index 1 is my record
     * list, matching the first and second topBar titles.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Held as BaseFragment and cast back to the concrete types in refreshRecords and stopRecords.
     */
    private BaseFragment recordWallFragment, myRecordListFragment;
    private int currentPage = 0;
    /**
     * The launching Intent's extras. The same bundle is passed to both fragments' newInstance, and
     * it later receives "TestResultId" when an answer id comes back.
     */
    protected Bundle extras;
    @BindView(R.id.spokenQuestionContentRl)
    protected RelativeLayout spokenQuestionContentRl;
    @BindView(R.id.mainRootView)
    protected InterceptTouchRelativeLayout mainRootView;
    /**
     * 数据源
     */
    protected QuestionListResponse.ObjBean questionLabel;
    protected ExamData examData;
    protected FavorQuestionPresenterImpl favorPresenter;
    protected FavorQuestionSelectionResponse favorResponse;
    protected FavorPopup answerPopup;
    protected FavorReasonAdapter answerAdapter;
    protected ResultPresenter resultPresenter;
    /**
     * Declared as ReportPresenter but created as a WordInfoPresenter. It is used only for
     * loadWordsInStem.
     */
    private ReportPresenter dataPresenter;
    /**
     * Maps word to (readingKey or questionKey) to the start offsets in that text. For example,
     * "cell" found at 4 and 20 in the reading gives {"cell": {"Reading": [4, 20]}}. Words found in
     * neither text are left out. The map stays null until it is first built or a word is added.
     */
    private HashMap<String, HashMap<String, List<Integer>>> wordNotesMap;//单词index map
    /**
     * Replaced by the list carried in the 900061 reply.
     */
    private List<String> wordList = new ArrayList<>();
    /**
     * When 1, highlightWords adds a one-shot line-count check that shows or hides moreTextView.
     */
    protected int collapsible = 1;//是否折叠
    /**
     * Inner-map keys that tell which text an offset list belongs to.
     */
    public final String readingKey = "Reading", questionKey = "Question";
    /**
     * Stays -1 when the Intent has no "QuestionLabelID". It is sent to the presenters as the
     * string "-1".
     */
    protected int questionLabelId = -1;
    /**
     * Replaced by the id from the 900069 reply and sent with addToCollection.
     */
    protected String testResultId = "", questionTitleName = "";
    protected String questionCode = "";
    /**
     * Passed to FavorReasonAdapter. A value above 0 enables the popup's confirm button as soon as
     * it opens.
     */
    protected int currentAnswerIndex = -1;//已选答案index
    protected IjkPlayer playerHelper;

    /**
     * Created only when DeviceUtils.needsCustomSelection() is true. A touch on the root view
     * clears their selections.
     */
    private SelectableTextHelper questionSelectHelper, readingSelectHelper;

    protected String prePath = "", lrcJson = "", mp3Time = "";
    /**
     * True when the content container is at wrap-content height. setContentExpanded writes the
     * negation of its argument here, and onClick reads it to choose the toggle direction.
     */
    protected boolean expanded = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_spoken_question;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initQuestionView();
        initPlayer();
        loadFavorStatus();
        initFragments();
        initPager();
        // Any touch on the root layout drops selections made through the custom selection helpers.
        mainRootView.setTouchClickListener(new InterceptTouchRelativeLayout.TouchClickListener() {
            @Override
            public void touchClick() {
                clearSelections();
            }
        });
    }


    /**
     * 查询收藏状态
     */
    protected void loadFavorStatus() {
        if (favorPresenter == null) {
            favorPresenter = new FavorQuestionPresenterImpl();
            favorPresenter.attachView(this);
        }
        favorPresenter.checkFavorite(questionCode);

        loadFavorCount();
    }


    /**
     * Public so the count can be requested again. The 900071 case turns the reply into the second
     * tab's title.
     */
    public void loadFavorCount() {
        if (favorPresenter == null) {
            favorPresenter = new FavorQuestionPresenterImpl();
            favorPresenter.attachView(this);
        }
        favorPresenter.loadRecordCount(questionLabelId + "", questionCode);
    }

    /**
     * 监听收藏相关的服务端响应
     */
    @Override
    public void handleMessage(EventMessage event) {
        super.handleMessage(event);
        switch (event.what) {
            //查询收藏选项
            case 900041: {
                // Anything other than a FavorQuestionSelectionResponse is dropped before the cast.
                if (event.data == null || !(event.data instanceof FavorQuestionSelectionResponse)) {
                    return;
                }
                favorResponse = (FavorQuestionSelectionResponse) event.data;
                // The first reply builds the adapter. Later replies only tell the existing adapter
                // to refresh.
                if (answerAdapter == null) {
                    answerAdapter = new FavorReasonAdapter(BaseSpokenQuestionActivity.this, favorResponse, this, currentAnswerIndex);
                } else {
                    answerAdapter.notifyDataSetChanged();
                }
                // The popup is built once and reused. Its dismiss listener does nothing.
                if (answerPopup == null) {
                    answerPopup = new FavorPopup(this, answerAdapter, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    }, BaseSpokenQuestionActivity.this);
                }
                // A popup that is already showing is left as is, so a repeated reply does not open
                // it twice. Otherwise confirm stays disabled until onReasonSelected, unless a
                // prior answer index above 0 exists.
                if (!answerPopup.isShowing()) {
                    if (currentAnswerIndex > 0) {
                        answerPopup.setConfirmEnabled(true);
                    }
                    answerPopup.show(BaseSpokenQuestionActivity.this, mainRootView);
                }
            }
            break;
            //查询收藏状态
            case 9000613: {
                // A Boolean reply sets the star directly, with no animation.
                if (event.data != null && event.data instanceof Boolean) {
                    updateFavorState((Boolean) event.data, false);
                }
            }
            break;
            //提交收藏结果
            case 900121: {
                // These two codes carry no data check. animate is true in both, but
                // updateFavorState uses it only in the favoured branch.
                BaseApplication.toast("收藏成功");
                updateFavorState(true, true);//后台已成功
            }
            break;
            //取消收藏结果
            case 900123: {
                BaseApplication.toast("取消收藏成功");
                updateFavorState(false, true);//后台已成功
            }
            break;
            //提交答案成功
            case 900069:
                // The reply's id replaces testResultId, then the record players are released and
                // the onLoadFinished hook runs.
                if (event.data != null) {
                    CheckoutAnsweringResponse mCheckoutAnsweringResponse = (CheckoutAnsweringResponse) event.data;
                    // The new id goes into the extras bundle and the testResultId field.
                    testResultId = mCheckoutAnsweringResponse.getObj().getTestResultId() + "";
                    extras.putString("TestResultId", testResultId);
                    reloadRecords();
                    onLoadFinished();
                } else {
                    BaseApplication.toast("获取考试id错误");
                }
                break;
            case 900071:
                if (event.data != null && event.data instanceof RecordCountResponse) {
                    RecordCountResponse rcr = (RecordCountResponse) event.data;
                    String count = "";
                    // The suffix appears only for a count above 0. For example, 3 gives "(3)"
                    // after the second title, and 0 leaves the plain title.
                    if (rcr != null && rcr.getObj() > 0) {
                        count = "(" + rcr.getObj() + ")";
                    }

                    topBar.setTitle("高分录音", "我的作答" + count);

                }

                break;
            case 900061:
                if (null == event.data) {
                    return;
                }
                // A null or empty list returns before rebuilding, so the previous wordNotesMap and
                // highlights stay in place.
                wordList = ((ListResponse) event.data).getObj();
                if (null == wordList || wordList.size() <= 0) {
                    return;
                }
                // Matching uses readingText and questionText, so they must be set before this
                // reply arrives for any word to be found.
                buildWordIndex();

                break;
            default:
                break;
        }
    }

    @Override
    public void onReasonSelected(int reasonId) {
        if (answerPopup != null) {
            answerPopup.setConfirmEnabled(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (favorPresenter != null) {
            favorPresenter.detachView();
        }
        if (dataPresenter != null) {
            dataPresenter.detachView();
        }
        if (resultPresenter != null) {
            resultPresenter.detachView();
        }
    }

    /**
     * Without extras, every field keeps its declared default. With extras, a missing string key
     * yields null and replaces the "" defaults. The label id is read through getIntExtra, with -1
     * as its default.
     */
    private void initQuestionView() {
        extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }
        questionLabelId = getIntent().getIntExtra("QuestionLabelID", -1);
        examData = (ExamData) extras.getSerializable("ExamData");
        testResultId = extras.getString("TestResultId");
        questionCode = extras.getString("questionCode");
        questionLabel = (QuestionListResponse.ObjBean) extras.getSerializable("QuestionLabel");
        questionTitleName = extras.getString("QuestionTitleName");
        lrcJson = extras.getString("LrcDataJson");
        prePath = extras.getString("PrePath");
        mp3Time = extras.getString("mp3Time");
    }

    /**
     * Plain source texts used both for word matching and as the base of the highlighted spans.
     */
    String readingText;
    String questionText;

    /**
     * Wires the view side: guide overlays, pager and title bar, click listeners, and the stem-word
     * request.
     */
    private void initPlayer() {
        // The word-translation guide is shown from the first guide's callback, so the two overlays
        // run one after the other.
        OverlayHelper.showOverlay(this, R.layout.rl_guide_spoken_to_wall, "GuideKeySpokenToWall",
                null, new OverlayHelper.ActivityCallback() {
                    @Override
                    public void onAction(Activity activity) {
                        OverlayHelper.showOverlay(activity, R.layout.rl_guide_word_translate, "GuideKeyWordTranslate",
                                null, null);//单词翻译引导条
                    }
                });
        recordViewPager = findViewById(R.id.recordViewPager);
        recordViewPager.setForbidScroll(true);
        moreTextView = findViewById(R.id.spokenTaskMoreTv);
        moreTextView.setOnClickListener(this);
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("高分录音", "我的作答");
        // A tab click moves the pager to the same index. This is the only way pages change, since
        // swiping is off.
        topBar.setOnItemClickListener(new CourseCategoryTitleBar.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (recordViewPager != null) {
                    currentPage = position;
                    recordViewPager.setCurrentItem(position);
                }
            }
        });
        AppBarLayout appBar = findViewById(R.id.appBar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Each offset change sets the bar background to the same white colour resource.
                appBarLayout.setBackgroundColor(getResources().getColor(R.color.w_FFFFFFFF));
            }
        });
        goToAnswerRl.setOnClickListener(this);
        favorRl.setOnClickListener(this);
        if (dataPresenter == null) {
            dataPresenter = new WordInfoPresenter();
            dataPresenter.attachView(this);
        }
        // The word list that drives buildWordIndex arrives through handleMessage's 900061 case.
        dataPresenter.loadWordsInStem(questionCode);
    }


    @Instrumented
    @Override
    public void onClick(View v) {
        // The analytics hook and the base class's click handling both run before this class's own
        // ids are matched.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.goToAnswerRl://去作答
                if (resultPresenter == null) {
                    resultPresenter = new ResultPresenter();
                    resultPresenter.attachView(this);
                }
                // The label id is sent as a string together with questionCode.
                resultPresenter.checkoutAnswering(questionLabelId + "", questionCode);

                break;
            case R.id.confirmFavorTv: {//提交收藏
                if (resultPresenter == null) {
                    resultPresenter = new ResultPresenter();
                    resultPresenter.attachView(this);
                }
                if (null != answerAdapter) {
                    // Nothing is sent until the reason adapter exists. The selected reason id and
                    // the current testResultId go with the request.
                    resultPresenter.addToCollection(questionCode, answerAdapter.getSelectedTypeId() + "", questionLabelId + "", questionCode, testResultId);
                }
            }
            break;
            case R.id.favorRl://收藏
                // The favoured state is read from the label text that updateFavorState sets.
                // Removing a favourite calls the server directly. Adding one first requests the
                // "oral" reason list, and the reason popup opens when a
                // FavorQuestionSelectionResponse reaches handleMessage.
                if (favorTv.getText().equals("已收藏")) {
                    if (resultPresenter == null) {
                        resultPresenter = new ResultPresenter();
                        resultPresenter.attachView(this);
                    }
                    if (resultPresenter != null) {
                        resultPresenter.removeFromCollection(questionCode, questionCode);
                    }
                } else {
                    if (favorPresenter != null)
                        favorPresenter.loadSelectionList("oral");//请求收藏原因列表
                    else {
                        LogUtils.log(tag, "严重错误 需调试");
                    }
                }
                break;
            case R.id.spokenTaskMoreTv://点击查看更多/收起
                // Toggle trace: when expanded is false, setContentExpanded(false) sets wrap height
                // and expanded becomes true. The next click scrolls the app bar back, calls
                // setContentExpanded(true) for the fixed x106 height, and expanded becomes false.
                if (expanded) {
                    moreTextView.setText(getString(R.string.see_more));
                    resetAppBarOffset();
                    setContentExpanded(true);//收起
                } else {
                    setContentExpanded(false);//展开
                    moreTextView.setText(getString(R.string.click_to_rollup));
                }
                break;


        }
    }

    /**
     * 设置content可展开或收起
     *
     * @param expanded true 时收起为固定高度，false 时展开为自适应高度
     */
    private void setContentExpanded(boolean expanded) {
        // Stores the opposite of the argument, so the field is true exactly when the height is set
        // to WRAP_CONTENT.
        this.expanded = !expanded;
        ViewGroup.LayoutParams lp = spokenQuestionContentRl.getLayoutParams();
        if (expanded) {
            lp.height = getResources().getDimensionPixelOffset(R.dimen.x106);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        spokenQuestionContentRl.setLayoutParams(lp);
    }

    /**
     * Replaces any earlier content view with v at full width and wrap height. It does nothing if
     * the container was not bound.
     */
    protected void setSpokenContent(View v) {
        if (null != spokenQuestionContentRl) {
            spokenQuestionContentRl.removeAllViews();
            v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spokenQuestionContentRl.addView(v);
        }
    }


    private void initFragments() {
        // Fragments already registered under their class-name tags are reused, for example after
        // the activity is recreated. Only missing ones are created from extras.
        if (getSupportFragmentManager() != null) {
            myRecordListFragment = (MyRecordListFragment) getSupportFragmentManager().findFragmentByTag(MyRecordListFragment.class.getSimpleName());
            recordWallFragment = (RecordWallFragment) getSupportFragmentManager().findFragmentByTag(RecordWallFragment.class.getSimpleName());
        }
        if (null == myRecordListFragment) {
            myRecordListFragment = MyRecordListFragment.newInstance(extras);
        }
        if (null == recordWallFragment) {
            recordWallFragment = RecordWallFragment.newInstance(extras);
        }
        // The wall is added first so it lines up with tab 0.
        fragments.add(recordWallFragment);
        fragments.add(myRecordListFragment);
    }

    private void initPager() {
        // Tab 0 is highlighted at start, and each page selection moves the tab highlight to match.
        pagerAdapter = new CourseFragmentAdapter(getSupportFragmentManager(), fragments);
        recordViewPager.setAdapter(pagerAdapter);
        topBar.showItem(0);
        recordViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                topBar.showItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Empty hook, called after a new test result id has been stored and the record players
     * released.
     */
    protected void onLoadFinished() {

    }

    /**
     * @param animate 是否需要动画
     */
    private void updateFavorState(boolean isFavor, boolean animate) {
        if (isFavor) {
            if (animate) {
                favorImg.loadAnimation(R.drawable.anim_favor_star, new MyImageView.OnFrameAnimationListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        // Runs later, when the frame animation ends, so the view is checked first.
                        if (favorImg != null) {
                            favorImg.setImageResource(R.drawable.anim_favor_star_00028);
                        }
                    }
                });
            } else {
                favorImg.setImageResource(R.drawable.anim_favor_star_00028);
            }
            favorTv.setText("已收藏");
        } else {
            favorImg.setImageResource(R.drawable.anim_favor_star_00010);
            favorTv.setText("收藏");
        }
    }

    /**
     * Only releases the record players. refreshRecords is what reloads the lists.
     */
    public void reloadRecords() {
        stopRecords();
    }

    /**
     * A recording of the record lists starts playing: the question's own audio pauses.
     */
    public void onRecordPlayStart() {
        // Pauses only when the question player exists and is playing.
        if (playerHelper != null && playerHelper.isPlaying()) {
            playerHelper.pause();
        }
    }

    public void onRecordPlayStop() {
    }

    /**
     * Each fragment refreshes only if it was set.
     */
    public void refreshRecords() {
        if (recordWallFragment != null)
            ((RecordWallFragment) recordWallFragment).refresh();
        if (myRecordListFragment != null)
            ((MyRecordListFragment) myRecordListFragment).refresh();
    }

    public void stopRecords() {
        if (recordWallFragment != null)
            ((RecordWallFragment) recordWallFragment).releasePlayer();
        if (myRecordListFragment != null)
            ((MyRecordListFragment) myRecordListFragment).releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases both fragments' players.
        stopRecords();
    }

    /**
     * 启用TextView文本选词操作
     */
    protected void initSelectableTexts() {
        if (questionTextView != null)
            if (DeviceUtils.needsCustomSelection()) {
                questionSelectHelper = createSelectHelper(questionTextView);
            } else {
                enableTextSelection(questionTextView);
            }
        if (readingTextView != null)
            if (DeviceUtils.needsCustomSelection()) {
                readingSelectHelper = createSelectHelper(readingTextView);
            } else {
                enableTextSelection(readingTextView);
            }
    }

    /**
     * Targets for highlighting and word selection.
     */
    TextView questionTextView, readingTextView;

    @Override
    public void onTextSelectBefor() {
    }

    @Override
    public void onTextSelected(String content) {
        WordInfoPopWindow wordPopup = new WordInfoPopWindow();
        wordPopup.setListener(new WordInfoPopWindow.WordPopupListener() {
            @Override
            public void onWordDismiss(String word, boolean isCollect) {
                //更新高亮
                updateWordNote(word, isCollect);
            }
        });
        boolean isCollect = wordNotesMap != null ? wordNotesMap.containsKey(content.toLowerCase()) : false;
        wordPopup.initDialog(getContext(), content, isCollect);
        wordPopup.show();
    }

    public SelectableTextHelper createSelectHelper(TextView textView) {
        // Builds a helper with 20dp cursor handles that reports selections back to this activity.
        SelectableTextHelper selectableTextHelper = new SelectableTextHelper.Builder(textView).setCursorHandleSizeInDp(20)/*设置游标大小*/ .build();
        selectableTextHelper.setSelectListener(this);
        return selectableTextHelper;
    }

    /**
     * Native selection with a replaced action menu. Only the notes item does anything.
     */
    public void enableTextSelection(TextView tv) {

        tv.setTextIsSelectable(true);

        tv.setClickable(false);


        // Final copy so the callback below can read the selection.
        final TextView tv1 = tv;

        ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                onTextSelectBefor();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                // System items are cleared and the custom menu is inflated each time the mode is
                // prepared.
                menu.clear();
                MenuInflater inflater = mode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.manus_menu, menu);
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.notes) {
                    // The selection bounds give a substring. For example, start 4 and end 8 give
                    // characters 4 to 7. Then the action mode is closed.
                    int start = tv1.getSelectionStart();
                    int end = tv1.getSelectionEnd();
                    String info = tv1.getText().toString().substring(start, end);
                    onTextSelected(info);
                    mode.finish();
                }

                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        tv.setCustomSelectionActionModeCallback(mActionModeCallback);
    }

    /**
     * Reaches only the custom helpers. Native selections are not cleared here.
     */
    private void clearSelections() {
        if (null != readingSelectHelper) {
            readingSelectHelper.onOutSideClick();
        }

        if (null != questionSelectHelper) {
            questionSelectHelper.onOutSideClick();
        }
    }

    /**
     * Rebuilds the whole map from wordList, keeping each word's spelling as given, and then
     * re-colours both texts from scratch.
     */
    public void buildWordIndex() {
        wordNotesMap = new HashMap<>();
        for (String word : wordList) {
            HashMap<String, List<Integer>> contents = new HashMap<>();
            if (!TextUtils.isEmpty(readingText)) {
                List<Integer> targets = WordMatcher.findWordIndices(readingText, word);
                if (null != targets && targets.size() > 0) {
                    contents.put(readingKey, targets);
                }
            }
            if (!TextUtils.isEmpty(questionText)) {
                List<Integer> targets = WordMatcher.findWordIndices(questionText, word);
                if (null != targets && targets.size() > 0) {
                    contents.put(questionKey, targets);
                }
            }
            if (contents.size() > 0) {
                wordNotesMap.put(word, contents);
            }
        }
        highlightWords(readingTextView, readingText, readingKey);
        highlightWords(questionTextView, questionText, questionKey);
    }

    //收藏单词，刷新高亮
    public void updateWordNote(String word, boolean isCollect) {
        if (isCollect) {//添加
            if (null == wordNotesMap) {
                wordNotesMap = new HashMap<>();
            } else if (wordNotesMap.containsKey(word)) {
                return;
            }
            HashMap<String, List<Integer>> targetMap = new HashMap<>();
            if (!TextUtils.isEmpty(readingText)) {
                List<Integer> targets = WordMatcher.findWordIndices(readingText, word);
                if (null != targets && targets.size() > 0) {
                    targetMap.put(readingKey, targets);
                }
            }
            if (!TextUtils.isEmpty(questionText)) {
                List<Integer> targets = WordMatcher.findWordIndices(questionText, word);
                if (null != targets && targets.size() > 0) {
                    targetMap.put(questionKey, targets);
                }
            }
            if (targetMap.size() > 0) {
                wordNotesMap.put(word, targetMap);
                if (null != targetMap.get(readingKey) && targetMap.get(readingKey).size() > 0) {
                    highlightWords(readingTextView, readingText, readingKey);
                }
                if (null != targetMap.get(questionKey) && targetMap.get(questionKey).size() > 0) {
                    highlightWords(questionTextView, questionText, questionKey);
                }
            }
        } else {//删除
            if (null == wordNotesMap || wordNotesMap.size() == 0) {
                return;
            } else if (!wordNotesMap.containsKey(word)) {
                return;
            }
            //刷新高亮
            wordNotesMap.remove(word);
            highlightWords(readingTextView, readingText, readingKey);
            highlightWords(questionTextView, questionText, questionKey);
        }
    }

    /**
     * @param originalText
     * @param sectionKey   需要高亮标记的字段标示,见 readingKey / questionKey.
     */
    protected void highlightWords(TextView targetText, String originalText, String sectionKey) {
        if (null == targetText || TextUtils.isEmpty(originalText)) {
            return;
        }
        SpannableString spannableString = new SpannableString(originalText);
        if (null != wordNotesMap && wordNotesMap.size() > 0) {//高亮显示
            Iterator<Map.Entry<String, HashMap<String, List<Integer>>>> iterator = wordNotesMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HashMap<String, List<Integer>>> entry = iterator.next();
                String word = entry.getKey();
                HashMap<String, List<Integer>> contentsMap = entry.getValue();
                if (contentsMap != null && contentsMap.size() > 0) {
                    List<Integer> targets = contentsMap.get(sectionKey);
                    if (targets != null && targets.size() > 0) {
                        for (Integer integer : targets) {
                            int wordEndIndex = integer + word.length();
                            if (wordEndIndex <= originalText.length()) {
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#57B2A9")), integer, wordEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE/*不包括end*/);
                            }
                        }
                    }
                }
            }
            targetText.setText(spannableString);
        } else {
            targetText.setText(spannableString);
        }
        if (collapsible == 1) {
            // Each call sets moreTextView from its own view's line count: more than 3 lines shows
            // it. When both texts are highlighted in turn, the one processed last decides.
            targetText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself makes the check run once per call. Returning true lets the
                    // draw go ahead.
                    targetText.getViewTreeObserver().removeOnPreDrawListener(this);

                    if (targetText.getLineCount() <= 3) {
                        moreTextView.setVisibility(View.GONE);
                    } else {
                        moreTextView.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult", "requestCode=====" + requestCode + "----resultCode=" + resultCode);
        // 10024 needs a result Intent carrying the word and its new favourite flag. 10026 calls
        // loadWordsInStem again with questionCode, as is done at startup.
        if (requestCode == 10024 && data != null) {
            // A missing flag defaults to false, which updateWordNote treats as removing the word.
            boolean isFavor = data.getBooleanExtra("key_word_is_favor", false);
            String word = data.getStringExtra("key_target_word");
            updateWordNote(word, isFavor);
        } else if (requestCode == 10026) {
            if (dataPresenter == null) {
                dataPresenter = new WordInfoPresenter();
                dataPresenter.attachView(this);
            }
            dataPresenter.loadWordsInStem(questionCode);
        }
    }

    /**
     * Acts only when the app bar uses AppBarLayout.Behavior, and sets the offset only if it is not
     * already 0.
     */
    public void resetAppBarOffset() {
        // 将AppBarLayout的位移重置为0
        CoordinatorLayout.LayoutParams appBarlayoutParams = (CoordinatorLayout.LayoutParams) findViewById(R.id.appBar).getLayoutParams();
        CoordinatorLayout.Behavior behavior = appBarlayoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0)
                appBarLayoutBehavior.setTopAndBottomOffset(0);
        }
    }

}
