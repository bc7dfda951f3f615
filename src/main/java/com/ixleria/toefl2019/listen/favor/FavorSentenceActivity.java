/*
 * Shows the user's favourite listening sentences, grouped by question, in a pull-to-refresh list
 * with paging, and either plays one sentence or opens the intensive listening screen once the
 * question's resources are downloaded. loadPage asks the presenter for a page, and handleMessage
 * takes the result (event 900013), flattens its groups into questionList and hands it to the
 * adapter. Header and child clicks look up the question's download record in downloadInfos, keyed
 * by the question code's hashCode. If that download is not complete, the click is saved in
 * pendingQuestion, selectedSentence and playAfterDownload, and onDownloadCompleted resumes it.
 * Because those fields are overwritten on each click, only the most recent pending click is
 * resumed.
 */
package com.ixleria.toefl2019.listen.favor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.downLoad.utils.DownLoadFileUtils;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.BaseDownloadObserveActivity;
import com.ixleria.toefl2019.listen.IntensiveListeningActivity;
import com.ixleria.toefl2019.listen.favor.adapter.FavorSentenceAdapter;
import com.ixleria.toefl2019.listen.favor.presenter.FavorSentencePresenter;
import com.ixleria.toefl2019.listen.favor.presenter.FavorSentencePresenterImpl;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.FavorSentenceListResponse;
import com.ixleria.toefl2019.model.FavorSentenceListResponse.ObjBean.DataBean;
import com.ixleria.toefl2019.model.FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean;
import com.ixleria.toefl2019.model.FavorSentenceListResponse.ObjBean.DataBean.QuestionInfoListBean.SentenceInfoListBean;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.ui.pullToRefres.CustomRefreshHeader;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.audio.PlayerController;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewSwipeAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcRecyclerView;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏听力
 */

