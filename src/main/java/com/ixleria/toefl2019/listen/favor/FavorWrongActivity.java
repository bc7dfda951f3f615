/*
 * Lists the user's saved error notes in groups, loads them page by page through pull-to-refresh
 * and load-more, and filters them by type through a popup. Tapping a note opens its topic, and the
 * note's material is downloaded first when needed. Loads start in loadPage, which asks
 * FavorWrongPresenter for the type list and one page. Results return as event messages in
 * handleMessage, are merged into dataList with FavorListMerger and are pushed to
 * FavorErrorAdapter. pageIndex, totalCount and typeId carry the paging and filter state between
 * these calls, and pendingNote links a tap to the later download-completed callback.
 */
package com.ixleria.toefl2019.listen.favor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.BaseDownloadObserveActivity;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.listen.favor.adapter.FavorErrorAdapter;
import com.ixleria.toefl2019.listen.favor.presenter.FavorWrongPresenter;
import com.ixleria.toefl2019.listen.popwindow.FavorPopWindowHelper;
import com.ixleria.toefl2019.listen.popwindow.ItemSelectListener;
import com.ixleria.toefl2019.model.FavorErrorListResponse;
import com.ixleria.toefl2019.model.FavorErrorSelectionResponse;
import com.ixleria.toefl2019.model.jump.EntryListDataModel;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.ui.pullToRefres.CustomRefreshHeader;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FavorWrongActivity extends BaseDownloadObserveActivity implements PopupWindow.OnDismissListener, ItemSelectListener, GroupedRecyclerViewAdapter.OnChildClickListener, GroupedRecyclerViewAdapter.OnHeaderClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.chooseRl)
    RelativeLayout chooseRl;
    @BindView(R.id.listenChooseTv)
    TextView listenChooseTv;
    @BindView(R.id.orderRecycleView)
    RecyclerView orderRecycleView;
    @BindView(R.id.ptr_classic_frame_layout_favor_wrong)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Built on the first tap of the filter label, once the type list has arrived, and reused
     * afterwards.
     */
    protected FavorPopWindowHelper filterPopup;

    /**
     * Header/footer wrapper around favorAdapter that is set on the RecyclerView; data changes are
     * announced through it in setLoadMoreEnabled.
     */
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF headerAdapter;

    private FavorErrorAdapter favorAdapter;
    /**
     * Floating group title shown over the list while it is scrolled; it is only set up when the
     * layout contains floatTv, otherwise both fields stay null.
     */
    private LinearLayout floatHeaderLayout;
    private TextView floatTitle;


    private FavorWrongPresenter favorWrongPresenter;
    private FavorErrorListResponse errorListResponse;
    private List<FavorErrorSelectionResponse.ObjBean> typeList;

    /**
     * pageIndex is the next page number to request, starting at initialPage; handleMessage
     * advances it by one after each non-empty page.
     */
    private final int pageSize = 20;
    private final int initialPage = 0;
    private int pageIndex = initialPage;
    /**
     * Position in typeList chosen in the popup, counting the inserted all entry, whereas typeId is
     * the type value sent with each request (0 for all).
     */
    private int selectedFilterIndex = 0;
    private int typeId = 0;
    private int previousTypeId = 0;

    private List<FavorErrorListResponse.ObjBean.DataBean> dataList = new ArrayList<>();
    /**
     * Total reported with the first page; it is compared with pageIndex * pageSize to decide
     * whether more pages exist.
     */
    int totalCount = 0;
    /**
     * Note tapped while its material was not yet downloaded; onDownloadCompleted opens it when the
     * matching task finishes. A later tap replaces it.
     */
    private FavorErrorListResponse.ObjBean.DataBean.ErrorNoteVoSBean pendingNote = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle("");

        initViews();
        SessionStore.getInstance().setToken("error_note");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_favor_wrong;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @OnClick({R.id.listenChooseTv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.listenChooseTv) {
            // The popup is created once. Its all entry has typeId 0, the same as the default
            // typeId, and is inserted into typeList at the current filter index (initially 0).
            if (filterPopup == null) {
                // Without loaded types the tap does nothing; the types are requested by loadPage.
                if (com.blankj.utilcode.util.ObjectUtils.isEmpty(typeList)) {
                    return;
                }

                FavorErrorSelectionResponse.ObjBean all = new FavorErrorSelectionResponse.ObjBean();
                all.setTypeId(0);
                all.setTypeName("全部错题");
                typeList.add(selectedFilterIndex, all);

                filterPopup = new FavorPopWindowHelper(this, 0, null, this, new com.ixleria.toefl2019.listen.popwindow.FavorErrorAdapter(this, typeList), this);
            }
            if (filterPopup != null) {
                filterPopup.show(this, chooseRl, selectedFilterIndex);
                if (listenChooseTv != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first. The up arrow marks the popup as open, and
                    // onDismiss restores the down arrow.
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.listen_up_arrow);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    listenChooseTv.setCompoundDrawables(null, null, rightDrawable, null);
                }
            } else {
                ToastUtils.showToast("没有分类!", Gravity.CENTER);
            }
        }
    }

    @Override
    public void onDismiss() {
        if (listenChooseTv != null) {
            Drawable rightDrawable = getResources().getDrawable(R.drawable.listen_down_arrow);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            listenChooseTv.setCompoundDrawables(null, null, rightDrawable, null);
        }
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                             int groupPosition, int childPosition) {




        // Positions are checked against dataList before use; a tap outside its groups or notes is
        // only logged.
        if (dataList != null && dataList.size() > groupPosition
                && dataList.get(groupPosition).getErrorNoteVoS() != null && dataList.get(groupPosition).getErrorNoteVoS().size() > childPosition) {

            FavorErrorListResponse.ObjBean.DataBean.ErrorNoteVoSBean item = dataList.get(groupPosition).getErrorNoteVoS().get(childPosition);

            String questionCode = item.getParentQuestionCode();
            // Download state is looked up by the hash of the parent question code, the same value
            // onDownloadCompleted compares with the task id. A completed download opens the topic
            // at once; a missing or unfinished one calls addDownloadTask and remembers the note.
            if (downloadInfos.get(questionCode.hashCode()) != null) {
                if (downloadInfos.get(questionCode.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {

                    pendingNote = null;// already downloaded: open directly
                    openTopicWithEntries(downloadInfos.get(questionCode.hashCode()), item.getParentQuestionCode(),
                            item.getQuestionName(), item.getLabelId(), item.getLabelName(), item.isHasResult());
                } else {
                    pendingNote = item;
                    addDownloadTask(item.getLabelId(), item.getLabelName(), item.getParentQuestionCode());
                }
            } else {
                pendingNote = item;
                addDownloadTask(item.getLabelId(), item.getLabelName(), item.getParentQuestionCode());
            }

        } else {
            LogUtils.warn("FavorWrongActivity", "index error");
        }
    }

    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo task) {
        super.onDownloadPaused(task);
        hideLoading();
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo task) {
        super.onDownloadCompleted(task);

        // Only the completion of the pending note's download opens a page; other finished tasks
        // leave the loading dialog alone. pendingNote is cleared afterwards so the same note isn't
        // opened twice.
        if (pendingNote != null && pendingNote.getParentQuestionCode() != null && pendingNote.getParentQuestionCode().hashCode() == task.getTaskId()) {

            hideLoading();
            openTopicWithEntries(task, pendingNote.getParentQuestionCode(),
                    pendingNote.getQuestionName(), pendingNote.getLabelId(), pendingNote.getLabelName(), pendingNote.isHasResult());
            pendingNote = null;
        }
    }

    @Override
    public void onDownloadError(IxleriaDownLoadInfo task, IxleriaDownloadException e) {
        super.onDownloadError(task, e);
        // Pause and error both end the loading dialog shown by addDownloadTask. pendingNote stays
        // set, so a later completion of that task still opens it.
        hideLoading();
        BaseApplication.toast("下载资料失败");
    }

    @Override
    protected void addDownloadTask(int labelID, String labelName, String questionCode) {

        // Without a network no task is queued and no loading dialog appears, so nothing is left
        // waiting to be hidden.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToeflApp.toast(getString(R.string.net_error));
            return;
        }

        super.addDownloadTask(labelID, labelName, questionCode);
        showLoading("下载中");
    }

    protected void initViews() {

        if (findViewById(R.id.floatTv) != null) {
            floatHeaderLayout = findViewById(R.id.layout_float_header);
            floatTitle = findViewById(R.id.floatTv);
            floatHeaderLayout.setVisibility(View.GONE);
        }

        final CustomRefreshHeader header = new CustomRefreshHeader(this);
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);
        orderRecycleView.setLayoutManager(new LinearLayoutManager(this));

        favorAdapter = new FavorErrorAdapter(this, null);
        headerAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(favorAdapter);
        orderRecycleView.setAdapter(headerAdapter);
        favorAdapter.setOnHeaderClickListener(this);
        favorAdapter.setOnChildClickListener(this);

        ptrClassicFrameLayout.setPtrHandler(new com.chanven.lib.cptr.PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at the first page. handleMessage clears dataList only
                // when that page returns, so the old rows stay visible until then.
                pageIndex = 0;
                loadPage(pageIndex);
            }
        });

        // Load-more stays off until a page's reply shows that more pages remain.
        ptrClassicFrameLayout.setLoadMoreEnable(false);

        ptrClassicFrameLayout.setOnLoadMoreListener(new com.chanven.lib.cptr.loadmore.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // pageIndex already points at the next page, because handleMessage advanced it
                // after the previous one.
                loadPage(pageIndex);
            }
        });

        ptrClassicFrameLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The first load comes from this auto refresh, which runs onRefreshBegin above, 50
                // ms after setup.
                ptrClassicFrameLayout.autoRefresh(true);
            }
        }, 50L);

        orderRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(-1) is true once the list is away from its top, so the
                // floating title shows only while the top group header is out of view.
                boolean canScroll = recyclerView.canScrollVertically(-1);
                if (floatHeaderLayout != null) {
                    if (canScroll) {
                        floatHeaderLayout.setVisibility(View.VISIBLE);
                    } else {
                        floatHeaderLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The child under the list's top-left corner is checked for a String tag, which is
                // taken as the title of the group now at the top; a view without one leaves the
                // title unchanged.
                View tempView = orderRecycleView.findChildViewUnder(0, 0);// header position

                if (tempView != null && tempView.getTag() != null && tempView.getTag() instanceof String) {

                    String tag = (String) tempView.getTag();
                    if (floatHeaderLayout != null) {

                        // Scrolling down reveals the floating title; scrolling up does not hide it
                        // here, because onScrollStateChanged does that at the top.
                        if (dy > 0) {
                            floatHeaderLayout.setVisibility(View.VISIBLE);
                        }
                        floatTitle.setText(tag);
                    }
                }

                if (floatHeaderLayout != null) {
                    floatHeaderLayout.setTranslationY(0);

                }
            }
        });
    }

    /**
     * The presenter is created and attached on first use. The type list is requested with each
     * page until a non-empty list has arrived. previousTypeId is set equal to typeId, so a later
     * filter change is compared against the type of this load.
     */
    protected void loadPage(int startIndex) {

        if (favorWrongPresenter == null) {
            favorWrongPresenter = new FavorWrongPresenter();
            favorWrongPresenter.attachView(this);
        }
        if (com.blankj.utilcode.util.ObjectUtils.isEmpty(typeList)) {
            favorWrongPresenter.queryFavorSelectionList();
        }
        previousTypeId = typeId;
        favorWrongPresenter.queryFavorWrongList(startIndex, pageSize, typeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleMessage(EventMessage msg) {
        super.handleMessage(msg);

        // A type-list reply replaces typeList only when it has entries; an empty reply keeps the
        // old list.
        if (msg.what == 900037
                && msg.data != null && msg.data instanceof FavorErrorSelectionResponse && orderRecycleView != null) {

            FavorErrorSelectionResponse selectionResponse = (FavorErrorSelectionResponse) msg.data;
            if (selectionResponse != null) {

                if (selectionResponse.getObj() != null && com.blankj.utilcode.util.ObjectUtils.isNotEmpty(selectionResponse.getObj())) {

                    typeList = selectionResponse.getObj();
                }
            }
        }

        if (msg.what == 900035
                && msg.data != null && msg.data instanceof FavorErrorListResponse
                && orderRecycleView != null) {

            errorListResponse = (FavorErrorListResponse) msg.data;
            // arg carries the page number the request was made with.
            int startIndex = (Integer) msg.arg;
            if (errorListResponse != null && errorListResponse.getObj() != null) {

                List<FavorErrorListResponse.ObjBean.DataBean> sourceList = errorListResponse.getObj().getData();
                if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(sourceList)) { // return data

                    // The first page resets paging: pageIndex goes back to initialPage, totalCount
                    // comes from the server and the old rows are dropped. This way a refresh
                    // replaces the list instead of extending it.
                    if (startIndex == initialPage) {
                        pageIndex = initialPage;
                        totalCount = errorListResponse.getObj().getCount();
                        dataList.clear();//clear list
                    }

                    // When the reported total is zero, the accumulated rows are dropped before
                    // merging, so only this page's groups remain.
                    if (totalCount == 0) {
                        dataList.clear();//clear list
                    }

                    // Merging rather than appending joins a group that is split between the
                    // previous page and this one.
                    FavorListMerger.mergeErrorNotes(dataList, sourceList);

                    // Example with totalCount 45: after page 0, 1*20 < 45 keeps load-more on;
                    // after page 1, 40 < 45 keeps it on; after page 2, 60 >= 45 turns it off.
                    // pageIndex is advanced afterwards so that it names the next page.
                    if ((pageIndex + 1) * pageSize >= totalCount) { // means finished
                        setLoadMoreEnabled(false);
                    } else {
                        setLoadMoreEnabled(true);
                    }
                    pageIndex++;
                } else { // return empty data
                    // An empty first page still empties the list; an empty later page only ends
                    // load-more.
                    if (startIndex == initialPage) {
                        totalCount = errorListResponse.getObj().getCount();
                        dataList.clear();//clear list
                    }
                    setLoadMoreEnabled(false);
                }
            } else { // return empty data
                setLoadMoreEnabled(false);
            }

            // Every list reply, empty or not, pushes dataList to the adapter, and each branch
            // above has already ended the refresh through setLoadMoreEnabled.
            if (favorAdapter != null && dataList != null) {
                favorAdapter.setData(dataList);
            }
        }

        if (msg.what == 900036) {
            if (favorAdapter != null) {
                favorAdapter.setData(dataList);
            }
            // pageIndex has already been advanced past the last loaded page here, so pageIndex *
            // pageSize counts every result the loaded pages could hold.
            if (pageIndex * pageSize >= totalCount) { // means finished
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }
        }
    }

    /**
     * Also ends a running refresh and announces the data change through headerAdapter, which is
     * why every reply path calls it. loadMoreComplete is called only when load-more stays on.
     */
    private void setLoadMoreEnabled(boolean enable) {

        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.setLoadMoreEnable(enable);
            if (enable) {
                ptrClassicFrameLayout.loadMoreComplete(enable);
            }

            ptrClassicFrameLayout.refreshComplete();
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {

    }

    //处理筛选事件
    @Override
    public void onItemSelected(int itemId) {
        // itemId is a position in typeList, including the all entry added when the popup was
        // built. Picking the current type again only closes the popup. A different type empties
        // dataList and requests page 0 of that type, and the list view is refreshed only when the
        // reply arrives.
        FavorErrorSelectionResponse.ObjBean item = typeList.get(itemId);
        if (item != null) {
            this.selectedFilterIndex = itemId;
            int newType = item.getTypeId();
            this.previousTypeId = typeId;
            this.typeId = newType;
            if (typeId != previousTypeId) { // 两次结果不相等
                dataList.clear();
                pageIndex = 0;
                if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(item.getTypeName())) {
                    listenChooseTv.setText(item.getTypeName());
                }
                favorWrongPresenter.queryFavorWrongList(pageIndex, pageSize, item.getTypeId());
            }
        }
        filterPopup.dismiss();
    }

    protected void openTopicWithEntries(IxleriaDownLoadInfo task, String questionCode, String questionName,
                                        int labelID, String labelName, boolean isNeedResultPage) {

        // The tapped note supplies the bundle's main fields, and isNeedResultPage comes from its
        // own result flag.
        Bundle bundle = createQuestionLabelBundle(task, questionCode, labelID, questionName, labelName);
        bundle.putBoolean("isNeedResultPage", isNeedResultPage);

        // All loaded notes are passed along in display order. The key joins labelId and the parent
        // code as text: label 12 and code Q3 give 12Q3. A repeated key keeps its first position
        // but takes the later note's data. Each entry is marked as having a result regardless of
        // its own flag.
        LinkedHashMap<String, EntryListDataModel> entries = new LinkedHashMap<>();
        for (int i = 0; i < dataList.size(); i++) {

            List<FavorErrorListResponse.ObjBean.DataBean.ErrorNoteVoSBean> entryData = dataList.get(i).getErrorNoteVoS();
            if (entryData != null && entryData.size() > 0) {

                for (int j = 0; j < entryData.size(); j++) {
                    FavorErrorListResponse.ObjBean.DataBean.ErrorNoteVoSBean entry = entryData.get(j);

                    EntryListDataModel item = new EntryListDataModel();
                    item.setLabelID(entry.getLabelId());
                    item.setLableName(entry.getLabelName());
                    item.setQuestionCode(entry.getParentQuestionCode());
                    item.setQuestionName(entry.getQuestionName());
                    item.setHasResult(true);

                    entries.put(entry.getLabelId() + entry.getParentQuestionCode(), item);
                }
            }
        }

        EntryListMapBox entryListMapBox = new EntryListMapBox();
        entryListMapBox.setBox(entries);
        bundle.putSerializable("EntryListData", entryListMapBox);

        getCommonPperation().openActivity(TopicOriginalAndResultActivity.class, bundle);
    }
}
