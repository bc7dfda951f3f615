/*
 * Shows the user's favorited listening questions as a grouped, pull-to-refresh list with paging,
 * and opens or downloads a question when it is tapped. initList wires the refresh layout, adapter
 * and scroll listener, then starts an automatic refresh that calls loadPage, which creates the
 * presenter on first use and requests one page of questions. Results come back through
 * handleMessage, which merges each page into groupList, sets the load-more state through
 * finishLoading and pushes the list to the adapter. Deleting takes two steps: onChildDeleteClick
 * stores groupPosition and childPosition, and a later message removes the item at those stored
 * positions.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.favor.FavorListMerger;
import com.ixleria.toefl2019.listen.favor.adapter.FavorQuestionAdapter;
import com.ixleria.toefl2019.listen.favor.presenter.FavorQuestionPresenterImpl;
import com.ixleria.toefl2019.model.FavorQuestionListResponse;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.model.jump.EntryListDataModel;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.question.result.EvolutionQuestionResultActivity;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.ui.pullToRefres.CustomRefreshHeader;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewSwipeAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcRecyclerView;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 听力收藏试题
 */
public class ListeningFavorQuestionFragment extends BaseFavorQuestionFragment {

    //数据列表
    @BindView(R.id.orderRecycleView)
    NewLrcRecyclerView orderRecycleView;
    //刷新控件
    @BindView(R.id.ptr_classic_frame_layout_favor_question)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Text of the floating group header; onScrolled copies into it the String tag of the row under
     * the list's top-left corner.
     */
    @BindView(R.id.floatTv)
    TextView floatTv;
    //悬浮头部
    @BindView(R.id.layout_float_header)
    LinearLayout floatLl;
    //收藏列表试题分组的适配器
    private FavorQuestionAdapter favorAdapter;
    //获取刷新布局的wrapper
    private RecyclerAdapterWithHF wrapperAdapter;

    /**
     * Created on the first loadPage or loadQuestions call, which also attaches this fragment as
     * its view and requests the selection list once.
     */
    private FavorQuestionPresenterImpl favorQuestionPresenter;
    private FavorQuestionListResponse questionListResponse;
    //所有的筛选条件
    private List<FavorQuestionSelectionResponse.ObjBean> selectionList;
    //删除的分组位置
    int groupPosition = 0;
    //当前选中的item
    int childPosition = 0;

    //每次请求的数目
    private final int pageSize = 20;
    //请求的页数
    private int pageIndex = 0;
    private int lastPageIndex = 0;

