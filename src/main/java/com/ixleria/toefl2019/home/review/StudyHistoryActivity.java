/*
 * Shows a study history screen: a strip of days paged by week in a ViewPager, with a grouped list
 * below it of the study records for the selected day. onCreate first sets selectedDate to today's
 * day value, then builds the views, then asks the presenter for the day's results and for the
 * calendar of marked days. Replies arrive through handleMessage, which either fills historyList
 * (the same list the StudyHistoryAdapter shows) or builds or refreshes the week pager. Tapping a
 * record opens it at once if its download is complete; otherwise a download starts and the record
 * is kept in pendingBean until onDownloadCompleted reports the matching task.
 */
package com.ixleria.toefl2019.home.review;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.mycourse.schedule.StudyHistoryPagerAdapter;
import com.ixleria.toefl2019.home.review.presenter.StudyDataPresenter;
import com.ixleria.toefl2019.home.review.presenter.StudyDataPresenterImpl;
import com.ixleria.toefl2019.listen.BaseDownloadObserveActivity;
import com.ixleria.toefl2019.listen.IntensiveListeningActivity;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskFourActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskOneActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskTwoActivity;
import com.ixleria.toefl2019.model.LiveCalendarResponse;
import com.ixleria.toefl2019.model.StudyCalendarListResponse;
import com.ixleria.toefl2019.model.StudyResutltListResponse;
import com.ixleria.toefl2019.model.jump.EntryListDataModel;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.view.CustomWrapHeightViewPager;
import com.ixleria.toefl2019.view.calendar.Utils;
import com.ixleria.toefl2019.view.calendar.view.MonthPager;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.ixleria.toefl2019.view.weekview.WeekDayBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 学习记录 activity
 */
public class StudyHistoryActivity extends BaseDownloadObserveActivity implements ViewPager.OnPageChangeListener, StudyHistoryPagerAdapter.HistoryDayListener, GroupedRecyclerViewAdapter.OnChildClickListener, GroupedRecyclerViewAdapter.OnHeaderClickListener {
    private CustomWrapHeightViewPager weekDayViewPager;

    private StudyHistoryPagerAdapter weekPagerAdapter;

    private RecyclerView liveList;

    private StudyHistoryAdapter historyAdapter;
    private StudyDataPresenter studyDataPresenter;
    private StudyCalendarListResponse calendarResponse;
    private ImageView previousPageImage;
    private ImageView nextPageImage;

