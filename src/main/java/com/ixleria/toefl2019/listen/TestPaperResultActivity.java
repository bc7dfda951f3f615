/*
 * Shows the score summary for one set of test papers and lets the user open a report or
 * re-practise each section in it. onResume asks the presenter to load the results for the
 * resultIds extra. The answer comes back through handleMessage, and bindResult fills the time, the
 * score and the list. Each row click checks whether that section's resources are downloaded. If
 * they are, openResultPage starts the next screen. If not, a download is queued, and clickMode and
 * clickedPosition let the download callbacks repeat the same click once the download completes.
 */
package com.ixleria.toefl2019.listen;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.adapter.TestPagerAdapter;
import com.ixleria.toefl2019.listen.presenter.ListenPracticePresenter;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.TestPaperResultResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.model.jump.EntryListDataModel;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.question.result.EvolutionQuestionResultActivity;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Listens for the adapter's row clicks through TestPagerListener. It inherits downloadInfos and
 * the download callbacks from BaseDownloadObserveActivity.
 */
public class TestPaperResultActivity extends BaseDownloadObserveActivity implements TestPagerAdapter.TestPagerListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.tv_history_answer)
    TextView tvHistoryAnswer;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_answer_detail)
    TextView tvAnswerDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    private ListenPracticePresenter practicePresenter;
    /**
     * Stays empty until onCreate reads the intent extra. It is passed unchanged to every results
     * request.
     */
    private String resultIds = "";

    private LinearLayoutManager layoutManager;
    private TestPagerAdapter adapter;
    TestPaperResultResponse paperResult;
    /**
     * Set by bindResult. The click handlers index it by adapter position, so it must match the
     * list the adapter shows.
     */
    private List<TestPaperResultResponse.ObjBean.TestResultListBean> testResultList;
    /**
     * The question tree passed in through the intent. openResultPage flattens it into the entry
     * map sent to the next screen.
     */
    private ArrayList<QuestionListResponse.ObjBean> questionList;

    int clickMode = 0;//1看报告，2重新练习
    int clickedPosition = 0;//点击item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle("套卷成绩");
        resultIds = getIntent().getStringExtra("resultIds");
        // The extra key is "ConversationDatas". openResultPage walks this list without a null
        // check.
        questionList = (ArrayList<QuestionListResponse.ObjBean>) getIntent().getSerializableExtra("ConversationDatas");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created and attached once, on the first resume.
        if (practicePresenter == null) {
            practicePresenter = new ListenPracticePresenter();
            practicePresenter.attachView(this);
        }
        // Runs on every resume, so the scores are requested again after returning from a screen
        // opened here.
        practicePresenter.loadPaperResults(resultIds);
    }

    @Override
    public void handleMessage(EventMessage message) {
        super.handleMessage(message);

        switch (message.what) {
            case 900009://套卷成绩数据
                // The toolbarTitle check skips binding once the view binding has nulled the views.
                if (message.data != null && message.data instanceof TestPaperResultResponse && toolbarTitle != null) {
                    paperResult = (TestPaperResultResponse)message.data;
                    bindResult();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Leaves the screen unchanged when the response or its obj is null.
     */
    private void bindResult() {
        if (paperResult != null && paperResult.getObj() != null) {
            // The use time arrives in milliseconds and is shown rounded up to whole minutes.
            tvTime.setText(formatMinutes(paperResult.getObj().getUseTime())+"min");
            tvGrade.setText(paperResult.getObj().getUserScore());
            testResultList = paperResult.getObj().getTestResultList();
            // The first bind creates the layout manager and the adapter, with this activity as the
            // click listener. Later binds only swap the adapter's data, so the existing
            // RecyclerView setup is reused.
            if(layoutManager!=null && adapter!=null) {
                adapter.setData(testResultList);
            } else{
                layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new TestPagerAdapter(this, testResultList,this);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    //毫秒转分钟
    private String formatMinutes(String millis){
        try{
            long mills = Long.parseLong(millis);
            if(mills%60000==0){
               return ""+mills/60000;
            }else{
                return ""+(mills/60000+1);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onLookReport(int position) {
        TestPaperResultResponse.ObjBean.TestResultListBean TestResultListBean = testResultList.get(position);
        // These are recorded before any download starts, so onDownloadCompleted can call this
        // method again for the same row. The second pass finds COMPLETE and opens the page.
        clickMode = 1;
        clickedPosition = position;
        if (downloadInfos.get(TestResultListBean.getParentQuestionCode().hashCode()) != null) {
            if (downloadInfos.get(TestResultListBean.getParentQuestionCode().hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                openResultPage(TestResultListBean,1);
            } else {
                if(NetworkUtil.isNetworkAvailable(this)) {
                    addDownloadTask(TestResultListBean.getLabelId(), TestResultListBean.getLabelName(), TestResultListBean.getParentQuestionCode());
                } else{
                    ToeflApp.toast(getString(R.string.net_error));
                }
            }
        } else {
            if(NetworkUtil.isNetworkAvailable(this)) {
                addDownloadTask(TestResultListBean.getLabelId(), TestResultListBean.getLabelName(), TestResultListBean.getParentQuestionCode());
            } else{
                ToeflApp.toast(getString(R.string.net_error));
            }
        }
    }

    @Override
    public void onRePractice(int position) {
        TestPaperResultResponse.ObjBean.TestResultListBean TestResultListBean = testResultList.get(position);
        clickMode = 2;
        clickedPosition = position;
        if (downloadInfos.get(TestResultListBean.getParentQuestionCode().hashCode()) != null) {
            if (downloadInfos.get(TestResultListBean.getParentQuestionCode().hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                openResultPage(TestResultListBean,2);
            } else {
                if(NetworkUtil.isNetworkAvailable(this)) {
                    addDownloadTask(TestResultListBean.getLabelId(), TestResultListBean.getLabelName(), TestResultListBean.getParentQuestionCode());
                } else{
                    ToeflApp.toast(getString(R.string.net_error));
                }
            }
        } else {
            if(NetworkUtil.isNetworkAvailable(this)) {
                addDownloadTask(TestResultListBean.getLabelId(), TestResultListBean.getLabelName(), TestResultListBean.getParentQuestionCode());
            } else{
                ToeflApp.toast(getString(R.string.net_error));
            }
        }
    }


    /**
     * 打开Topic Result页,或者Question结果页
     */
    protected void openResultPage(TestPaperResultResponse.ObjBean.TestResultListBean TestResultListBean,int mode) {
        Bundle bundle = createQuestionLabelBundle(downloadInfos.get(TestResultListBean.getParentQuestionCode().hashCode()),
                TestResultListBean.getParentQuestionCode(), TestResultListBean.getLabelId(), TestResultListBean.getQuestionName(),
                TestResultListBean.getLabelName());
        // TopicOriginalAndResultActivity reads this flag to add its result tab next to the
        // original-text tab.
        bundle.putBoolean("isNeedResultPage",true);

        // Copies the row's result fields into a TopicResultListResponse.ObjBean, the type the
        // receiving screens read under "TestResultBean". testTime is turned into text by string
        // concatenation.
        TopicResultListResponse.ObjBean TestResultBean = new TopicResultListResponse.ObjBean();
        TestResultBean.setAccuracy(TestResultListBean.getAccuracy());
        TestResultBean.setCorrectCount(TestResultListBean.getCorrectCount());
        TestResultBean.setInCorrectCount(TestResultListBean.getInCorrectCount());
        TestResultBean.setLabelId(TestResultListBean.getLabelId());
        TestResultBean.setLabelName(TestResultListBean.getLabelName());
        TestResultBean.setParentQuestionCode(TestResultListBean.getParentQuestionCode());
        TestResultBean.setQuestionName(TestResultListBean.getQuestionName());
        TestResultBean.setTestResultId(TestResultListBean.getTestResultId());
        TestResultBean.setTestStatus(TestResultListBean.getTestStatus());
        TestResultBean.setTestTime(""+TestResultListBean.getTestTime());
        TestResultBean.setUseTime(TestResultListBean.getUseTime());
        TestResultBean.setTestResultProcessVos(TestResultListBean.getTestResultProcessVos());

        bundle.putSerializable("TestResultBean",TestResultBean);

        // Flattens every sub-question of every label into one ordered map. The key is the label id
        // joined to the question code. For example, label 3 and code "Q1" give "3Q1". A repeated
        // key replaces the earlier value but keeps its first insertion position.
        LinkedHashMap _Box_ = new LinkedHashMap();
        for(int i=0;i<questionList.size();i++) {
            QuestionListResponse.ObjBean objBean = questionList.get(i);
            List<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean> subList = objBean.getToeflQuestionInfoVoS();
            // Labels with a null or empty sub-question list add no entries.
            if (subList != null && subList.size()>0) {
                for (int j = 0; j < subList.size(); j++) {
                    QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean toeflQuestionInfoVo = subList.get(j);
                    EntryListDataModel entryListDataModel = new EntryListDataModel();
                    entryListDataModel.setLabelID(objBean.getLabelId());
                    entryListDataModel.setLableName(objBean.getLabelName());
                    entryListDataModel.setQuestionCode(toeflQuestionInfoVo.getQuestionCode());
                    entryListDataModel.setQuestionName(toeflQuestionInfoVo.getQuestionName());
                    entryListDataModel.setHasResult(toeflQuestionInfoVo.isHasResult());
                    _Box_.put(objBean.getLabelId()+toeflQuestionInfoVo.getQuestionCode(), entryListDataModel);
                }
            }
        }
        EntryListMapBox entryListMapBox = new EntryListMapBox();
        entryListMapBox.setBox(_Box_);
        bundle.putSerializable("EntryListData",entryListMapBox);

        if(mode==1) {
            getCommonPperation().openActivity(EvolutionQuestionResultActivity.class, bundle);
        } else {
            getCommonPperation().openActivity(TopicOriginalAndResultActivity.class, bundle);
        }

    }

    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo ixleriaDownLoadInfo) {
        super.onDownloadPaused(ixleriaDownLoadInfo);
        hideLoading();
        onLookReport(clickedPosition);
    }

    @Override
    public void onDownloadError(IxleriaDownLoadInfo ixleriaDownLoadInfo, IxleriaDownloadException e) {
        super.onDownloadError(ixleriaDownLoadInfo, e);
        hideLoading();
        BaseApplication.toast("下载资源失败");
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo downloadInfo) {
        super.onDownloadCompleted(downloadInfo);
        hideLoading();
        if(clickMode == 1){
            onLookReport(clickedPosition);
        } else{
            onRePractice(clickedPosition);
        }
    }

    @Override
    protected void addDownloadTask(int labelId,String labelName, String parentQuestionCode) {
        if(!NetworkUtil.isNetworkAvailable(this)){
            ToeflApp.toast(getString(R.string.net_error));
            return;
        }
        super.addDownloadTask(labelId, labelName,parentQuestionCode);
        showLoading("下载中");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_test_paper_result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Forwards focus changes to the AppMethodBeat tracer.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