    //当前的数据
    private List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> groupList = new ArrayList<>();
    //总的条数
    private int totalCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_listening_favor_question;
    }

    //当前选择的item
    private FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean selectedQuestion = null;

    public ListeningFavorQuestionFragment() {
        AppMethodBeat.i(54551);
        AppMethodBeat.o(54551);
    }

    /**
     * Attaches an empty argument Bundle, so getArguments() returns a Bundle rather than null for
     * this fragment.
     */
    public static ListeningFavorQuestionFragment newInstance() {
        AppMethodBeat.i(54552);
        ListeningFavorQuestionFragment fragment = new ListeningFavorQuestionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        AppMethodBeat.o(54552);
        return fragment;
    }

    /**
     * Finds the tapped question in groupList and looks up its download record in downloadInfoMap,
     * keyed by the hash code of its questionCode. If the record's state is COMPLETE, it records a
     * review through the presenter and opens the result page. Any other state, or no record,
     * starts a download when the network is available and otherwise shows only an error toast.
     */
    @Override
    public void onChildClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54553);
        FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean bean = groupList.get(groupPosition).getQuestionInfoList().get(childPosition);
        String questionCode = bean.getQuestionCode();
        if (downloadInfoMap.get(questionCode.hashCode()) != null) {
            if (downloadInfoMap.get(questionCode.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                if (favorQuestionPresenter != null) {
                    favorQuestionPresenter.addQuestionReview(bean.getChildQuestionCode(), bean.getQuestionCode());
                }
                // selectedQuestion is cleared here and set only on the download paths below, so it
                // holds only a question whose download this method started.
                selectedQuestion = null;
                openResultPage(downloadInfoMap.get(questionCode.hashCode()), bean.getQuestionName(), bean.getQuestionCode(), bean.getLabelId(), bean.getLabelName(), bean.isHasResult(), bean);
            } else {
                if (NetworkUtil.isNetworkAvailable(ToeflApp.getInstance())) {
                    selectedQuestion = bean;
                    startDownload(bean.getLabelId(), bean.getLabelName(), questionCode);
                } else {
                    ToeflApp.toast(getString(R.string.net_error));
                }

            }
        } else {
            if (NetworkUtil.isNetworkAvailable(ToeflApp.getInstance())) {
                selectedQuestion = bean;
                startDownload(bean.getLabelId(), bean.getLabelName(), questionCode);
            } else {
                ToeflApp.toast(getString(R.string.net_error));
            }
        }
        AppMethodBeat.o(54553);
    }

    /**
     * 删除收藏
     */
    @Override
    public void onChildDeleteClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // The positions are stored before the request because the 900043 case in handleMessage
        // removes the child at these same indices, so groupList must not change between the two
        // calls.
        AppMethodBeat.i(54554);
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        if (ObjectUtils.isNotEmpty(groupList)) {
            if (ObjectUtils.isNotEmpty(groupList.get(groupPosition).getQuestionInfoList())) {
                FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean childBean = groupList.get(groupPosition).getQuestionInfoList().get(childPosition);
                favorQuestionPresenter.cancelFavorite(childBean.getChildQuestionCode(), childBean.getQuestionCode());
            }
        }
        AppMethodBeat.o(54554);
    }

    /**
     * Sets up the list in order: refresh header, layout manager, FavorQuestionAdapter wrapped in
     * the RecyclerAdapterWithHF header/footer wrapper, click listeners, then the refresh and
     * load-more handlers and the scroll listener.
     */
    @Override
    protected void initList() {
        AppMethodBeat.i(54555);
        // Hides the floating group header until scrolling shows it.
        if (floatTv != null) {
            floatLl.setVisibility(View.GONE);
        }
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);
        //适配器
        orderRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; handleMessage supplies groupList through setData once a page
        // arrives.
        favorAdapter = new FavorQuestionAdapter(getActivity(), null);
        wrapperAdapter = new RecyclerAdapterWithHF(favorAdapter);
        orderRecycleView.setAdapter(wrapperAdapter);
        favorAdapter.setOnHeaderClickListener(this);
        favorAdapter.setOnChildClickListener(this);
        favorAdapter.setOnChildDeleteClickListener(this);


        // Load-more stays off until the first page response lets finishLoading decide whether more
        // pages remain.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        // Keeps horizontal swipes on the swipeable rows from starting a pull-to-refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                AppMethodBeat.i(54595);
                // Restarts from the first page; when the response's page argument is 0,
                // handleMessage clears groupList before merging.
                pageIndex = 0;
                loadPage(pageIndex);
                AppMethodBeat.o(54595);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                AppMethodBeat.i(54609);
                // Uses the current pageIndex, which handleMessage advanced after the last merged
                // page.
                loadPage(pageIndex);
                AppMethodBeat.o(54609);
            }
        });
        // Runs 100 ms later on the layout's message queue; autoRefresh shows the header and fires
        // onRefreshBegin, which loads page 0.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(54596);
                ptrClassicFrameLayout.autoRefresh(true);
                AppMethodBeat.o(54596);
            }
        }, 100);//延时100毫秒自动刷新
        orderRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(54601);
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true when the list can still scroll upward, that is,
                // when it is not at the top. So when scrolling stops, the floating header shows
                // away from the top and hides at the very top.
                boolean isTop = recyclerView.canScrollVertically(-1);
                if (floatLl != null) {
                    if (isTop) {
                        floatLl.setVisibility(View.VISIBLE);
                    } else {
                        floatLl.setVisibility(View.GONE);
                    }
                }
                AppMethodBeat.o(54601);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                AppMethodBeat.i(54602);
                super.onScrolled(recyclerView, dx, dy);
                // Only rows tagged with a String change the header text; any other row leaves the
                // last text in place.
                View v = orderRecycleView.findChildViewUnder(0, 0);
                if (v != null && v.getTag() != null && v.getTag() instanceof String) {
                    String txt = (String) v.getTag();
                    if (floatLl != null) {
                        // A positive dy brings the header back while scrolling further into the
                        // list.
                        if (dy > 0) {
                            //向下滑动
                            floatLl.setVisibility(View.VISIBLE);
                        }
                        floatTv.setText(txt);
                    }
                }
                if (floatLl != null) {
                    // Resets any offset on every scroll, keeping the header pinned at the top.
                    floatLl.setTranslationY(0);
                }
                AppMethodBeat.o(54602);
            }
        });

        //设置标识
        SessionStore.getInstance().setToken("collect_questions");
        AppMethodBeat.o(54555);
    }


    //加载页面数据
    protected void loadPage(int pageIndex) {
        AppMethodBeat.i(54556);
        // labelId, from the base class, filters the requested page by label.
        if (favorQuestionPresenter == null) {
            favorQuestionPresenter = new FavorQuestionPresenterImpl();
            favorQuestionPresenter.attachView(this);
            favorQuestionPresenter.loadSelectionList("listen");
        }
        favorQuestionPresenter.loadQuestionList(pageIndex, pageSize, labelId, "listen");
        AppMethodBeat.o(54556);
    }

    /**
     * Unlike loadPage, this clears groupList at once and post-increments pageIndex, so page 0 is
     * requested and pageIndex reads 1 until the reply arrives. The page-0 reply sets it back to 0,
     * merges the groups and increments it to 1 again.
     */
    @Override
    public void loadQuestions() {
        AppMethodBeat.i(54557);
        if (favorQuestionPresenter == null) {
            favorQuestionPresenter = new FavorQuestionPresenterImpl();
            favorQuestionPresenter.attachView(this);
            favorQuestionPresenter.loadSelectionList("listen");
        }
        groupList.clear();
        pageIndex = 0;
        favorQuestionPresenter.loadQuestionList(pageIndex++, pageSize, labelId, "listen");
        AppMethodBeat.o(54557);
    }

    @Override
    public void handleMessage(EventMessage bean) {
        AppMethodBeat.i(54558);
        // The base class handles the message first; the switch then acts on the presenter's result
        // codes.
        super.handleMessage(bean);

        switch (bean.what) {

            // bean.arg carries the page number of the reply. For page 0, pageIndex is reset, the
            // total count is stored and groupList is cleared before FavorListMerger adds the new
            // groups into it.
            case 900039:
                //获取收藏的接口
                if (bean.data != null && bean.data instanceof FavorQuestionListResponse) {
                    // orderRecycleView is null once the views are unbound, so a reply that arrives
                    // after the view is gone is ignored.
                    if (orderRecycleView != null) {
                        questionListResponse = (FavorQuestionListResponse) bean.data;
                        int pageCount = (int) bean.arg;
                        if (questionListResponse.getObj() != null) {
                            FavorQuestionListResponse.ObjBean obj = questionListResponse.getObj();
                            FavorQuestionListResponse.ObjBean.QuestionInfoBean questionInfoBean = obj.getQuestionInfo();
                            List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> dataList = questionInfoBean.getData();
                            if (ObjectUtils.isNotEmpty(dataList)) {
                                if (pageCount == 0) {
                                    pageIndex = 0;
                                    totalCount = questionInfoBean.getCount();
                                    if (groupList != null) {
                                        groupList.clear();
                                    } else {
                                        groupList = new ArrayList<>();
                                    }
                                }
                                if (totalCount == 0) {
                                    groupList.clear();
                                }
                                FavorListMerger.mergeQuestionLists(groupList, dataList);
                                // With pageSize 20 and totalCount 45, page 0 gives 20 < 45 and
                                // page 1 gives 40 < 45, so load-more stays on; page 2 gives 60 >=
                                // 45 and turns it off. pageIndex is incremented after this test,
                                // so it then names the next page to request.
                                if ((pageIndex + 1) * pageSize >= totalCount) {
                                    finishLoading(false);
                                } else {
                                    finishLoading(true);
                                }
                                pageIndex++;
                            } else {
                                // An empty page ends paging, but the adapter still gets the
                                // current groupList below.
                                finishLoading(false);
                            }
                            favorAdapter.setData(groupList);
                        } else {
                            finishLoading(false);
                        }

                    }
                }
                break;
            // Leaves groupList unchanged and only recomputes the load-more state with the same
            // page test.
            case 900040:
                if ((pageIndex + 1) * pageSize >= totalCount) {
                    finishLoading(false);
                } else {
                    finishLoading(true);
                }
                break;


            // The filter list is kept only when it is non-empty, so an empty reply leaves the
            // previous selectionList in place.
            case 900041:
                if (bean.data != null && bean.data instanceof FavorQuestionSelectionResponse) {
                        FavorQuestionSelectionResponse entity = (FavorQuestionSelectionResponse) bean.data;
                        //题目题型筛选列表
                        if (entity != null && entity.getObj() != null) {
                            if (ObjectUtils.isNotEmpty(entity.getObj())) {
                                selectionList = entity.getObj();
                            }
                        }
                }
                break;
            // Removes the child at the positions stored by onChildDeleteClick. If that group is
            // left with no children, the group is dropped too, so no header is shown without
            // questions.
            case 900043:
                if (ObjectUtils.isNotEmpty(groupList)) {
                    if (ObjectUtils.isNotEmpty(groupList.get(groupPosition).getQuestionInfoList())) {
                        FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean data = groupList.get(groupPosition).getQuestionInfoList().remove(childPosition);
                        //判断是否是最后一个
                        List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean> questionInfoList = groupList.get(groupPosition).getQuestionInfoList();
                        if (questionInfoList == null || questionInfoList.size() <= 0) {
                            groupList.remove(groupPosition);
                        }
                        // remove returns the removed element, so data is null only when the stored
                        // entry itself was null.
                        if (data != null) {
                            favorAdapter.setData(groupList);
                        } else {
                            ToastUtils.showToast("删除失败!", Gravity.CENTER);
                        }
                    }
                }

                break;
            // Resets the adapter from the unchanged groupList.
            case 900044:
                ToastUtils.showToast("删除失败!", Gravity.CENTER);
                favorAdapter.setData(groupList);
                break;

            default:
                break;
        }
        AppMethodBeat.o(54558);
    }


    /**
     * Returns null until a non-empty filter reply has arrived.
     */
    @Override
    public List<FavorQuestionSelectionResponse.ObjBean> getSelectionList() {
        return selectionList;
    }

    /**
     * isLoading means more pages remain. Only then is load-more enabled and its loading state
     * completed. Every call ends the pull-to-refresh animation and redraws through the wrapper
     * adapter. Nothing happens once the views are unbound.
     */
    private void finishLoading(boolean isLoading) {
        AppMethodBeat.i(54559);
        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.setLoadMoreEnable(isLoading);
            if (isLoading) {
                ptrClassicFrameLayout.loadMoreComplete(isLoading);
            }
            ptrClassicFrameLayout.refreshComplete();
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        }
        AppMethodBeat.o(54559);
    }

    /*进入结果页*/
    protected void openResultPage(IxleriaDownLoadInfo kooInfo, String catelogName, String questionCode,
                                  int labelId, String label, boolean isNeedResultPage, FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean bean) {
        // The Bundle gets every favorited question in groupList, keyed by labelId joined to
        // questionCode as a string; labelId 3 and questionCode "L12" give "3L12". LinkedHashMap
        // keeps list order, and a repeated key keeps its first position but holds the last model.
        AppMethodBeat.i(54560);
        Bundle mBundle = buildLabelBundle(kooInfo, questionCode, labelId, catelogName, label);
        mBundle.putBoolean("isNeedResultPage", isNeedResultPage);
        // The entry list is built from groupList, which holds every page merged so far.
        List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean> dataList = groupList;
        LinkedHashMap<String, EntryListDataModel> entryListDataModelHashMap = new LinkedHashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean dataBean = dataList.get(i);
            List<FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean> questionInfoList = dataBean.getQuestionInfoList();
            if (questionInfoList != null && questionInfoList.size() > 0) {
                for (int k = 0; k < questionInfoList.size(); k++) {
                    FavorQuestionListResponse.ObjBean.QuestionInfoBean.DataBean.QuestionInfoListBean childBean = questionInfoList.get(k);
                    EntryListDataModel eDataModel = new EntryListDataModel();
                    eDataModel.setLabelID(childBean.getLabelId());
                    eDataModel.setLableName(childBean.getLabelName());
                    eDataModel.setQuestionCode(childBean.getQuestionCode());
                    eDataModel.setQuestionName(childBean.getQuestionName());
                    // Set to true for every entry, whatever the question's own isHasResult flag
                    // says.
                    eDataModel.setHasResult(true);
                    entryListDataModelHashMap.put(childBean.getLabelId() + childBean.getQuestionCode(), eDataModel);
                }
            }
        }
        EntryListMapBox entryListMapBox = new EntryListMapBox();
        entryListMapBox.setBox(entryListDataModelHashMap);
        mBundle.putSerializable("EntryListData", entryListMapBox);

        // Only the tapped question's result process is passed, wrapped in a new ObjBean.
        TopicResultListResponse.ObjBean objBean = new TopicResultListResponse.ObjBean();
        objBean.setTestResultProcessVos(bean.getTestResultProcessVo());
        mBundle.putSerializable("TestResultBean", objBean);
        // Any reader of this Bundle needs the key string exactly as written.
        mBundle.putString("ChildQusetionCode", bean.getChildQuestionCode());
        getActivityHelper().openActivity(EvolutionQuestionResultActivity.class, mBundle);
        AppMethodBeat.o(54560);
    }


}