    private TextView dayShowText;
    private int dayIndex = MonthPager.CURRENT_DAY_INDEX;
    private HashMap<String, List<LiveCalendarResponse.ObjBean>> dayLabelMap = new HashMap<>();
    /**
     * Keys are formatted dates of days that have study records, and every value is "1";
     * refreshCalendar rebuilds this map and hands it to Utils.setMarkData.
     */
    private HashMap<String, String> markedDays = new HashMap<>();
    /**
     * initViews passes this same instance to StudyHistoryAdapter, so updates clear and refill it
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<StudyResutltListResponse> historyList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Formatting the current time with formatDate and parsing it back gives the same kind of
        // value that onDaySelected derives from a day string, so the equality check on reply
        // extras in handleMessage can match.
        selectedDate = System.currentTimeMillis();
        selectedDate = DateUtils.parseDate(DateUtils.formatDate(selectedDate));
        getCommonPperation().setTitle("学习记录");
        // Views must exist before loadHistory, because replies touch historyAdapter,
        // weekDayViewPager and dayShowText.
        initViews();
        loadHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.prePageImg:
                // currentPosition is updated by onPageSelected; on page 0 a toast is shown and the
                // pager stays put.
                if (currentPosition - 1 < 0) {
                    BaseApplication.toast("第一周了");
                    return;
                }
                weekDayViewPager.setCurrentItem(currentPosition - 1);
                break;
            case R.id.nextPageImg:
                // The last page is the one where getCount() equals currentPosition + 1; while the
                // adapter is still null this check is skipped and the pager is moved anyway.
                if (weekPagerAdapter != null && weekPagerAdapter.getCount() == (currentPosition + 1)) {
                    BaseApplication.toast("最后一周了");
                    return;
                }
                weekDayViewPager.setCurrentItem(currentPosition + 1);
                break;
        }

    }

    @Override
    public void handleMessage(EventMessage msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Result reply for one day. It is accepted only when its extra equals the current
            // selectedDate, so a late reply for a day the user has already left is dropped. The
            // list then holds exactly one group, this response.
            case 900027:
                if (msg.data != null && msg.data instanceof StudyResutltListResponse) {
                    StudyResutltListResponse historyResponse = (StudyResutltListResponse) msg.data;
                    if (msg.extra != null && selectedDate == ((long) msg.extra)) {
                        if (historyList == null) {
                            historyList = new ArrayList<>();
                        }
                        historyList.clear();
                        historyList.add(historyResponse);
                        if (historyAdapter != null) {
                            historyAdapter.refreshData();
                        }
                    }

                }
                break;
            // Calendar reply: it is kept and used to mark days, then the week pager is created on
            // the first reply or refreshed on later ones.
            case 900025:
                if (msg.data != null && msg.data instanceof StudyCalendarListResponse) {
                    calendarResponse = (StudyCalendarListResponse) msg.data;
                    refreshCalendar();

                }
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_study_history_calendar;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        currentPosition = i;
    }

    /**
     * Index of the visible week page. It is set to pastDayCount / 7 when the pager is built, and
     * onPageSelected updates it after that.
     */
    private int currentPosition = 0;

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDaySelected(int index) {
        // index counts across the flat list of all week beans, not within one week; an index past
        // the end is ignored.
        if (weekPagerAdapter != null && weekPagerAdapter.getWeekBeans().size() > index) {
            WeekDayBean weekDayBean = weekPagerAdapter.getWeekBeans().get(index);
            if (weekPagerAdapter != null) {
                weekPagerAdapter.selectPosition(index);
            }
            // The new selectedDate both drives the result request and becomes the key that the
            // reply must match in handleMessage.
            selectedDate = DateUtils.parseDate(weekDayBean.getNumDay());
            studyDataPresenter.loadStudyResult(selectedDate);
            // The day string is split on "-", with part 0 taken as the day and part 1 as the month
            // number; for example "12-4" shows the abbreviation for month 4 followed by " 12".
            String[] s = weekDayBean.getNumDay().split("-");
            String day = "";
            String month = "";
            day = s[0].trim();
            String enMonth = DateUtils.getMonthAbbreviation(Integer.parseInt(s[1].trim()));
            month = enMonth;

            dayShowText.setText(month + " " + day);
        }
    }

    @Override
    public void onWeekSelected(int index) {
        weekDayViewPager.setCurrentItem(index);

    }

    @Override
    public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // historyList holds the single response for the selected day, so groupPosition is 0 in
        // practice and the child comes from that response's getObj().
        StudyResutltListResponse.ObjBean child = historyList.get(groupPosition).getObj().get(childPosition);
        String questionCode = child.getQuestionCode();

