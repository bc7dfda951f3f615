/*
 * Shows a grouped, scrollable list of practice questions, filtered by a category picked from a
 * popup, and starts or reuses audio downloads when a question row is tapped. onCreate maps
 * practiceType to a screen type and a source type, attaches the presenter, builds the views and
 * requests both the category list and the question list. Results come back through handleMessage
 * as event codes 900001 and 900003. The category list and selectedIndex are shared by the popup,
 * loadQuestions and reloadQuestions, and the adapter reads the base activity's downloadInfos to
 * show download state. Subclasses hook in through onDownloadProgress2 and onQuestionsLoaded.
 */
package com.ixleria.toefl2019.listen;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.utils.DownLoadFileUtils;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.adapter.QuestionListAdapter;
import com.ixleria.toefl2019.listen.base.RecordPresenter;
import com.ixleria.toefl2019.listen.popwindow.FavorPopWindowHelper;
import com.ixleria.toefl2019.listen.popwindow.ItemSelectListener;
import com.ixleria.toefl2019.listen.popwindow.PracticeSelectAdapter;
import com.ixleria.toefl2019.listen.presenter.ListenPracticePresenter;
import com.ixleria.toefl2019.model.PracticeSelectResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.view.EmptyView;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseConversationListActivity extends BaseDownloadObserveActivity implements PopupWindow.OnDismissListener, ItemSelectListener
        , GroupedRecyclerViewAdapter.OnChildClickListener, GroupedRecyclerViewAdapter.OnHeaderClickListener {


    protected RecyclerView recyclerView;
    protected QuestionListAdapter conversationAdapter;

    private String className = BaseConversationListActivity.class.getSimpleName();


    protected FavorPopWindowHelper choosePopup;
    protected TextView listenChooseTv;
    protected TextView chooseTitleTv;
    private EmptyView emptyView;

    protected RecordPresenter practicePresenter;
    /**
     * Filled only by showPracticeSelect; once filled, index 0 holds the synthetic all-questions
     * entry, so server item k sits at index k+1.
     */
    private ArrayList<PracticeSelectResponse.ObjBean> practiceSelectList = new ArrayList<>();
    protected ArrayList<QuestionListResponse.ObjBean> questionList = new ArrayList<>();

    protected ArrayList<QuestionListResponse.ObjBean> questionCache = new ArrayList<>();

    /**
     * Position in practiceSelectList of the current category; 0 is the synthetic entry, which
     * loads every question with id -1.
     */
    private int selectedIndex = 0;

    final String listenType = "listen";
    final String orderType = "order";
    final String oralType = "oral";

    final String screenOrder = "screen_order";
    final String screenListen = "screen_listen";
    final String screenOral = "screen_oral";

    protected LinearLayout floatHeaderLayout;
    protected TextView floatTv;

    /**
     * 3 selects the listen endpoints, 4 the oral ones, and any other value, including this default
     * of -1, the order ones.
     */
    protected int practiceType = -1;
    String sourceType = "";
    String screenType = "";
    private String text = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonPperation().setTitle("听力.分话题练习");

        // Decided once here, so sourceType, which reloadQuestions uses, reflects practiceType as
        // it stands when onCreate runs.
        if (practiceType == 3) {
            screenType = screenListen;
            sourceType = listenType;
        } else if (practiceType == 4) {
            screenType = screenOral;
            sourceType = oralType;
        } else {
            screenType = screenOrder;
            sourceType = orderType;
        }

        // Views are built before any request goes out, because showQuestionList needs
        // conversationAdapter, emptyView and recyclerView to exist.
        initPresenter();
        initViews();

        loadQuestions();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_listen_conversation_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (conversationAdapter != null) {
            // Re-marks the row matching the last listened question saved in preferences each time
            // the screen becomes visible.
            conversationAdapter.setSelectedKey(PrefsUtils.getLastListen(), null);
        }
        // Refreshes the list on every resume except for listen practice. On first start this
        // follows the load already made in onCreate, so the question list is requested twice.
        if (practiceType != 3) {
            reloadQuestions();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.listenChooseTv:
                // Created on the first tap and reused on later taps.
                if (choosePopup == null) {
                    choosePopup = new FavorPopWindowHelper(this, 0, practiceSelectList, this, new PracticeSelectAdapter(this, practiceSelectList), this);
                }
                choosePopup.show(this, findViewById(R.id.chooseRl), selectedIndex);

                if (listenChooseTv != null) {
                    // setCompoundDrawables draws nothing without bounds, so bounds are first set
                    // to the drawable's minimum size. The up arrow marks the open popup, and
                    // onDismiss puts the down arrow back.
                    Drawable upArrow = getResources().getDrawable(R.drawable.listen_up_arrow);
                    upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
                    listenChooseTv.setCompoundDrawables(null, null, upArrow, null);
                }

                break;
        }
    }

    @Override
    public void onDismiss() {
        if (listenChooseTv != null) {
            Drawable upArrow = getResources().getDrawable(R.drawable.listen_down_arrow);
            upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
            listenChooseTv.setCompoundDrawables(null, null, upArrow, null);
        }
    }

    @Override
    public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {

        // questionList becomes null when showQuestionList receives a null list.
        if (questionList == null) {
            return;
        }

        QuestionListResponse.ObjBean group = questionList.get(groupPosition);
        QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean questionInfo = questionList.get(groupPosition).getToeflQuestionInfoVoS().get(childPosition);
        String questionCode = questionInfo.getQuestionCode();

        // Download entries are keyed by the hash of the question code. A missing entry, or one
        // that is not COMPLETE, starts a new download. A complete one is checked for a missing
        // file and for a newer server version before it goes to onDownloadProgress2. Every
        // download path needs the network and shows a toast when offline.
        if (downloadInfos.get(questionCode.hashCode()) != null) {
            if (downloadInfos.get(questionCode.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {
                String filePath = DownLoadFileUtils.getFilePath(downloadInfos.get(questionCode.hashCode()));
                File file = new File(filePath);
                // The record says complete but the file is gone, so the old task is deleted and
                // added again to fetch the file anew.
                if (!file.exists()) {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        deleteDownloadTask(group.getLabelId(), group.getLabelName(), questionCode);
                        addDownloadTask(group.getLabelId(), group.getLabelName(), questionCode);
                        return;
                    } else {
                        ToeflApp.toast(getString(R.string.net_error));
                    }
                } else {
                    // A server update time of 0 or less skips this check. Example: stored 100 and
                    // server 200 deletes the old task and downloads again; stored 100 and server
                    // 100 uses the existing file.
                    if (questionInfo.getQuestionUpdateTime() > 0 && downloadInfos.get(questionCode.hashCode()).getQuestionUpdateTime() < questionInfo.getQuestionUpdateTime()) {
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            deleteDownloadTask(group.getLabelId(), group.getLabelName(), questionCode);
                            addDownloadTask(group.getLabelId(), group.getLabelName(), questionCode);
                            return;
                        } else {
                            ToeflApp.toast(getString(R.string.net_error));
                        }
                    } else {
                        // Reached only for a complete, present and current file.
                        onDownloadProgress2(downloadInfos.get(questionCode.hashCode()), questionInfo.getLabelId());
                    }
                }
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    addDownloadTask(group.getLabelId(), group.getLabelName(), questionCode);
                    return;
                } else {
                    ToeflApp.toast(getString(R.string.net_error));
                }
            }
        } else {
            if (NetworkUtil.isNetworkAvailable(this)) {
                addDownloadTask(group.getLabelId(), group.getLabelName(), questionCode);
                return;
            } else {
                ToeflApp.toast(getString(R.string.net_error));
            }
        }

    }

    /**
     * Empty hook; info is the finished download and mainLabelId the question's label id.
     */
    protected void onDownloadProgress2(IxleriaDownLoadInfo info, int mainLabelId) {

    }

    @Override
    public void onItemSelected(int index) {

        // Stored before the bounds check, so an out-of-range index is kept and later makes
        // loadQuestions and reloadQuestions return without loading.
        selectedIndex = index;

        if (practiceSelectList == null || practiceSelectList.size() <= index) {
            return;
        }

        PracticeSelectResponse.ObjBean obj = practiceSelectList.get(index);
        if (listenChooseTv != null) {
            listenChooseTv.setText(obj.getName());
        }

        if (choosePopup != null) {
            choosePopup.dismiss();
        }

        // Same mapping as in onCreate, worked out again from practiceType rather than read from
        // sourceType.
        String type = practiceType == 3 ? listenType :
                (practiceType == 4) ? oralType : orderType;

        // Requests the chosen category's questions; for index 0 the id is the synthetic -1.
        practicePresenter.loadQuestionList(obj.getId(), obj.getChildrenIds(), type);

    }

    protected void initViews() {

        emptyView = findViewById(R.id.emptyView);

        // The floating header views exist only in some layouts; without them floatHeaderLayout
        // stays null and the scroll listener skips all header work.
        if (findViewById(R.id.floatTv) != null) {
            floatHeaderLayout = findViewById(R.id.layout_float_header);
            floatTv = findViewById(R.id.floatTv);
            floatHeaderLayout.setVisibility(View.GONE);
        }

        chooseTitleTv = findViewById(R.id.chooseTitleTv);

        recyclerView = findViewById(R.id.orderRecycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the current questionList and downloadInfos; showQuestionList and
        // onDownloadMapUpdated later pass replacements through setQuestions and setDownloadInfos.
        conversationAdapter = new QuestionListAdapter(practiceType, this, questionList, downloadInfos);

        conversationAdapter.setOnHeaderClickListener(this);
        conversationAdapter.setOnChildClickListener(this);

        recyclerView.setAdapter(conversationAdapter);

        //自定义头部悬浮效果
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true while the list is not at its top, so the
                // floating header shows once rows are scrolled away and hides when the top is
                // reached again.
                boolean canScrollTop = recyclerView.canScrollVertically(-1);
                if (floatHeaderLayout != null) {
                    if (canScrollTop) {
                        floatHeaderLayout.setVisibility(View.VISIBLE);
                    } else {
                        floatHeaderLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Takes the row at the list's top-left corner; when its tag is a String, that text
                // is copied into the floating header.
                View stickyInfoView = BaseConversationListActivity.this.recyclerView.findChildViewUnder(
                        0, 0);
                if (stickyInfoView != null && stickyInfoView.getTag() != null &&
                        stickyInfoView.getTag() instanceof String) {
                    String sticky_str = (String) stickyInfoView.getTag();
                    if (null != floatHeaderLayout) {
                        // Only downward scrolls reveal the header here; on upward scrolls its
                        // visibility is left to onScrollStateChanged.
                        if (dy > 0) {
                            floatHeaderLayout.setVisibility(View.VISIBLE);
                        }
                        floatTv.setText(sticky_str);
                    }
                }
                if (null != floatHeaderLayout) {
                    // Keeps the header at its layout position on every scroll.
                    floatHeaderLayout.setTranslationY(0);
                }
            }
        });

        // Without listenChooseTv in the layout, neither it nor chooseRl gets a click listener, and
        // the popup cannot open.
        if (findViewById(R.id.listenChooseTv) != null) {
            listenChooseTv = findViewById(R.id.listenChooseTv);
            listenChooseTv.setOnClickListener(this);
            findViewById(R.id.chooseRl).setOnClickListener(this);
        }
    }

    protected void initPresenter() {
        practicePresenter = new ListenPracticePresenter();
        practicePresenter.attachView(this);
    }

    /**
     * 加载题目,调用上报和获取题目接口
     */
    protected void loadQuestions() {

        // Creates the presenter if none is attached yet, so this method also works when called on
        // its own.
        if (practicePresenter == null) {
            initPresenter();
        }

        //判断接口调用
        String screen = "";
        String type = "";
        if (practiceType == 3) {
            screen = screenListen;
            type = listenType;
        } else if (practiceType == 4) {
            screen = screenOral;
            type = oralType;
        } else {
            screen = screenOrder;
            type = orderType;
        }

        // loadPracticeSelection is called only here, not in reloadQuestions.
        practicePresenter.loadPracticeSelection(screen);

        // An index above 0 needs the category list. If that list has not arrived or is too short,
        // no question list is requested. Index 0 loads everything with id -1 and null children.
        if (selectedIndex > 0) {
            if (practiceSelectList == null) {
                return;
            }

            if (practiceSelectList.size() <= selectedIndex) {
                return;
            }

            PracticeSelectResponse.ObjBean selectedData = practiceSelectList.get(selectedIndex);
            practicePresenter.loadQuestionList(selectedData.getId(), selectedData.getChildrenIds(), type);
        } else {
            practicePresenter.loadQuestionList(-1, null, type);
        }
    }

    /**
     * 重新加载题目,调用上报和获取题目接口
     */
    protected void reloadQuestions() {

        //判断接口调用
        String type = sourceType;

        // Unlike loadQuestions, this neither refreshes the category list nor creates a presenter,
        // so initPresenter must already have run. The type comes from sourceType, set in onCreate.
        if (selectedIndex > 0) {
            if (practiceSelectList == null) {
                return;
            }

            if (practiceSelectList.size() <= selectedIndex) {
                return;
            }

            PracticeSelectResponse.ObjBean selectedData = practiceSelectList.get(selectedIndex);
            practicePresenter.loadQuestionList(selectedData.getId(), selectedData.getChildrenIds(), type);
        } else {
            practicePresenter.loadQuestionList(-1, null, type);
        }
    }

    @Override
    public void handleMessage(EventMessage message) {
        super.handleMessage(message);

        // onQuestionsLoaded fires only for a non-empty list, and only after showQuestionList has
        // updated the adapter.
        switch (message.what) {
            // practice selection list loaded
            case 900001:
                showPracticeSelect((PracticeSelectResponse) message.data);
                break;

            // question list loaded
            case 900003:
                showQuestionList((List<QuestionListResponse.ObjBean>) message.data);
                List listQuestions = (List<QuestionListResponse.ObjBean>) message.data;
                if (listQuestions != null && listQuestions.size() > 0) {
                    onQuestionsLoaded();
                }
                break;
        }
    }

    /**
     * Empty hook, called after a non-empty question list has been shown.
     */
    public void onQuestionsLoaded() {

    }

    protected void showPracticeSelect(PracticeSelectResponse response) {

        // A null response or null payload leaves the previous category list untouched.
        if (response != null && response.getObj() != null) {

            practiceSelectList.clear();

            // Synthetic first entry with id -1. This matches the loadQuestionList(-1, null, ...) call
            // made for index 0.
            PracticeSelectResponse.ObjBean chooseAll = new PracticeSelectResponse.ObjBean();

            chooseAll.setId(-1);
            chooseAll.setName("全部真题");

            practiceSelectList.add(chooseAll);

            practiceSelectList.addAll(response.getObj());

            // The label is refreshed only while selectedIndex fits the new list. For example, 3
            // server items give 4 entries, so index 4 keeps the old label.
            if (listenChooseTv != null && practiceSelectList.size() > selectedIndex) {
                listenChooseTv.setText(practiceSelectList.get(selectedIndex).getName());
            }

        }
    }

    protected void showQuestionList(List<QuestionListResponse.ObjBean> list) {

        try {
            // A list that is not an ArrayList throws ClassCastException before the assignment, so
            // questionList keeps its old value. A null list is assigned and then throws by size()
            // at the latest. Both cases are only logged, and the views stay as they were.
            questionList = (ArrayList) list;

            conversationAdapter.setQuestions(list);

            // After a successful update, exactly one of the empty view and the list is visible.
            if (questionList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils.error("process", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDownloadMapUpdated() {
        super.onDownloadMapUpdated();
        if (conversationAdapter != null) {
            // Passes the replaced download map to the adapter so row states follow the base
            // activity's map.
            conversationAdapter.setDownloadInfos(downloadInfos);
        }
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo info) {
        super.onDownloadCompleted(info);
    }

    @Override
    protected void saveDownloadInfo(IxleriaDownLoadInfo task) {
        super.saveDownloadInfo(task);

        // Redraws all rows after the base class stores a task, so a changed download state shows
        // at once.
        if (conversationAdapter != null) {
            conversationAdapter.notifyDataChanged();
        }
    }
}
