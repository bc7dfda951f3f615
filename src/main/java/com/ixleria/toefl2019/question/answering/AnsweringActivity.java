/*
 * Runs the answering screen for a group of listening questions, shown one question per page in a
 * pager. onCreate first reads the exam data, local audio folder and audio-duration map from the
 * intent extras. It then rewrites each child question's audio URLs to local file paths and sums
 * their durations. Last, it builds one fragment per child of a handled type. Fragments call
 * submitAnswer, which covers the screen with a spinner and sends the answer through the presenter.
 * handleMessage reacts to numbered event replies by removing the cover and then moving to the next
 * page, re-enabling the next button, or opening the result screen.
 */
package com.ixleria.toefl2019.question.answering;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.koo.base.util.StringUtils;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.adapter.FragmentListPagerAdapter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.question.answering.Sorting.SortingQuestionFragment;
import com.ixleria.toefl2019.question.answering.presenter.AnsweringPresenter;
import com.ixleria.toefl2019.question.answering.select.SelectQuestionFragment;
import com.ixleria.toefl2019.question.answering.table.TableQuestionFragment;
import com.ixleria.toefl2019.question.result.EvolutionQuestionResultActivity;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *答题
 */

public class AnsweringActivity extends BaseActivityOfDimen {

    /**
     * These views are assigned by AnsweringActivity_ViewBinding when the layout is bound and set
     * back to null by its unbind, which is why tick checks tvTimeKeeping for null.
     */
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.tv_time_keeping) TextView tvTimeKeeping;
    @BindView(R.id.tv_question_number) TextView tvQuestionNumber;
    @BindView(R.id.common_toolbar) Toolbar commonToolbar;
    @BindView(R.id.vp_fragment) CustomViewPager vpFragment;
    @BindView(R.id.tv_next_question_sting) TextView tvNextQuestionString;
    @BindView(R.id.rl_cover_matte) RelativeLayout rlCoverMatte;
    @BindView(R.id.iv_submit_animation) ImageView ivSubmitAnimation;
    private String questionTitleName;
    /**
     * Filled by processListenUrls and read by pager index in submitAnswer, so each child is
     * expected to have one of the four types handled in initFragments, keeping page i aligned with
     * child i.
     */
    private List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean> childQuestions;
    private ArrayList<Fragment> fragments;
    private String testResultId;
    private AnsweringPresenter presenter;
    private Disposable disposable;
    /**
     * Incremented once per timer tick and not reset by startTimer or stopTimer, so the displayed
     * time keeps accumulating across questions.
     */
    private int elapsedSeconds = 0;
    /**
     * The bundle that is edited (ChildQusetionCode cleared, TestResultBean added) and passed on to
     * the next screen, while intentExtras is read for the original label and questionCode values.
     */
    private Bundle processedExtras;
    private Bundle intentExtras;
    private String childQuestionCode;
    /**
     * Stays -1 when no child's serial number matches childQuestionCode, which makes initFragments
     * open the first page.
     */
    private int initialPosition = -1;
    private String prePath;
    private HashMap<String, Integer> mp3TimeMap;
    private ExamData examData;
    private QuestionListResponse.ObjBean questionLabel;
    private String questionCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The order matters: processListenUrls needs examData, prePath and mp3TimeMap from the
        // extras, and initFragments needs the childQuestions list that processListenUrls fills.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initPresenter();
        processListenUrls();
        initFragments();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * 获取数据并解析
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Every later step reads these fields, so the screen expects to be started with extras
        // that carry at least ExamData.
        if (extras != null) {
            intentExtras = extras;
            processedExtras = (Bundle) NetworkUtil2.deepCopy(extras);
            questionTitleName = extras.getString("QuestionTitleName");
            testResultId = extras.getString("TestResultId");
            childQuestionCode = extras.getString("ChildQusetionCode");
            prePath = extras.getString("PrePath");
            mp3TimeMap = (HashMap<String, Integer>) extras.getSerializable("mp3Time");

            questionLabel = (QuestionListResponse.ObjBean) extras.getSerializable("QuestionLabel");

            examData = (ExamData) extras.getSerializable("ExamData");
            questionCode = extras.getString("questionCode");
        }
    }

    private void initPresenter() {
        presenter = new AnsweringPresenter();
        presenter.attachView(this);
    }

    /**
     * 题目本地地址
     */
    public void processListenUrls() {
        childQuestions = examData.getObj().getQuestionInfo().getQuestion().getChildren();
        for (int i = 0; i < childQuestions.size(); i++) {
            ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean question = childQuestions.get(i).getQuestionInfo().getQuestion();
            List<String> listenUrl = question.getListenUrl();
            // Questions with no URLs are left untouched, so they get no local path list and no
            // total duration.
            if (listenUrl != null && listenUrl.size() >= 1) {
                List<String> newListenUrls = new ArrayList<>();
                //总音频时长
                int allMP3Time = 0;
                for (String url : listenUrl) {
                    String fileName = DownloadUtils.getFileName(url);
                    // For example, if prePath is "/data/exam/" and getFileName returns "a.mp3",
                    // the local path becomes "/data/exam/a.mp3"; prePath must therefore end with
                    // its own separator.
                    String localUrl = prePath + fileName;
                    newListenUrls.add(localUrl);
                    // Durations are looked up by the same file name. For example, two files listed
                    // as 30 and 45 give allMP3Time 75, and a file missing from the map adds 0.
                    if (mp3TimeMap != null && mp3TimeMap.size() > 0) {
                        Integer playTime = mp3TimeMap.get(DownloadUtils.getFileName(url));
                        if (playTime != null) {
                            allMP3Time += playTime;
                        }
                    }
                }
                question.setListenUrlLocalPath(newListenUrls);
                question.setAllMP3Time(allMP3Time);
            }
        }
    }

    /**
     * 初始化
     */
    public void initFragments() {
        fragments = new ArrayList<>();
        int i = 0;
        for (; i < childQuestions.size(); i++) {
            ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean questionResponse = childQuestions.get(i);
            ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean question = questionResponse.getQuestionInfo().getQuestion();
            // If several children match the code, the last match wins because the loop keeps
            // overwriting initialPosition.
            if (!StringUtils.isEmpty(childQuestionCode) && childQuestionCode.equals(questionResponse.getQuestionInfo().getSerialNumber())) {
                initialPosition = i;
            }
            // Single and multi choice share SelectQuestionFragment, and the boolean picks
            // multi-select; any other type adds no page.
            switch (question.getType()) {
                case "listening_single_choice":
                    SelectQuestionFragment selectQuestionFragment = SelectQuestionFragment.newInstance(question, false);
                    fragments.add(selectQuestionFragment);
                    break;
                case "listening_multi_choice":
                    SelectQuestionFragment selectQuestionFragments = SelectQuestionFragment.newInstance(question, true);
                    fragments.add(selectQuestionFragments);
                    break;
                case "listening_sorting":
                    SortingQuestionFragment sortingQuestionFragment = SortingQuestionFragment.newInstance(question);
                    fragments.add(sortingQuestionFragment);
                    break;
                case "listening_table":
                    TableQuestionFragment tableQuestionFragment = TableQuestionFragment.newInstance(question);
                    fragments.add(tableQuestionFragment);
                    break;

                default:
                    break;
            }
        }
        toolbarTitle.setText(questionTitleName);
        FragmentListPagerAdapter fragmentPageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vpFragment.setAdapter(fragmentPageAdapter);
        // When starting on the last page the label must change here, because the pager listener
        // only runs on later scroll-state changes.
        if (initialPosition >= 0) {
            vpFragment.setCurrentItem(initialPosition);
            if (vpFragment.getCurrentItem() + 1 >= fragments.size()) {
                tvNextQuestionString.setText("Submit");
            }
        } else {
            vpFragment.setCurrentItem(0);
        }
        // Pages in this class move only through setCurrentItem calls, in this method and in
        // goToNextQuestion.
        vpFragment.setForbidScroll(true);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            // The counter and the Submit label are refreshed on each scroll-state change of a page
            // move. For example, with 5 pages, moving to index 4 shows "5/5" and switches the
            // label to Submit. Nothing sets the label back, which matches pages only moving
            // forward.
            @Override
            public void onPageScrollStateChanged(int i) {
                tvQuestionNumber.setText(vpFragment.getCurrentItem() + 1 + "/" + fragments.size());
                if (vpFragment.getCurrentItem() + 1 >= fragments.size()) {
                    tvNextQuestionString.setText("Submit");
                }
            }
        });
        // Sets the first counter value, e.g. initialPosition 2 of 5 pages shows "3/5".
        tvQuestionNumber.setText(vpFragment.getCurrentItem() + 1 + "/" + fragments.size());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_answering;
    }

    @OnClick(R.id.tv_question_number)
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void handleMessage(EventMessage message) {
        super.handleMessage(message);

        // Each handled code first hides the spinner and cover that submitAnswer showed.
        switch (message.what) {
            //进入下一题
            case 900129:
                ivSubmitAnimation.clearAnimation();
                ivSubmitAnimation.setVisibility(View.GONE);
                rlCoverMatte.setVisibility(View.GONE);
                goToNextQuestion();
                break;
            //答题失败
            case 900130:
            case 900132: {
                ivSubmitAnimation.clearAnimation();
                ivSubmitAnimation.setVisibility(View.GONE);
                rlCoverMatte.setVisibility(View.GONE);

                int currentItem = vpFragment.getCurrentItem();
                // The bounds check guards the cast below; the cast assumes every page fragment
                // extends BaseAnsweringFragment.
                if (fragments.size() >= currentItem + 1) {
                    BaseAnsweringFragment baseAnsweringFragment = (BaseAnsweringFragment) fragments.get(currentItem);
                    baseAnsweringFragment.setNextEnabled(true);
                }
                break;
            }
            // The reply data is cast to the list of per-question results and handed to showResult,
            // which closes this screen.
            case 900131:
                ivSubmitAnimation.clearAnimation();
                ivSubmitAnimation.setVisibility(View.GONE);
                rlCoverMatte.setVisibility(View.GONE);

                List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> testResultVos = (List<TopicResultListResponse.ObjBean.TestResultProcessVosBean>) message.data;
                showResult(testResultVos);
                break;
            default:
                break;
        }
    }

    /**
     * 提交答案
     */
    public void submitAnswer(String answerProcessList, List<String> answerResult) {

        // presenter is null after onDestroy, so it is recreated and reattached before any submit.
        if (presenter == null) {
            initPresenter();
        }

        //当前页
        int currentItem = vpFragment.getCurrentItem();
        //题目结构serialNumber
        String questionStructSerialNumber = childQuestions.get(currentItem).getQuestionInfo().getSerialNumber();
        //题组id
        String questionGroupId = examData.getObj().getQuestionInfo().getSerialNumber();
        // Turns the list into a comma-separated string. For example, ["A", "C"] prints as "[A,
        // C]", becomes "[A,C]" without spaces, and is trimmed to "A,C"; an empty list gives "".
        // Spaces inside an answer are removed too.
        String replace = answerResult.toString().replace(" ", "");
        String result = replace.substring(1, replace.length() - 1);

        // The cover and spinner stay up until handleMessage receives one of its reply codes.
        ivSubmitAnimation.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.downloading_gif);
        ivSubmitAnimation.startAnimation(animation);
        rlCoverMatte.setVisibility(View.VISIBLE);

        //提交后下一步设置为不可用
        int currentItem1 = vpFragment.getCurrentItem();
        // The next button stays disabled until a failure reply re-enables it or the page changes.
        if (fragments.size() >= currentItem1 + 1) {
            BaseAnsweringFragment baseAnsweringFragment = (BaseAnsweringFragment) fragments.get(currentItem1);
            baseAnsweringFragment.setNextEnabled(false);
        }

        //题组最后一题，提交判题
        if (vpFragment.getCurrentItem() == fragments.size() - 1) {
            presenter.submitProcessList(testResultId, "" + questionLabel.getLabelId(), questionGroupId, questionStructSerialNumber, result, answerProcessList);
        }else{
            presenter.submitAnswer(testResultId, "" + questionLabel.getLabelId(), questionGroupId, questionStructSerialNumber, result, answerProcessList);
        }

    }

    /**
     * 下一页
     */
    public void goToNextQuestion() {

        // The timer is stopped even on the last page, where no page move follows.
        stopTimer();
        if (vpFragment.getCurrentItem() + 1 < fragments.size()) {
            vpFragment.setCurrentItem(vpFragment.getCurrentItem() + 1, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer is disposed here the same way stopTimer does it, and nothing in this class
        // restarts it when the screen returns.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached before super.onDestroy so the presenter drops this activity before
        // it is torn down.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * 计时
     */
    public void startTimer() {
        // Any running interval is disposed first so only one subscription increments
        // elapsedSeconds; the new Disposable is stored in onSubscribe.
        if (disposable != null) {
            stopTimer();
        }
        // interval emits every second on RxJava's computation scheduler, and observeOn moves each
        // tick to the main thread so the TextView update runs on the UI thread.
        Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tick(aLong);
                    }

                    // The emitted count is ignored; the display is driven by elapsedSeconds, so a
                    // restarted timer continues from the previous total.
                    public void tick(Long aLong) {
                        elapsedSeconds++;
                        if (tvTimeKeeping != null) {
                            String timeString = DateUtils.formatTimeWithSeparator(elapsedSeconds, "", true);
                            tvTimeKeeping.setText(timeString);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 关闭计时
     */
    public void stopTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Back does not leave directly; the exit dialog decides whether to reload, finish or stay.
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showExitDialog() {

        // The dismiss button has an empty handler, so it only closes the dialog. The return button
        // clears ChildQusetionCode in processedExtras so a reloaded screen finds no matching child
        // and opens its first page. It then asks the presenter to reload, using the label id and
        // questionCode from the original extras. The finish button closes this screen.
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setView(R.layout.dialog_checkout_exit_threr_chose)
                .setPadding2(10, 0, 10, 0)
                .setGravity(Gravity.CENTER)
                .addClickListener(R.id.tv_dismiss_dialog, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .addClickListener(R.id.tv_return, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //返回题目页面
                        processedExtras.putString("ChildQusetionCode", "");
                        presenter.loadCheckoutAnswering("" + ((QuestionListResponse.ObjBean)intentExtras.get("QuestionLabel")).getLabelId(), (String) intentExtras.get("questionCode"), processedExtras);
                    }
                })
                .addClickListener(R.id.tv_save_finish, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //结束答题页面
                        finish();

                    }
                })
                .setSize(-1, -2)
                .setCancelOnTouchOutside(true)
                .create();
        dialog.show();
    }

    /**
     * A null bundle is ignored and this screen stays open. Otherwise the code is cleared so the
     * new instance starts at its first page, and this one finishes after launching it.
     */
    public void relaunchWithBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.putString("ChildQusetionCode", "");
            getCommonPperation().openActivity(AnsweringActivity.class, bundle);
            finish();
        }
    }

    /**
     * Either way the screen finishes. An empty or null list only shows a toast asking the user to
     * answer again. A non-empty list is wrapped in a new ObjBean and passed to the result screen
     * as TestResultBean.
     */
    public void showResult(List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> testResultVos) {
        if (testResultVos == null || testResultVos.size() == 0) {
            ToastUtils.showToast("未获取判题结果，请重新作答", Gravity.CENTER);
        } else {
            TopicResultListResponse.ObjBean testResultVo = new TopicResultListResponse.ObjBean();
            testResultVo.setTestResultProcessVos(testResultVos);

            processedExtras.putSerializable("TestResultBean", testResultVo);
            getCommonPperation().openActivity(EvolutionQuestionResultActivity.class, processedExtras);
        }
        finish();
    }
}