        // downloadInfos is keyed by questionCode.hashCode(), the same value onDownloadCompleted
        // compares with the task id. A complete task opens the record directly and clears any
        // pending one; a missing or unfinished task starts a download and remembers the record.
        if (downloadInfos.get(questionCode.hashCode()) != null) {
            if (downloadInfos.get(questionCode.hashCode()).getState() == DownLoadTaskState.COMPLETE.value) {

                pendingBean = null;
                openRecordPage(downloadInfos.get(questionCode.hashCode()), child, groupPosition);
            } else {
                pendingBean = child;
                addDownloadTask(child.getLabelId(), child.getLabelName(), questionCode);

            }
        } else {
            pendingBean = child;
            addDownloadTask(child.getLabelId(), child.getLabelName(), questionCode);
        }

    }

    /**
     * Holds one record only, so a second tap before the first download finishes replaces it, and
     * only the last tapped record opens.
     */
    private StudyResutltListResponse.ObjBean pendingBean = null;
    private long selectedDate = 0;

    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo downloadInfo) {
        super.onDownloadPaused(downloadInfo);
        // Closes the loading dialog that addDownloadTask opened.
        hideLoading();
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo downloadInfo) {
        super.onDownloadCompleted(downloadInfo);
        // Only the download whose task id equals the pending record's questionCode hash opens a
        // page. groupPosition -1 tells openRecordPage not to build the practice entry list.
        if (pendingBean != null && pendingBean.getQuestionCode() != null && pendingBean.getQuestionCode().hashCode() == downloadInfo.getTaskId()) {
            hideLoading();
            openRecordPage(downloadInfo, pendingBean, -1);
            pendingBean = null;
        }
    }



    @Override
    public void onDownloadError(IxleriaDownLoadInfo downloadInfo, IxleriaDownloadException error) {
        super.onDownloadError(downloadInfo, error);
        hideLoading();
        BaseApplication.toast("下载资料失败");
    }

    @Override
    protected void addDownloadTask(int labelID, String labelName, String questionCode) {
        // When offline, no task is queued and no loading dialog appears, but the caller has
        // already set pendingBean, so it stays set.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToeflApp.toast(getString(R.string.net_error));
            return;
        }
        super.addDownloadTask(labelID, labelName, questionCode);
        // The dialog is closed by the pause, error or matching-completion callbacks.
        showLoading("下载中");

    }

    private void openRecordPage(IxleriaDownLoadInfo downloadDto, StudyResutltListResponse.ObjBean child, int groupPosition) {
        // A recordType outside 0, 1 and 2 opens nothing.
        if (child.getRecordType() == 1) {//练习
            Bundle bundle = createQuestionLabelBundle(downloadDto, child.getQuestionCode(), child.getLabelId(), child.getQuestionName(), child.getLabelName());
            bundle.putBoolean("isNeedResultPage", child.isHasResult());
            SessionStore.getInstance().setToken("learning_records_test");
            LinkedHashMap<String, EntryListDataModel> boxMap = new LinkedHashMap<>();
            // Collects the day's practice records into an ordered map keyed by labelId joined with
            // questionCode as text; for example, label 3 and code "A1" give key "3A1", and only
            // the first record for each key is kept. The map is passed as "EntryListData" and is
            // left out when the page is opened from a download callback.
            if (groupPosition >= 0) {
                List<StudyResutltListResponse.ObjBean> objBeanList = historyList.get(groupPosition).getObj();
                for (int index = 0; index < objBeanList.size(); index++) {
                    StudyResutltListResponse.ObjBean objBean = objBeanList.get(index);
                    if (objBean.getRecordType() == 1 && !boxMap.containsKey(objBean.getLabelId() + objBean.getQuestionCode())) {
                        EntryListDataModel entryListDataModel = new EntryListDataModel();
                        entryListDataModel.setLabelID(objBean.getLabelId());
                        entryListDataModel.setLableName(objBean.getLabelName());
                        entryListDataModel.setQuestionCode(objBean.getQuestionCode());
                        entryListDataModel.setQuestionName(objBean.getQuestionName());
                        entryListDataModel.setHasResult(objBean.isHasResult());
                        boxMap.put(objBean.getLabelId() + objBean.getQuestionCode(), entryListDataModel);
                    }
                }
                EntryListMapBox serializableHashMap = new EntryListMapBox();
                serializableHashMap.setBox(boxMap);
                bundle.putSerializable("EntryListData", serializableHashMap);
            }
            // Practice pages go through startActivityNeedLogin, while listening and spoken pages
            // use openActivity.
            getCommonPperation().startActivityNeedLogin(TopicOriginalAndResultActivity.class, bundle);
        } else if (child.getRecordType() == 0) {//听力
            Bundle bundle = createQuestionLabelBundle(downloadDto, child.getQuestionCode(), child.getLabelId(), child.getQuestionName(), child.getLabelName());
            SessionStore.getInstance().setToken("learning_records_listening");
            getCommonPperation().openActivity(IntensiveListeningActivity.class, bundle);
        } else if (child.getRecordType() == 2) {//口语

            Bundle bundle = createLabelBundle(downloadDto, child.getLabelId(), child.getQuestionName());
            // A null name becomes "", which matches no task and ends in the recognition toast.
            String questionName = child.getQuestionName() == null ? "" : child.getQuestionName();
            bundle.putString("questionCode", child.getQuestionCode());
            bundle.putBoolean("isNeedResultPage", child.isHasResult());
            if (bundle == null) {
                BaseApplication.toast("bundle make failure");
            } else {
                if (!TextUtils.isEmpty(questionName)) {
                    // Lowercasing and removing spaces lets names such as "Task 1" match "task1".
                    questionName = questionName.toLowerCase().replaceAll(" ", "");
                }
                if (questionName.contains("task1")) {
                    getCommonPperation().openActivity(SpokenQuestionTaskOneActivity.class, bundle);

                } else if (questionName.contains("task2") || questionName.contains("task3")) {
                    // Task 2 and task 3 open the same screen.
                    getCommonPperation().openActivity(SpokenQuestionTaskTwoActivity.class, bundle);
                } else if (questionName.contains("task4")) {
                    getCommonPperation().openActivity(SpokenQuestionTaskFourActivity.class, bundle);
                } else {
                    BaseApplication.toast("task 识别错误");
                }
            }
        }
    }


    /**
     * 刷新日历数据
     */
    private void refreshCalendar() {
        // Runs on every calendar reply: it rebuilds the marks, then either notifies the existing
        // pager adapter or, on the first call, creates and positions it.
        markedDays.clear();
        if (calendarResponse != null) {
            for (StudyCalendarListResponse.ObjBean objBean : calendarResponse.getObj()) {
                // Each record day is stored under the same formatDate key style that onCreate uses
                // for today.
                markedDays.put(DateUtils.formatDate(objBean.getTimeStamp()), "1");
            }
        }
        // The marks are handed over before the adapter is created or notified, so the pages are
        // drawn with current marks.
        Utils.setMarkData(markedDays);
        if (weekPagerAdapter != null) {
            weekPagerAdapter.notifyDataSetChanged();
        } else {
            weekPagerAdapter = new StudyHistoryPagerAdapter(this, this);
            weekDayViewPager.setAdapter(weekPagerAdapter);
            // Keeps up to 24 week pages on each side of the visible one alive, in line with
            // ViewPager's offscreen limit.
            weekDayViewPager.setOffscreenPageLimit(24);
            // Opens on today's week; for example, pastDayCount 28 gives page 4.
            currentPosition = DateUtils.pastDayCount / 7;
            weekDayViewPager.setCurrentItem(currentPosition);
            // The listener is registered after setCurrentItem, so currentPosition is set by hand
            // above rather than through onPageSelected.
            weekDayViewPager.addOnPageChangeListener(this);
            if (weekPagerAdapter != null) {
                // After 300 ms, selects today in the flat day list at pastDayCount plus today's
                // day-of-week index (28 + 2 selects bean 30) and sets the header text as
                // onDaySelected does. It does not reload results, because loadHistory already
                // requested them for today.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        weekPagerAdapter.selectPosition(DateUtils.getDayOfWeekIndex(new Date()) + DateUtils.pastDayCount);
                        WeekDayBean weekDayBean = weekPagerAdapter.getWeekBeans().get(DateUtils.getDayOfWeekIndex(new Date()) + DateUtils.pastDayCount);

                        String[] s = weekDayBean.getNumDay().split("-");
                        String day = "";
                        String month = "";
                        day = s[0].trim();
                        String enMonth = DateUtils.getMonthAbbreviation(Integer.parseInt(s[1].trim()));
                        month = enMonth;

                        dayShowText.setText(month + " " + day);

                    }
                }, 300);

            }
        }

    }

    private void initViews() {
        weekDayViewPager = findViewById(R.id.weekdayView);
        liveList = findViewById(R.id.live_list);
        dayShowText = findViewById(R.id.tv_day_show);
        liveList.setHasFixedSize(true);
        liveList.setLayoutManager(new LinearLayoutManager(this));
        if (historyAdapter == null) {
            // historyList is shared by reference, so in-place changes in handleMessage show up
            // after refreshData.
            historyAdapter = new StudyHistoryAdapter(this, historyList);

        }
        // Only child clicks are registered; onHeaderClick is empty.
        historyAdapter.setOnChildClickListener(this);
        liveList.setAdapter(historyAdapter);
        previousPageImage = findViewById(R.id.prePageImg);
        nextPageImage = findViewById(R.id.nextPageImg);

        previousPageImage.setOnClickListener(this);
        nextPageImage.setOnClickListener(this);

    }

    private void loadHistory() {
        // The presenter is created and attached once, then detached in onDestroy.
        if (studyDataPresenter == null) {
            studyDataPresenter = new StudyDataPresenterImpl();
            studyDataPresenter.attachView(this);
        }
        studyDataPresenter.loadStudyResult(selectedDate);
        // Requests results for selectedDate and the marked calendar days over the span set by
        // pastDayCount and futureDayCount; both replies come back through handleMessage.
        studyDataPresenter.loadStudyCalendar(DateUtils.pastDayCount * 24 * 3600, selectedDate + DateUtils.futureDayCount * 24 * 3600 * 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (studyDataPresenter != null) {
            // Undoes the attachView call made in loadHistory.
            studyDataPresenter.detachView();
        }
    }

}
