/*
 * Shows the results of one listening question's sub-questions, one tab and result fragment per
 * sub-question, and lets the user favorite a sub-question, open its original sentences, or move on
 * to intensive listening or the next question. onCreate reads the intent extras, creates the
 * presenter, starts its requests and fills in local audio paths, then builds the tabs; that order
 * matters because each step reads fields the previous one sets. Presenter results arrive through
 * handleMessage and update the fields the views read: favorQuestionCodes,
 * listenTypescriptsRelation and the accuracy header. Navigation goes through downloadInfos from
 * the base activity and queues a download when the target question's material is not yet complete.
 */
package com.ixleria.toefl2019.question.result;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.koo.base.utils.StringUtils;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.BaseDownloadObserveActivity;
import com.ixleria.toefl2019.listen.IntensiveListeningActivity;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.listen.spoken.popup.FavorPopup;
import com.ixleria.toefl2019.listen.spoken.popup.FavorReasonAdapter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.ixleria.toefl2019.model.LastTestResultResponse;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.model.jump.EntryListDataModel;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.question.result.navigation.QuestionNumberAdapter;
import com.ixleria.toefl2019.question.result.review.ResultPresenter;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.ixleria.toefl2019.view.textview.NumFontTextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/*
* 演变功能 针对子题做操作
*
* */
public class EvolutionQuestionResultActivity extends BaseDownloadObserveActivity {
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.tv_question_answered_number)
    TextView tvQuestionAnsweredNumber;
    @BindView(R.id.tv_question_user_time)
    TextView tvQuestionUsedTime;
    @BindView(R.id.mainRootView)
    LinearLayout mainRootView;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    @BindView(R.id.rl_question_accuracy_bg)
    RelativeLayout rlQuestionAccuracyBg;
    @BindView(R.id.iv_question_accuracy_icon)
    ImageView ivQuestionAccuracyIcon;
    @BindView(R.id.tv_question_accuracy)
    NumFontTextView tvQuestionAccuracy;
    @BindView(R.id.tv_go_to_intensive_listening)
    TextView tvGoToIntensiveListening;
    @BindView(R.id.tv_go_to_answering)
    TextView tvGoToAnswering;

    @BindView(R.id.iv_question_accuracy_icon_ring)
    ImageView ivQuestionAccuracyIconRing;
    @BindView(R.id.topBar)
    AppBarLayout topBar;
    @BindView(R.id.tl_question_number)
    TabLayout tlQuestionNumber;
    @BindView(R.id.vp_question_fragment)
    CustomViewPager vpQuestionFragment;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private SimpleIjkPlayer playbackController;

    private Handler handler = new Handler();

    /**
     * Keeps the launch Bundle so the click handlers can read QuestionLabelID, QuestionTitleName
     * and EntryListData later; set only when the intent carried extras.
     */
    private Bundle extras;

    private ExamData examData;
    /**
     * Sub-questions of the current question; index i here matches index i in fragments,
     * resultBeans and the tabs.
     */
    private List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean> questionChildren;
    /**
     * Directory prefix that each audio file name is appended to when building local paths.
     */
    private String prePath;
    /**
     * Keyed by sub-question serial number; each value is the integer list handed to the
     * original-sentence screen. Stays null until the presenter's mapping event arrives.
     */
    private HashMap<String, ArrayList<Integer>> listenTypescriptsRelation;

    private String testResultId; //最新一次答题结果ID
    private String questionTitle; //“答题结果” 或 自定义试卷名
    /**
     * Supplies the label id and name used to queue a download on the fallback path of
     * startAnswering.
     */
    private QuestionListResponse.ObjBean questionLabel;
    private List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> testResultProcess;
    /**
     * Past answers keyed by child question code; if two entries share a code, the later one wins.
     */
    private HashMap<String, TopicResultListResponse.ObjBean.TestResultProcessVosBean> resultByCode;

    private ResultPresenter resultPresenter;

    private boolean initialized = true;
    /**
     * Codes of favorited sub-questions; null until the favorites list arrives or the first
     * favorite succeeds.
     */
    private List<String> favorQuestionCodes;
    /**
     * fragments and resultBeans are parallel lists built together in setupViews, one entry per
     * sub-question.
     */
    private ArrayList<QuestionResultFragment> fragments;
    private List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> resultBeans;

    private FavorReasonAdapter favorAdapter;
    /**
     * The popup and its adapter are both cleared when the popup is dismissed, so each new popup
     * starts with a fresh reason selection.
     */
    private FavorPopup favorPopup;
    private int scrollY = 0;
    private int favorType = -1;
    private String childQuestionCode;
    /**
     * Audio durations keyed by file name, summed per sub-question in loadListenUrls.
     */
    private HashMap<String, Integer> mp3TimeMap;

    /**
     * The calls must run in this order: loadListenUrls needs examData from the extras and the
     * presenter, and setupViews needs questionChildren and resultByCode from loadListenUrls.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initPresenter();
        loadListenUrls();
        setupViews();
    }

    /**
     * The local extras shadows the field; the field and all values read here stay null when the
     * intent has no extras.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.extras = extras;
            examData = (ExamData) extras.getSerializable("ExamData");
            prePath = extras.getString("PrePath");
            questionLabel = (QuestionListResponse.ObjBean) extras.getSerializable("QuestionLabel");
            testResultId = extras.getString("TestResultId");
            questionTitle = extras.getString("QuestionTitleName");
            mp3TimeMap = (HashMap<String, Integer>) extras.getSerializable("mp3Time");


            TopicResultListResponse.ObjBean testResultBean = (TopicResultListResponse.ObjBean) extras.getSerializable("TestResultBean");
            //TopicResultListResponse中检查列表
            if (null == testResultBean || null == testResultBean.getTestResultProcessVos()) {
                testResultProcess = new ArrayList<>();
            } else {
                testResultProcess = testResultBean.getTestResultProcessVos();
            }
            childQuestionCode = extras.getString("ChildQusetionCode");
        }
    }

    /**
     * Creates and attaches the presenter only when none exists, so calling it again is harmless.
     */
    protected void initPresenter() {
        if (null == resultPresenter) {
            resultPresenter = new ResultPresenter();
            resultPresenter.attachView(this);
        }
    }

    /**
     * Starts the presenter requests for child codes and answer statistics, indexes past answers by
     * code, and fills in local audio paths and total audio time for each sub-question.
     */
    public void loadListenUrls() {
        questionChildren = examData.getObj().getQuestionInfo().getQuestion().getChildren();
        resultPresenter.loadChildCodes((examData.getObj().getQuestionInfo().getSerialNumber()) + "");
        resultPresenter.loadAnswerStatistics((examData.getObj().getQuestionInfo().getSerialNumber()) + "");


        resultByCode = new HashMap<>();
        if (null != testResultProcess && testResultProcess.size() > 0) {
            for (TopicResultListResponse.ObjBean.TestResultProcessVosBean item : testResultProcess) {
                resultByCode.put(item.getChildQuestionCode(), item);
            }
        }


        for (int i = 0; i < questionChildren.size(); i++) {
            ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean questionBean = questionChildren.get(i).getQuestionInfo().getQuestion();

            List<String> listenUrlLoacl = null;           // 本地音频地址

            List<String> listenUrl = questionBean.getListenUrl();
            // Only sub-questions with more than one URL get a local path list and a total time;
            // those with one URL or none are left untouched.
            if (null != listenUrl && listenUrl.size() > 1) {
                listenUrlLoacl = new ArrayList<>();
                int mp3TimeSum = 0;//所有mp3时长

                for (String key : listenUrl) {

                    // Each local path is prePath plus the file name DownloadUtils.getFileName
                    // derives from the URL, and the same name is the key into mp3TimeMap; for
                    // example, durations of 30 and 45 give an allMP3Time of 75.
                    String localAudio = DownloadUtils.getFileName(key);
                    listenUrlLoacl.add(prePath + localAudio);

                    if (null != mp3TimeMap && mp3TimeMap.size() > 0) {
                        String keyMp3 = DownloadUtils.getFileName(key);
                        mp3TimeSum += mp3TimeMap.get(keyMp3);
                    }
                }
                questionBean.setListenUrlLocalPath(listenUrlLoacl);
                questionBean.setAllMP3Time(mp3TimeSum);
            }
        }

        // Recreates the presenter if it has been cleared before requesting the sub-question to
        // transcript mapping.
        if (null == resultPresenter) {
            initPresenter();
        }
        resultPresenter.loadRelatedTypescripts(examData.getObj().getQuestionInfo().getSerialNumber());
    }

    /**
     * Uses "答题结果" as the title when no title was passed, then builds one fragment and one result
     * entry per sub-question and wires the two action buttons.
     */
    public void setupViews() {
        if (TextUtils.isEmpty(questionTitle)) {
            getCommonPperation().setTitle("答题结果");
        } else {
            getCommonPperation().setTitle(questionTitle);
        }

        fragments = new ArrayList<>();
        resultBeans = new ArrayList<>();
        int currentPage = 0;

        for (int i = 0; i < questionChildren.size(); i++) {
            ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean questionGroup = questionChildren.get(i);
            ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean question = questionGroup.getQuestionInfo().getQuestion();
            // The tab opened first is the one whose serial number equals the passed
            // ChildQusetionCode; with no match the first tab opens, and with several matches the
            // last one wins.
            if (!StringUtils.isEmpty(childQuestionCode) && childQuestionCode.equals(questionGroup.getQuestionInfo().getSerialNumber())) {
                currentPage = i;
            }
            TopicResultListResponse.ObjBean.TestResultProcessVosBean curResultBean = resultByCode.get(questionGroup.getQuestionInfo().getSerialNumber());
            // The fragment receives the original result entry, which may be null, before the
            // placeholder swap below; only resultBeans gets the placeholder.
            QuestionResultFragment resultFragment = QuestionResultFragment.newInstance(questionGroup.getQuestionInfo().getSerialNumber(), question, curResultBean, false);
            fragments.add(resultFragment);

            // A missing entry, or one whose type differs from the sub-question's, is replaced by a
            // placeholder with userResult -1, which updateAccuracyStats counts in the total but
            // never as correct.
            if (null == curResultBean || !question.getType().equals(curResultBean.getChildQuestionType())) {
                curResultBean = new TopicResultListResponse.ObjBean.TestResultProcessVosBean();
                curResultBean.setChildQuestionCode(questionGroup.getQuestionInfo().getSerialNumber());
                curResultBean.setParentQuestionCode(questionGroup.getQuestionInfo().getSerialNumber());
                curResultBean.setUserResult(-1);
            }
            resultBeans.add(curResultBean);
        }

        QuestionNumberAdapter adapter = new QuestionNumberAdapter(getSupportFragmentManager(), this, fragments, resultBeans);
        vpQuestionFragment.setAdapter(adapter);
        // Swiping is turned off, so pages change only through the tabs or setCurrentItem.
        vpQuestionFragment.setForbidScroll(true);
        // A limit equal to the number of sub-questions keeps every page alive instead of
        // recreating pages as the user moves between tabs.
        vpQuestionFragment.setOffscreenPageLimit(questionChildren.size());
        tlQuestionNumber.setupWithViewPager(vpQuestionFragment);
        vpQuestionFragment.setCurrentItem(currentPage);
        // Custom tab views can only be set after setupWithViewPager has created the tabs, one per
        // adapter page.
        for (int i = 0; i < fragments.size(); i++) {
            tlQuestionNumber.getTabAt(i).setCustomView(adapter.createTabView(i));
        }

        // throttleFirst lets through only the first tap in any one-second window, and each
        // subscription is registered through addSubscrebe.
        RxView.clicks(tvGoToIntensiveListening).throttleFirst(1, TimeUnit.SECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscrebe(disposable);
                    }
                }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String questionCode = examData.getObj().getQuestionInfo().getSerialNumber();
                // QuestionLabelID defaults to "0" so parseInt has a value when the extra is
                // absent.
                String intensiveLabelID = extras.getString("QuestionLabelID", "0");
                String titlename = extras.getString("QuestionTitleName");
                // downloadInfos is keyed by questionCode.hashCode(), the same key used everywhere
                // in this class.
                Bundle bundle = createQuestionLabelBundle(downloadInfos.get(questionCode.hashCode()),
                        questionCode, Integer.parseInt(intensiveLabelID), titlename, "");
                getCommonPperation().openActivity(IntensiveListeningActivity.class, bundle);
                finish();
            }
        });
        RxView.clicks(tvGoToAnswering).throttleFirst(1, TimeUnit.SECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscrebe(disposable);
                    }
                }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startAnswering();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_question_result_evolition;
    }

    @Override
    protected void addDownloadTask(int labelId, String labelName, String questionCode) {
        // The network is checked before the base class queues anything. The loading dialog is
        // shown only for a task the base class queued (saved as WAIT), and is hidden on pause,
        // completion or error.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToeflApp.toast(getString(R.string.net_error));
            return;
        }
        super.addDownloadTask(labelId, labelName, questionCode);

        // The base class may refuse to queue, so the WAIT state is checked before showing the
        // loading dialog.
        IxleriaDownLoadInfo queued = downloadInfos.get(questionCode.hashCode());
        if (queued != null && queued.getState() == DownLoadTaskState.WAIT.value) {
            showLoading("下载中");
        }
    }

    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo downLoadInfo) {
        super.onDownloadPaused(downLoadInfo);
        hideLoading();
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo downLoadInfo) {
        super.onDownloadCompleted(downLoadInfo);
        hideLoading();
    }

    @Override
    public void onDownloadError(IxleriaDownLoadInfo downLoadInfo, IxleriaDownloadException e) {
        super.onDownloadError(downLoadInfo, e);
        hideLoading();
        BaseApplication.toast("下载资料失败");
    }


    /**
     * Moves on to the next question in the EntryListData order when that list is present;
     * otherwise it reopens the current question. It navigates only when that question's download
     * is COMPLETE and queues a download otherwise.
     */
    public void startAnswering(){

        EntryListMapBox entryListMap = (EntryListMapBox) extras.getSerializable("EntryListData");
        if (null != entryListMap && null != entryListMap.getBox() && entryListMap.getBox().size() > 0) {
            LinkedHashMap<String, EntryListDataModel> resultBox = entryListMap.getBox();
            // The current key is the QuestionLabelID string followed by the question's serial
            // number, the same form as the keys in the box.
            String curKey = extras.getString("QuestionLabelID") + examData.getObj().getQuestionInfo().getSerialNumber();
            // 找到下一个需要答题的Key
            Set<String> set = resultBox.keySet();
            List<String> keylist = new ArrayList<String>(set);
            // Finds the following key and wraps to the first after the last. With keys [A, B, C],
            // the current key A gives B and C gives A. If the current key is absent, curKey stays
            // unchanged, the lookup below finds nothing and nothing happens.
            int nextPos = keylist.indexOf(curKey);
            if (nextPos >= 0) {
                if (nextPos >= keylist.size() - 1) {
                    curKey = keylist.get(0);
                } else {
                    nextPos++;
                    if (nextPos < keylist.size()) {
                        curKey = keylist.get(nextPos);
                    } else {
                        curKey = "";
                    }
                }
            }            // 取这个key对应的信息
            EntryListDataModel eItem = resultBox.get(curKey);
            if (null != eItem) {
                int newLabelId = eItem.getLabelID();
                String newLabelName = eItem.getLableName();
                String newQuestionCode = eItem.getQuestionCode();
                String questionCodeText = eItem.getQuestionName();

                // A finished download opens the result screen directly; a missing or unfinished
                // download is queued instead, but only when the network is up.
                if (downloadInfos.get(newQuestionCode.hashCode()) != null) {
                    if (downloadInfos.get(newQuestionCode.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                        navigateToTopicResult(downloadInfos.get(newQuestionCode.hashCode()), newQuestionCode, newLabelId, questionCodeText, newLabelName, resultBox, eItem.isHasResult());
                    } else {//没有下载完成
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            addDownloadTask(newLabelId, newLabelName, newQuestionCode);
                        } else {
                            ToeflApp.toast(getString(R.string.net_error));
                        }
                    }
                } else {//没有下载
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        addDownloadTask(newLabelId, newLabelName, newQuestionCode);
                    } else {
                        ToeflApp.toast(getString(R.string.net_error));
                    }
                }
            }
            // Once EntryListData has entries, the fallback below never runs, even if no matching
            // item was found.
            return;
        }
        //如果EntryListData中没有试题，则按照答题结果页的逻辑跳转

        String questionCode = examData.getObj().getQuestionInfo().getSerialNumber();
        String intensiveLabelID = extras.getString("QuestionLabelID", "0");
        String titlename = extras.getString("QuestionTitleName");
        // The fallback targets the same question, passes the title as both name and label name,
        // and always asks for the result page.
        if (downloadInfos.get(questionCode.hashCode()) != null) {
            if (downloadInfos.get(questionCode.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                navigateToTopicResult(downloadInfos.get(questionCode.hashCode()), questionCode, Integer.parseInt(intensiveLabelID), titlename, titlename, null, true);
            } else {//没有下载完成
                if (NetworkUtil.isNetworkAvailable(this)) {
                    addDownloadTask(questionLabel.getLabelId(), questionLabel.getLabelName(), questionCode);
                } else {
                    ToeflApp.toast(getString(R.string.net_error));
                }
            }
        } else {//没有下载
            if (NetworkUtil.isNetworkAvailable(this)) {
                addDownloadTask(questionLabel.getLabelId(), questionLabel.getLabelName(), questionCode);
            } else {
                ToeflApp.toast(getString(R.string.net_error));
            }
        }
    }

    /**
     * Forwards the remaining EntryListData so the next screen can continue the same sequence,
     * records whether a result page is needed, and closes this screen.
     */
    private void navigateToTopicResult(IxleriaDownLoadInfo downLoadInfo, String newQuestionCode, int newLabelId, String questionCodeText,
                                       String newLabelName, LinkedHashMap<String, EntryListDataModel> resultBox, boolean hasResult) {
        Bundle resultBundle = createQuestionLabelBundle(
                downLoadInfo, newQuestionCode, newLabelId, questionCodeText, newLabelName);
        if (resultBox != null && resultBox.size() > 0) {
            EntryListMapBox resultEntry = new EntryListMapBox();
            resultEntry.setBox(resultBox);
            resultBundle.putSerializable("EntryListData", resultEntry);
        }
        resultBundle.putBoolean("isNeedResultPage", hasResult);


        getCommonPperation().openActivity(TopicOriginalAndResultActivity.class, resultBundle);
        finish();
    }




    @Override
    public void handleMessage(EventMessage message) {
        // The base class handles the message first; each case below then updates this screen's
        // copy of the presenter's data.
        super.handleMessage(message);
        switch (message.what) {
            case 900121: { // 收藏成功
                // The favorites list is created on first use, and a code already in it is added
                // again.
                if (null == favorQuestionCodes) {
                    favorQuestionCodes = new ArrayList<>();
                }
                String childCode = (String) message.data;
                favorQuestionCodes.add(childCode);
                updateFragmentState(childCode, true);
                break;
            }
            case 900123: { // 取消收藏
                String childCode = (String) message.data;
                if (null != favorQuestionCodes) {
                    // remove drops only the first matching code.
                    favorQuestionCodes.remove(childCode);
                    updateFragmentState(childCode, false);
                } else {
                    BaseApplication.toast("remove 失败");
                }
                break;
            }
            case 900125: // 已收藏的子题列表
                // Replaces the whole favorites list, then sets the state on every sub-question
                // both ways so each tab matches the server list.
                ListResponse favorCodes = (ListResponse) message.data;
                favorQuestionCodes = favorCodes.getObj();
                for (int i = 0; i < questionChildren.size(); i++) {
                    ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean questionGroup = questionChildren.get(i);
                    if (favorQuestionCodes.contains(questionGroup.getQuestionInfo().getSerialNumber())) {
                        updateFragmentState(questionGroup.getQuestionInfo().getSerialNumber(), true);
                    } else {
                        updateFragmentState(questionGroup.getQuestionInfo().getSerialNumber(), false);
                    }
                }
                break;

            case 904001: // 最近一次答题统计
                LastTestResultResponse ltrResponse = (LastTestResultResponse) message.data;
                LastTestResultResponse.ObjBean accuracies = ltrResponse.getObj();
                updateAccuracyStats(accuracies);
                break;

            case 904002: // 答题统计获取失败
                updateAccuracyStats(null);
                break;
            case 910001: // 子题与原文的对应关系
                listenTypescriptsRelation = (HashMap<String, ArrayList<Integer>>) message.data;

                // Turns on the original-sentence entry only for sub-questions that have a mapping;
                // the size check skips an index with no fragment.
                for (int i = 0; i < questionChildren.size(); i++) {
                    if (fragments != null && fragments.size() > i) {
                        if (null != listenTypescriptsRelation && listenTypescriptsRelation.containsKey(questionChildren.get(i).getQuestionInfo().getSerialNumber())) {
                            fragments.get(i).showGotoOriginalSentence();
                        }
                    }
                }
                break;
            case 910002: // 没有原文对应关系
                ToastUtils.showToast("努力编写中", Gravity.CENTER);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the first sub-question with this code and updates its fragment; an unknown code
     * changes nothing.
     */
    private void updateFragmentState(String childCode, boolean isFavourite) {
        int targetPos = -1;
        for (int pos = 0; pos < questionChildren.size(); pos++) {
            if (childCode.equals(questionChildren.get(pos).getQuestionInfo().getSerialNumber())) {
                targetPos = pos;
                break;
            }
        }
        if (targetPos >= 0 && targetPos < fragments.size()) {
            QuestionResultFragment fragment = fragments.get(targetPos);
            fragment.updateFavor(isFavourite);
        }
    }


    @Override
    public void onStop() {
        // Pauses playback when the screen leaves view; the player is released only in onDestroy.
        super.onStop();
        if (null != playbackController) {
            playbackController.pause();
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached and cleared before super.onDestroy so it no longer refers to
        // this activity.
        if (null != resultPresenter) {
            resultPresenter.detachView();
            resultPresenter = null;
        }
        if (null != playbackController) {
            playbackController.pause();
            playbackController.release();
            playbackController = null;
        }
        super.onDestroy();
    }

    /**
     * Removes the favorite when the code is already favorited and the caller did not pass
     * collectedAlready. Otherwise it opens the reason popup, which needs this sub-question's past
     * answer for its label id, parent code and result id, and shows a toast when there is none.
     */
    public void toggleFavorite(String subCode, boolean collectedAlready) {
        if (null != favorQuestionCodes && favorQuestionCodes.contains(subCode) && !collectedAlready) {
            resultPresenter.removeFromCollection(subCode, examData.getObj().getQuestionInfo().getSerialNumber());
        } else {
            if (resultByCode.containsKey(subCode)) {
                TopicResultListResponse.ObjBean.TestResultProcessVosBean itemResult = resultByCode.get(subCode);
                showFavorPopup(itemResult);
            } else {
                ToastUtils.showToast("答题信息缺失无法取消收藏", Gravity.CENTER);
            }
        }
    }

    public void showFavorPopup(final TopicResultListResponse.ObjBean.TestResultProcessVosBean resultBean) {
        // The reason list (id and name per reason) is parsed from an inline JSON constant when the
        // adapter is built; a reused adapter is only refreshed.
        if (null == favorAdapter) {
            FavorQuestionSelectionResponse favorResponse = new Gson().fromJson(
                    "{\"code\":0,\"message\":\"成功\",\"obj\":[{\"typeName\":\"难题\",\"typeId\":1},{\"typeName\":\"错题\",\"typeId\":2},{\"typeName\":\"其他\",\"typeId\":3}]}",
                    FavorQuestionSelectionResponse.class);
            favorAdapter = new FavorReasonAdapter(this, favorResponse, new FavorReasonAdapter.OnReasonSelectedListener() {
                @Override
                public void onReasonSelected(int typeId) {
                    // Picking any reason enables the confirm button.
                    if (null != favorPopup) {
                        favorPopup.setConfirmEnabled(true);
                    }
                }
            }, favorType);
        } else {
            favorAdapter.notifyDataSetChanged();
        }
        if (null == favorPopup) {
            favorPopup = new FavorPopup(this, favorAdapter, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    favorAdapter = null;
                    favorPopup = null;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == resultPresenter) {
                        initPresenter();
                    }
                    // Confirming sends the child code, the selected reason id, label id, parent
                    // code and test result id, all as strings.
                    resultPresenter.addToCollection(resultBean.getChildQuestionCode(),
                            favorAdapter.getSelectedTypeId() + "", resultBean.getLabelId() + "", resultBean.getParentQuestionCode(),
                            resultBean.getTestResultId() + "");

                }
            });
        }
        // A popup that is already showing is left alone; one opened earlier with a favorType above
        // zero starts with confirm enabled.
        if (!favorPopup.isShowing()) {
            if (favorType > 0) {
                favorPopup.setConfirmEnabled(true);
            }
            favorPopup.show(this, mainRootView);
        }
    }

    /**
     * The mapping is looked up with the code of the page currently shown. Without a mapping for
     * it, the "努力编写中" toast appears.
     */
    public void openOriginalSentence(String childCode) {
        if (null != listenTypescriptsRelation && listenTypescriptsRelation.size() > 0) {
            int position = vpQuestionFragment.getCurrentItem();
            String questionCode = questionChildren.get(position).getQuestionInfo().getSerialNumber();
            if (null != listenTypescriptsRelation && listenTypescriptsRelation.size() > 0) {
                if (listenTypescriptsRelation.containsKey(questionCode)) {

                    String noMP3_questionCode = examData.getObj().getQuestionInfo().getSerialNumber();
                    String intensiveLabelID = extras.getString("QuestionLabelID", "0");
                    String titlename = extras.getString("QuestionTitleName");
                    Bundle bundle = createQuestionLabelBundle(downloadInfos.get(noMP3_questionCode.hashCode()), noMP3_questionCode, Integer.parseInt(intensiveLabelID), titlename, "");
                    // The original-sentence screen gets the current sub-question's integer list on
                    // top of the same question bundle used for intensive listening.
                    bundle.putIntegerArrayList("ListenTypescriptsRelation", listenTypescriptsRelation.get(questionCode));
                    getCommonPperation().openActivity(QuestionOriginalSentenceActivity.class, bundle);
                } else {
                    ToastUtils.showToast("努力编写中", Gravity.CENTER);
                }
            } else {
                ToastUtils.showToast("努力编写中", Gravity.CENTER);
            }
        } else {
            ToastUtils.showToast("努力编写中", Gravity.CENTER);
        }
    }

    /**
     * Returns false until the mapping event has arrived.
     */
    public boolean hasListenRelation(String questionCode) {
        if (null != listenTypescriptsRelation) {
            return listenTypescriptsRelation.containsKey(questionCode);
        }
        return false;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The top of rlCenter is read once the window has focus, when layout has finished and the
        // value is no longer zero.
        if (hasFocus) {
            scrollY = rlCenter.getTop();
        }
    }

    /**
     * Fills the header with attempt count, time and correct/total. A null argument means
     * statistics failed: "--" placeholders are shown, and the score is counted from resultBeans,
     * where userResult 1 counts as correct and every entry, placeholders included, counts toward
     * the total. For example, results 1, 0 and -1 give "1/3".
     */
    void updateAccuracyStats(LastTestResultResponse.ObjBean localCount) {
        int timesUsed = 0;
        int timeUsed = 0;

        int accuracy = 0;
        int questionCount = 0;

        if (null == localCount) {
            tvQuestionAnsweredNumber.setText("--次");
            tvQuestionUsedTime.setText("-- S");

            if (null != resultBeans && resultBeans.size() > 0) {
                int accuracyCount = 0;
                int finishedQCount = 0;
                for (TopicResultListResponse.ObjBean.TestResultProcessVosBean curResult : resultBeans) {
                    if (1 == curResult.getUserResult()) {
                        accuracyCount++;
                    }
                    finishedQCount++;
                }
                accuracy = accuracyCount;
                questionCount = finishedQCount;
            }
        } else {
            timesUsed = localCount.getCount();
            // useTime is divided by 1000 using integer division, so 12500 shows as "12 S".
            timeUsed = localCount.getUseTime() / 1000;
            accuracy = localCount.getCorrectCount();
            questionCount = localCount.getSubQuestionCount();
            // When the server sends no sub-question count, the total falls back to the number of
            // result entries.
            if (0 == questionCount) {//如果接口不给返回总题数，暂时用做题的数量
                if(null != resultBeans){
                    questionCount = resultBeans.size();
                }
            }


            tvQuestionAnsweredNumber.setText(timesUsed + "次");
            tvQuestionUsedTime.setText(timeUsed + " S");
        }

        String accuracyString = accuracy + "/" + questionCount;
        SpannableString spannableString = new SpannableString(accuracyString);
        RelativeSizeSpan redFrontColorSpan = new RelativeSizeSpan(1.8f);
        // The size span covers only the first character, so "12/20" enlarges just the "1".
        spannableString.setSpan(redFrontColorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvQuestionAccuracy.setText(spannableString);


        // No correct answers with a non-zero total uses blue without a ring; all correct,
        // including 0/0, uses yellow with a ring; anything else uses green with a ring.
        if (0 == accuracy && accuracy != questionCount) {
            rlQuestionAccuracyBg.setBackgroundResource(R.drawable.bg_question_accuracy_blue);
            ivQuestionAccuracyIcon.setImageResource(R.drawable.icon_question_accuracy_blue);
            ivQuestionAccuracyIconRing.setVisibility(View.GONE);
        } else if (accuracy == questionCount) {
            rlQuestionAccuracyBg.setBackgroundResource(R.drawable.bg_question_accuracy_yellow);
            ivQuestionAccuracyIcon.setImageResource(R.drawable.icon_question_accuracy_yellow);
            ivQuestionAccuracyIconRing.setImageResource(R.drawable.icon_question_accuracy_ring_yellow);
            ivQuestionAccuracyIconRing.setVisibility(View.VISIBLE);
        } else {
            rlQuestionAccuracyBg.setBackgroundResource(R.drawable.bg_question_accuracy_green);
            ivQuestionAccuracyIcon.setImageResource(R.drawable.icon_question_accuracy_1_green);
            ivQuestionAccuracyIconRing.setImageResource(R.drawable.icon_question_accuracy_2_green);
            ivQuestionAccuracyIconRing.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Collapses the top app bar.
     */
    public void collapseAppBar(){
        topBar.setExpanded(false);
    }
}