public class FavorSentenceActivity extends BaseDownloadObserveActivity implements GroupedRecyclerViewSwipeAdapter.OnChildClickListener, GroupedRecyclerViewSwipeAdapter.OnChildDeleteClickListener, GroupedRecyclerViewSwipeAdapter.OnHeaderClickListener {
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.listenChooseTv)
    TextView listenChooseTv;
    @BindView(R.id.chooseRl)
    RelativeLayout chooseRl;
    @BindView(R.id.ptr_classic_frame_layout_favor_sentence)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.orderRecycleView)
    NewLrcRecyclerView orderRecycleView;
    //每页条数
    private final int pageSize = 20;
    //加载更多适配器
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF loadMoreAdapter;
    /**
     * Created in initView and released in onPause.
     */
    private PlayerController player;
    FavorSentenceAdapter adapter;
    /**
     * 已加载的页数
     **/
    private int pageIndex = 0;
    /**
     * Pages loaded so far, as one list of questions; each question carries its group's klb id,
     * name and sentence count. Adapter group positions index into this list.
     */
    private List<QuestionInfoListBean> questionList = new ArrayList<>();
    private FavorSentenceListResponse response;
    /**
     * Question whose download was started by a click, so onDownloadCompleted can match its task
     * id. It is cleared when that task completes, or when a child click can play at once. It is
     * not cleared on pause or error, so a later completion of the same task still resumes the
     * click. playAfterDownload picks what the resume does: true opens intensive listening, false
     * plays selectedSentence.
     */
    private QuestionInfoListBean pendingQuestion = null;
    private FavorSentencePresenter favorSentencePresenter;
    /**
     * Total reported by the server on a refresh result; compared with (pageIndex + 1) * pageSize
     * to decide whether more pages exist.
     */
    private int totalCount = 0;
    //选中的句子
    SentenceInfoListBean selectedSentence;
    /**
     * 是否是查看练习的资源下载
     */
    private boolean playAfterDownload = true;

    public FavorSentenceActivity() {
        AppMethodBeat.i(54517);
        AppMethodBeat.o(54517);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54518);
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle("");
        initView();
        SessionStore.getInstance().setToken("collect_sentence");
        AppMethodBeat.o(54518);
    }

    /**
     * Creates the presenter on first use and attaches this activity as its view, so the first
     * refresh sets it up. The page result is handled in handleMessage.
     */
    private void loadPage(int pageIndex) {
        AppMethodBeat.i(54519);
        if (favorSentencePresenter == null) {
            favorSentencePresenter = new FavorSentencePresenterImpl();
            favorSentencePresenter.attachView(this);
        }
        favorSentencePresenter.loadSentenceList(pageIndex, pageSize);
        AppMethodBeat.o(54519);
    }

    @OnClick({R.id.listenChooseTv, R.id.chooseRl})
    public void onViewClicked(View view) {
        AppMethodBeat.i(54520);
        switch (view.getId()) {
            case R.id.chooseRl:
                break;
        }
        AppMethodBeat.o(54520);
    }

    //点击分组头
    @Override
    public void onHeaderClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition) {
        // A completed download opens the question in intensive listening at once. A missing or
        // unfinished download marks the question pending with playAfterDownload true, so
        // onDownloadCompleted opens it later. A groupPosition outside questionList does nothing.
        AppMethodBeat.i(54521);
        if (questionList != null)
            questionList.size();
        if (questionList != null && questionList.size() > groupPosition) {
            QuestionInfoListBean question = questionList.get(groupPosition);
            String questionCode = question.getQuestionCode();
            // The record is looked up by questionCode.hashCode(), the same value
            // onDownloadCompleted compares with the task id. A missing record and an unfinished
            // one both lead to a new download request.
            if (downloadInfos.get(questionCode.hashCode()) != null) {
                if (downloadInfos.get(questionCode.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                    playAfterDownload = false;
                    openIntensiveListening(downloadInfos.get(questionCode.hashCode()), questionCode, question.getQuestionName(), question.getLabelId(), question.getLabelName());
                } else {
                    pendingQuestion = question;
                    playAfterDownload = true;
                    addDownloadTask(question.getLabelId(), question.getLabelName(), question.getQuestionCode());
                }
            } else {
                pendingQuestion = question;
                playAfterDownload = true;
                addDownloadTask(question.getLabelId(), question.getLabelName(), question.getQuestionCode());
            }
        }
        AppMethodBeat.o(54521);
    }

    //播放收藏的句子
    @Override
    public void onChildClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // Plays the tapped sentence at once if its question is downloaded. Otherwise it saves both
        // the sentence and the question with playAfterDownload false, so the completed download
        // plays the sentence instead of opening the question.
        AppMethodBeat.i(54522);
        QuestionInfoListBean question = questionList.get(groupPosition);
        SentenceInfoListBean sentence = question.getSentenceInfoList().get(childPosition);
        String questionCode = question.getQuestionCode();
        if (downloadInfos.get(questionCode.hashCode()) != null) {
            if (downloadInfos.get(questionCode.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                pendingQuestion = null;
                playAfterDownload = false;
                playSentence(sentence, downloadInfos.get(questionCode.hashCode()));
            } else {
                selectedSentence = sentence;
                pendingQuestion = question;
                playAfterDownload = false;
                addDownloadTask(question.getLabelId(), question.getLabelName(), questionCode);
            }
        } else {
            pendingQuestion = question;
            selectedSentence = sentence;
            playAfterDownload = false;
            addDownloadTask(question.getLabelId(), question.getLabelName(), questionCode);
        }
        AppMethodBeat.o(54522);
    }

    //取消句子的收藏
    @Override
    public void onChildDeleteClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // Asks the presenter to set the sentence's favourite state to 0; questionList and the
        // adapter are not changed here.
        AppMethodBeat.i(54523);
        if (ObjectUtils.isNotEmpty(questionList)) {
            if (ObjectUtils.isNotEmpty(questionList.get(groupPosition).getSentenceInfoList().get(childPosition))) {
                QuestionInfoListBean question = questionList.get(groupPosition);
                SentenceInfoListBean sentence = question.getSentenceInfoList().get(childPosition);
                String questionCode = question.getQuestionCode();
                favorSentencePresenter.updateSentenceState(question.getLabelId(), questionCode, sentence.getId(), 0);
            }
        }
        AppMethodBeat.o(54523);
    }

    protected void initView() {
        AppMethodBeat.i(54524);
        // Progress ticks and state changes both reset the adapter's selected id to -1, and onPause
        // does the same.
        player = new PlayerController();
        player.init(this, new PlayerController.PlayerListener() {

            @Override
            public void onDuration(int duration) {
                AppMethodBeat.i(54404);
                if (adapter != null)
                    adapter.setSelectedId(duration);
                AppMethodBeat.o(54404);
            }

            @Override
            public void onProgress(int position) {
                AppMethodBeat.i(54405);
                if (adapter != null)
                    adapter.setSelectedId(-1);
                AppMethodBeat.o(54405);
            }

            @Override
            public void onStateChanged(int state) {
                AppMethodBeat.i(54406);
                if (adapter != null)
                    adapter.setSelectedId(-1);
                AppMethodBeat.o(54406);
            }

        });
        final CustomRefreshHeader head = new CustomRefreshHeader(this);
        ptrClassicFrameLayout.setHeaderView(head);
        ptrClassicFrameLayout.addPtrUIHandler(head);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new FavorSentenceAdapter(this, null);
        // Wraps the grouped adapter so the frame layout's load-more footer can be shown.
        // finishLoading notifies this wrapper, not the inner adapter.
        loadMoreAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(adapter);
        orderRecycleView.setAdapter(loadMoreAdapter);
        adapter.setOnHeaderClickListener(this);
        adapter.setOnChildClickListener(this);
        adapter.setOnChildDeleteClickListener(this);

        // Load-more stays off until the first page result lets finishLoading decide.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                AppMethodBeat.i(54411);
                // A refresh restarts at page 0; handleMessage increments pageIndex after each
                // page, so loadMore asks for the next unloaded page.
                pageIndex = 0;
                loadPage(pageIndex);
                AppMethodBeat.o(54411);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                AppMethodBeat.i(54400);
                loadPage(pageIndex);
                AppMethodBeat.o(54400);
            }
        });
        //延迟50毫秒下拉刷新
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(54495);
                // autoRefresh runs onRefreshBegin, which makes the first page request; nothing is
                // loaded before this.
                ptrClassicFrameLayout.autoRefresh(true);
                AppMethodBeat.o(54495);
            }
        }, 50);
        AppMethodBeat.o(54524);
    }


    @Override
    protected void onResume() {
        AppMethodBeat.i(54525);
        super.onResume();
        AppMethodBeat.o(54525);
    }

    @Override
    public void handleMessage(EventMessage msg) {
        AppMethodBeat.i(54526);
        super.handleMessage(msg);
        //句子列表加载结果
        if (msg.what == 900013) {
            if (msg.data != null && msg.data instanceof FavorSentenceListResponse) {
                response = (FavorSentenceListResponse) msg.data;
                // extra must be an Integer, or the cast throws.
                int type = (int) msg.extra;//0 刷新
                if (response != null && response.getObj() != null && response.getObj().getData() != null) {
                    if (questionList == null) questionList = new ArrayList<>();
                    if (type == 0) {
                        pageIndex = 0;
                        totalCount = response.getObj().getCount();
                        questionList.clear();
                    }
                    // Example with pageSize 20 and totalCount 45: after a refresh, (0+1)*20 = 20 <
                    // 45, so load-more stays on and pageIndex becomes 1. Then 40 < 45, so it stays
                    // on and pageIndex becomes 2. Then 60 >= 45 turns it off.
                    if (((pageIndex + 1) * pageSize) >= totalCount) finishLoading(false);
                    else finishLoading(true);
                    pageIndex++;
                    // Flattens the server's groups into one question list, copying each group's
                    // klb id, name and sentence count onto each of its questions.
                    List<QuestionInfoListBean> temp = new ArrayList<>();
                    for (DataBean d : response.getObj().getData()) {
                        for (QuestionInfoListBean q : d.getQuestionInfoList()) {
                            q.setKlbId(d.getKlbId());
                            q.setKlbName(d.getKlbName());
                            q.setSentenceCount(d.getSentenceCount());
                            temp.add(q);
                        }
                    }
                    if (adapter != null) {
                        // Merges the new page into the accumulated list, which a refresh result
                        // has just cleared.
                        FavorListMerger.mergeSentenceLists(questionList, temp);
                        adapter.setData(questionList);
                    }
                } else {
                    // When a response has no data, the list is emptied only if the reported count
                    // is 0. Otherwise the shown items are kept and load-more is turned off.
                    if (response != null && response.getObj() != null) {
                        totalCount = response.getObj().getCount();
                        if (totalCount == 0) questionList.clear();
                    }
                    if (adapter != null) adapter.setData(questionList);
                    LogUtils.log("favorSentenceResponse", "没有更多了");
                    finishLoading(false);
                }
            } else {
                // A message without a list response keeps the current items and just stops the
                // loading indicators.
                if (adapter != null) adapter.setData(questionList);
                LogUtils.log("favorSentenceResponse", "没有更多了");
                finishLoading(false);
            }

        }

        //重新加载第一页
        if (msg.what == 900012) {
            // Requests page 0 without resetting pageIndex here. handleMessage resets it only when
            // the result is marked as a refresh.
            if (favorSentencePresenter != null)
                favorSentencePresenter.loadSentenceList(0, pageSize);
        }
        AppMethodBeat.o(54526);
    }

    /**
     * Load-more is enabled only when more pages remain, and loadMoreComplete is called only in
     * that case. The refresh indicator is always ended and the wrapper adapter is redrawn.
     */
    private void finishLoading(boolean hasMore) {
        AppMethodBeat.i(54527);
        ptrClassicFrameLayout.setLoadMoreEnable(hasMore);
        if (hasMore) ptrClassicFrameLayout.loadMoreComplete(hasMore);
        ptrClassicFrameLayout.refreshComplete();
        loadMoreAdapter.notifyDataSetChanged();
        AppMethodBeat.o(54527);
    }

    /**
     * 播放句子
     */
    private void playSentence(final SentenceInfoListBean sentenceInfo, IxleriaDownLoadInfo downloadInfo) {
        AppMethodBeat.i(54528);
        if (downloadInfo == null) {
            AppMethodBeat.o(54528);
            return;
        }
        // Parses the exam JSON stored on the download record and takes the file name of its first
        // listen URL. The local audio path is the download directory plus that name. This needs
        // the exam JSON to be present and to have at least one listen URL.
        String resourceMd5 = DownloadUtils.getFileName(new Gson().fromJson(downloadInfo.getExamJson(), ExamData.class).getObj().getQuestionInfo().getQuestion().getListenUrl().get(0));
        String path = DownLoadFileUtils.getDownloadDir(downloadInfo) + resourceMd5;
        long start = sentenceInfo.getStart(), end = sentenceInfo.getEnd();
        // A sentence whose end is not after its start shows a toast and is not played.
        if (end <= start) {
            ToastUtils.showToast("本句时长太短，无法进进行播放", Gravity.CENTER);
            AppMethodBeat.o(54528);
            return;
        }
        // The start and end values are narrowed from long to int for the player. The presenter's
        // refreshSentence is called only when play reports success.
        if (player.play(sentenceInfo.getId(), path, (int) start, (int) end)) {
            if (favorSentencePresenter != null) {
                favorSentencePresenter.refreshSentence("" + sentenceInfo.getId(), downloadInfo.getQuestionCode());
            }
        }
        AppMethodBeat.o(54528);
    }

    protected void openIntensiveListening(IxleriaDownLoadInfo downloadInfo, String questionCode, String name, int labelId, String labelName) {
        AppMethodBeat.i(54529);
        Bundle resourceBundle = createQuestionLabelBundle(downloadInfo, questionCode, labelId, name, labelName);
        getCommonPperation().openActivity(IntensiveListeningActivity.class, resourceBundle);
        AppMethodBeat.o(54529);
    }

    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo info) {
        AppMethodBeat.i(54530);
        super.onDownloadPaused(info);
        // Hides the loading shown by addDownloadTask; the pending click stays set.
        hideLoading();
        AppMethodBeat.o(54530);
    }

    @Override
    public void onDownloadError(IxleriaDownLoadInfo info, IxleriaDownloadException e) {
        AppMethodBeat.i(54531);
        super.onDownloadError(info, e);
        hideLoading();
        BaseApplication.toast("下载资源失败");
        AppMethodBeat.o(54531);
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo info) {
        AppMethodBeat.i(54532);
        super.onDownloadCompleted(info);
        // Completions of other tasks are ignored, leaving the pending click and the loading view
        // as they are. The sentence path restores playAfterDownload to its default of true.
        if (pendingQuestion != null) {
            if (pendingQuestion.getQuestionCode().hashCode() == info.getTaskId()) {
                hideLoading();
                if (playAfterDownload) {
                    openIntensiveListening(info, pendingQuestion.getQuestionCode(), pendingQuestion.getQuestionName(), pendingQuestion.getLabelId(), pendingQuestion.getLabelName());
                } else {
                    playSentence(selectedSentence, info);
                    playAfterDownload = true;
                }
                pendingQuestion = null;
            }
        }
        AppMethodBeat.o(54532);
    }

    @Override
    protected void addDownloadTask(int labelId, String labelName, String questionCode) {
        // When offline, a toast is shown and no task is added, but the pending fields set by the
        // caller stay set. Otherwise the base class adds the task and a loading view is shown.
        // That view is hidden on a matching completion, on pause or on error.
        AppMethodBeat.i(54533);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToeflApp.toast(getString(R.string.net_error));
            AppMethodBeat.o(54533);
            return;
        }
        super.addDownloadTask(labelId, labelName, questionCode);
        showLoading("下载中");
        AppMethodBeat.o(54533);
    }


    @Override
    protected void onPause() {
        AppMethodBeat.i(54534);
        super.onPause();
        // Clears the sentence highlight and releases the player when the screen leaves the
        // foreground.
        if (adapter != null) adapter.setSelectedId(-1);
        if (player != null) player.release();
        AppMethodBeat.o(54534);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(54535);
        super.onDestroy();
        // Detaches the view so the presenter holds no reference to this finished activity.
        if (favorSentencePresenter != null) favorSentencePresenter.detachView();
        AppMethodBeat.o(54535);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_favor_sentence;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
