/*
 * Lists the user's favorited spoken ("oral") questions as groups of children, loaded ten per page
 * through FavorQuestionPresenterImpl and shown by FavorQuestionAdapter inside a pull-to-refresh
 * frame. initList wires the views and starts an automatic refresh, which requests page 0. Replies
 * arrive asynchronously in handleMessage, keyed by message code, where pages are merged into
 * groupList and the load-more state is recomputed. Tapping a child opens its activity when its
 * download is complete, otherwise starts a download. A swipe delete stores the tapped positions
 * and asks the presenter to cancel the favorite; the item is removed only when the success message
 * arrives.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.favor.FavorListMerger;
import com.ixleria.toefl2019.listen.favor.adapter.FavorQuestionAdapter;
import com.ixleria.toefl2019.listen.favor.presenter.FavorQuestionPresenterImpl;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskFourActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskOneActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskTwoActivity;
import com.ixleria.toefl2019.model.FavorQuestionListResponse;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.ui.pullToRefres.CustomRefreshHeader;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewSwipeAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcRecyclerView;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Frgment:Spoken收藏试题
 */
public class SpokenFavorQuestionFragment extends BaseFavorQuestionFragment {
    /**
     * These view fields are filled by SpokenFavorQuestionFragment_ViewBinding and set back to null
     * on unbind.
     */
    @BindView(R.id.orderRecycleView)
    NewLrcRecyclerView orderRecycleView;
    @BindView(R.id.ptr_classic_frame_layout_favor_question)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.floatTv)
    TextView floatTv;
    @BindView(R.id.layout_float_header)
    LinearLayout floatLl;

    /**
     * Created lazily by loadPage or loadQuestions, whichever runs first; onChildClick skips the
     * review call while it is still null.
     */
    private FavorQuestionPresenterImpl favorQuestionPresenter;

    /**
     * Header/footer wrapper around favorAdapter; this wrapper is the adapter set on the
     * RecyclerView, so setLoadMoreState notifies it rather than favorAdapter.
     */
    private RecyclerAdapterWithHF adapter;
    private FavorQuestionAdapter favorAdapter;
    /**
     * Null until the first 900041 reply, and replaced only by a reply that carries items, so an
     * empty reply keeps the previous list; returned by getSelectionList.
     */
    private List<FavorQuestionSelectionResponse.ObjBean> selectionList;

    /**
     * Last list reply, overwritten by every 900063 message.
     */
    private FavorQuestionListResponse questionListResponse;

    public SpokenFavorQuestionFragment() {
        AppMethodBeat.i(54637);
        AppMethodBeat.o(54637);
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads it.
     */
    public static SpokenFavorQuestionFragment newInstance() {
        AppMethodBeat.i(54638);
        SpokenFavorQuestionFragment fragment = new SpokenFavorQuestionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        AppMethodBeat.o(54638);
        return fragment;
    }

    @Override
    public void onChildClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54639);
        // The download record is keyed by the hash of the question code, so a missing record and
        // an unfinished one both end up starting a download.
        FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean bean = groupList.get(groupPosition).getQuestionInfoList().get(childPosition);
        String code = bean.getQuestionCode();
        if (downloadInfoMap.get(code.hashCode()) != null) {
            // Only a finished download opens the question; pendingBean is cleared because this
            // question opens now rather than after a download.
            if (downloadInfoMap.get(code.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                if (favorQuestionPresenter != null) {
                    favorQuestionPresenter.addQuestionReview(bean.getChildQuestionCode(), bean.getQuestionCode());
                }
                pendingBean = null;
                openQuestion(downloadInfoMap.get(code.hashCode()), bean.getQuestionName(), bean.getQuestionCode(), bean.getLabelId(), bean.getLabelName(), bean.isHasResult(), bean);
            } else {
                // Without network no download starts and the net_error string is shown instead.
                if (NetworkUtil.isNetworkAvailable(ToeflApp.getInstance()) ) {
                    // pendingBean records which child the started download belongs to.
                    pendingBean = bean;
                    startDownload(bean.getLabelId(), bean.getLabelName(), code);
                } else {
                    ToeflApp.toast(getString(R.string.net_error));
                }
            }
        } else {
            if (NetworkUtil.isNetworkAvailable(ToeflApp.getInstance())) {
                pendingBean = bean;
                startDownload(bean.getLabelId(), bean.getLabelName(), code);
            } else {
                ToeflApp.toast(getString(R.string.net_error));
            }
        }
        AppMethodBeat.o(54639);
    }

    @Override
    public void onChildDeleteClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54640);
        // Positions are kept in fields because the removal happens later, in handleMessage on code
        // 900043; a second delete before that reply replaces them.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        if (ObjectUtils.isNotEmpty(groupList) && ObjectUtils.isNotEmpty(groupList.get(groupPosition).getQuestionInfoList())) {
            FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean bean = groupList.get(groupPosition).getQuestionInfoList().get(childPosition);
            favorQuestionPresenter.cancelFavorite(bean.getChildQuestionCode(), bean.getQuestionCode());
        }
        AppMethodBeat.o(54640);
    }

    /**
     * Group and child index of the last swipe delete, read when the delete result arrives.
     */
    int groupPosition = 0;
    int childPosition = 0;


    @Override
    protected void initList() {
        AppMethodBeat.i(54641);
        // The floating group header starts hidden until scrolling shows it.
        if (floatTv != null) floatLl.setVisibility(View.GONE);
        //下拉刷新
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);

        orderRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        favorAdapter = new FavorQuestionAdapter(getActivity(), null);
        adapter = new RecyclerAdapterWithHF(favorAdapter);
        orderRecycleView.setAdapter(adapter);
        // The fragment is the adapter's header, child and delete listener, so onChildClick and
        // onChildDeleteClick receive its taps.
        favorAdapter.setOnHeaderClickListener(this);
        favorAdapter.setOnChildClickListener(this);
        favorAdapter.setOnChildDeleteClickListener(this);

        // Load-more stays off until a reply shows that more items remain; setLoadMoreState turns
        // it on.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        // Sideways drags do not start a pull-to-refresh, so horizontal swipes on rows are not
        // taken as refresh gestures.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                AppMethodBeat.i(54608);
                // A pull always restarts from page 0, and a reply whose arg is 0 empties groupList
                // before merging.
                pageIndex = 0;
                loadPage(pageIndex);
                AppMethodBeat.o(54608);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                AppMethodBeat.i(54561);
                // pageIndex was already advanced after the previous page was merged, so this asks
                // for the next page; after two pages pageIndex is 2 and the third page is
                // requested.
                loadPage(pageIndex);
                AppMethodBeat.o(54561);
            }
        });


        // The first load comes from an automatic refresh 100 ms after setup, which shows the
        // refresh header and runs onRefreshBegin.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(54600);
                ptrClassicFrameLayout.autoRefresh(true);
                AppMethodBeat.o(54600);
            }
        }, 100);

        orderRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(54597);
                super.onScrollStateChanged(recyclerView, newState);
                // isTop is true when content remains above the first visible row; the floating
                // header then shows, and it hides once the list rests at its very top.
                boolean isTop = recyclerView.canScrollVertically(-1);
                if (null != floatLl) {
                    if (isTop)
                        floatLl.setVisibility(View.VISIBLE);
                    else
                        floatLl.setVisibility(View.GONE);
                }
                AppMethodBeat.o(54597);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                AppMethodBeat.i(54598);
                super.onScrolled(recyclerView, dx, dy);

                // The child under the top-left corner is the row at the top edge; when its tag is
                // a String, that text becomes the floating header's label.
                View stikyInfoView = orderRecycleView.findChildViewUnder(
                        0.0f, 0.0f);
                if (stikyInfoView != null
                        && stikyInfoView.getTag() != null
                        && stikyInfoView.getTag() instanceof String) {
                    String text = (String) stikyInfoView.getTag();
                    if (floatLl != null) {
                        // The header is made visible only while dy > 0, but the label updates on
                        // scrolls in either direction.
                        if (dy > 0) floatLl.setVisibility(View.VISIBLE);
                        floatTv.setText(text);
                    }
                }
                // Translation is reset on every scroll so the header stays at its layout position.
                if (null != floatLl)
                    floatLl.setTranslationY(0);
                AppMethodBeat.o(54598);
            }
        });

        SessionStore.getInstance().setToken("collect_questions");
        AppMethodBeat.o(54641);
    }

    /**
     * Page size sent with every list request and used in the load-more check.
     */
    private final int PAGE_SIZE = 10;
    private int pageIndex = 0;
    private int pendingPage = 0;
    /**
     * All loaded pages merged together; the adapter, the delete handling and openQuestion all read
     * this same list.
     */
    private List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> groupList = new ArrayList<>();
    /**
     * Total favorites reported in a reply, set only when a first-page reply (arg 0) arrives.
     */
    private int totalCount = 0;
    private FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean pendingBean = null;

    /**
     * Requests one page of oral favorites filtered by labelId; the first call also creates the
     * presenter, attaches this view and requests the oral selection list once.
     */
    protected void loadPage(int page) {
        AppMethodBeat.i(54642);
        if (favorQuestionPresenter == null) {
            favorQuestionPresenter = new FavorQuestionPresenterImpl();
            favorQuestionPresenter.attachView(this);
            favorQuestionPresenter.loadSelectionList("oral");
        }
        favorQuestionPresenter.loadQuestionList(page, PAGE_SIZE, labelId, "oral");
        AppMethodBeat.o(54642);
    }

    @Override
    public void loadQuestions() {
        AppMethodBeat.i(54643);
        if (favorQuestionPresenter == null) {
            favorQuestionPresenter = new FavorQuestionPresenterImpl();
            favorQuestionPresenter.attachView(this);
            favorQuestionPresenter.loadSelectionList("oral");
        }
        // Unlike loadPage, this empties the list at once and post-increments, so pageIndex is 1
        // while page 0 is in flight; a reply with arg 0 then resets it to 0 before counting.
        groupList.clear();
        pageIndex = 0;
        favorQuestionPresenter.loadQuestionList(pageIndex++, PAGE_SIZE, labelId, "oral");
        AppMethodBeat.o(54643);
    }


    @Override
    public void handleMessage(EventMessage message) {
        AppMethodBeat.i(54644);
        super.handleMessage(message);
        if (message.what == 900041
                && message.data != null
                && message.data instanceof FavorQuestionSelectionResponse) {
            FavorQuestionSelectionResponse responseData = (FavorQuestionSelectionResponse) message.data;
            if (responseData != null && responseData.getObj() != null && ObjectUtils.isNotEmpty(responseData.getObj())) {
                selectionList = responseData.getObj();
            }
        }
        // List replies are ignored once orderRecycleView is null, as it is after unbind.
        if (message.what == 900063
                && message.data != null
                && message.data instanceof FavorQuestionListResponse
                && orderRecycleView != null) {
            questionListResponse = (FavorQuestionListResponse) message.data;
            // An arg of 0 marks a first-page reply: it resets pageIndex and totalCount and empties
            // groupList before merging.
            int from = (int) message.arg;

            if (questionListResponse.getObj() != null) {
                FavorQuestionListResponse.ObjBean.QuestionInfoBean info = questionListResponse.getObj().getQuestionInfo();
                List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> dataList = info.getData();

                if (ObjectUtils.isNotEmpty(dataList)) {
                    if (from == 0) {
                        pageIndex = 0;
                        totalCount = info.getCount();
                        if (groupList != null) groupList.clear();
                        else groupList = new ArrayList<>();
                    }
                    // With a count of 0 the list is emptied here as well, so only this reply's
                    // groups end up merged.
                    if (totalCount == 0) {
                        groupList.clear();
                    }
                    // groupList is passed as the target, and the merged result is read back from
                    // groupList afterwards.
                    FavorListMerger.mergeQuestionLists(groupList, dataList);

                    // Load-more stays on while earlier pages plus this one are below the total:
                    // with totalCount 25, page 0 gives 10 < 25 (on), page 1 gives 20 < 25 (on),
                    // page 2 gives 30 >= 25 (off), and pageIndex ends at 3.
                    if ((pageIndex + 1) * PAGE_SIZE >= totalCount) {
                        setLoadMoreState(false);// 禁用加载更多
                    } else {
                        setLoadMoreState(true);// 启用加载更多
                    }
                    pageIndex++;
                } else {
                    // An empty page turns load-more off and ends the refresh without advancing
                    // pageIndex.
                    setLoadMoreState(false);// 禁用加载更多
                }
                // The adapter is rebound even for an empty page, then with the unchanged
                // groupList.
                favorAdapter.setData(groupList);
            } else {
                // A reply with no body also turns load-more off, which ends any running refresh.
                setLoadMoreState(false);// 禁用加载更多
            }


        }
        // Code 900064 only recomputes load-more from the current counters, which also ends any
        // running refresh.
        if (message.what == 900064) {
            if ((pageIndex + 1) * PAGE_SIZE >= totalCount) {
                setLoadMoreState(false);// 禁用加载更多
            } else {
                setLoadMoreState(true);// 启用加载更多
            }
        }

        // On delete success the child at the positions saved by onChildDeleteClick is removed, and
        // the whole group goes when that leaves it with no children.
        if (message.what == 900043) {
            if (ObjectUtils.isNotEmpty(groupList) && ObjectUtils.isNotEmpty(groupList.get(groupPosition).getQuestionInfoList())) {
                FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean removeBean = groupList.get(groupPosition).getQuestionInfoList().remove(childPosition);
                List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean> mQuestionInfoList = groupList.get(groupPosition).getQuestionInfoList();
                if (mQuestionInfoList == null || (mQuestionInfoList != null && mQuestionInfoList.size() <= 0)) {
                    groupList.remove(groupPosition);
                }

                // A null removed element is reported with the same "delete failed" toast, and the
                // adapter is not rebound.
                if (removeBean != null) {
                    favorAdapter.setData(groupList);
                } else {
                    ToastUtils.showToast("删除失败!", Gravity.CENTER);
                }

            }
        }
        // On delete failure the toast is shown and the unchanged list is rebound.
        if (message.what == 900044) {
            ToastUtils.showToast("删除失败!", Gravity.CENTER);
            favorAdapter.setData(groupList);
        }
        AppMethodBeat.o(54644);
    }

    @Override
    public List<FavorQuestionSelectionResponse.ObjBean> getSelectionList() {
        return selectionList;
    }

    /**
     * refreshComplete runs in every case, so both the refresh and the load-more indicators end;
     * loadMoreComplete runs only when enabling, then the wrapper adapter is notified.
     */
    private void setLoadMoreState(boolean state) {
        AppMethodBeat.i(54645);
        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.setLoadMoreEnable(state);
            if (state) {
                ptrClassicFrameLayout.loadMoreComplete(state);
            }
            ptrClassicFrameLayout.refreshComplete();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(54645);
    }

    /**
     * 打开试题公共
     */
    protected void openQuestion(IxleriaDownLoadInfo code, String type, String code1, int type1, String result, boolean result1, FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean bean1) {
        // The question is looked up by download code in groupList, which holds all loaded pages;
        // the first match wins.
        AppMethodBeat.i(54646);
        String questionName = "";
        Bundle bundle = null;

        // The label a lets a match in the inner loop leave both loops at once.
        a:
        for (FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean bean : groupList) {
            List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean> children = bean.getQuestionInfoList();
            if (children == null || children.size() <= 0) continue;
            for (int i = 0; i < children.size(); i++) {
                FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean juan = children.get(i);
                if (juan.getQuestionCode().equals(code.getQuestionCode())) {
                    // buildPlayBundle supplies the base entries; the question code, whether a
                    // result page is needed and the result id as a string are added here.
                    bundle = buildPlayBundle(code, juan.getLabelId() + "", juan.getQuestionName());
                    bundle.putString("questionCode", juan.getQuestionCode());
                    bundle.putBoolean("isNeedResultPage", juan.isHasResult());
                    bundle.putString("TestResultId", juan.getTestResultId() + "");
                    questionName = juan.getQuestionName();
                    break a;
                }
            }
        }

        // No child in groupList has the download's question code, so no screen opens; the trace
        // exit is recorded before the early return.
        if (bundle == null) {
            BaseApplication.toast("bundle make failure");
            AppMethodBeat.o(54646);
            return;
        }

        // Lowercasing and removing spaces turns a name like "Task 2 Lecture" into "task2lecture",
        // which the checks below match.
        if (!TextUtils.isEmpty(questionName))
            questionName = questionName.toLowerCase().replaceAll(" ", "");

        // task1 opens the task-one screen, task2 and task3 share the task-two screen, task4 opens
        // the task-four screen, and any other name only shows a toast.
        if (questionName.contains("task1")) {
            getNavigator().openActivity(SpokenQuestionTaskOneActivity.class, bundle);
        } else if (questionName.contains("task2") || questionName.contains("task3")) {
            getNavigator().openActivity(SpokenQuestionTaskTwoActivity.class, bundle);
        } else if (questionName.contains("task4")) {
            getNavigator().openActivity(SpokenQuestionTaskFourActivity.class, bundle);
        } else {
            BaseApplication.toast("task 识别错误");
        }
        AppMethodBeat.o(54646);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_listening_favor_question;
    }
}
