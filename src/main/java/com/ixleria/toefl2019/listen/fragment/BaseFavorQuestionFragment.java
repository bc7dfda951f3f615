/*
 * Abstract base for favorite-question list fragments that also tracks audio downloads. On first
 * visibility it registers with DownLoadManager as a listener, creates and attaches an
 * ExamDownloadPresenter, and asks it to load the download map and resume pending downloads. It
 * then lets the subclass build its list. A 900017 message replaces downloadInfoMap wholesale.
 * After that, the download callbacks except the speed one store their info in the same map.
 * Subclasses queue MP3 downloads through startDownload and turn a downloaded item into player
 * arguments with the build*Bundle helpers. onDestroy detaches the presenter and removes the
 * listener.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.ixleria.downLoad.DownLoadListener;
import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.downLoad.utils.DownLoadFileUtils;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.ViewPagerBaseFragment;
import com.ixleria.toefl2019.listen.BaseDownloadObserveActivity;
import com.ixleria.toefl2019.listen.popwindow.ItemSelectListener;
import com.ixleria.toefl2019.listen.presenter.ExamDownloadPresenter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.db.ExamState;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewSwipeAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFavorQuestionFragment extends ViewPagerBaseFragment implements
        PopupWindow.OnDismissListener, DownLoadListener, ItemSelectListener,
        GroupedRecyclerViewSwipeAdapter.OnChildClickListener,
        GroupedRecyclerViewSwipeAdapter.OnChildDeleteClickListener,
        GroupedRecyclerViewSwipeAdapter.OnHeaderClickListener{
    private String logTag = BaseDownloadObserveActivity.class.getSimpleName();
    /**
     * Keyed by the int value of the info's getTaskId(); each callback replaces that task's entry.
     */
    protected HashMap<Integer, IxleriaDownLoadInfo> downloadInfoMap = new HashMap<Integer, IxleriaDownLoadInfo>();
    /**
     * Created in onFirstVisible. startDownload calls it directly, so startDownload needs
     * onFirstVisible to have run first.
     */
    private ExamDownloadPresenter presenter;
    private boolean isSwitchOn = false;
    /**
     * Default title, replaceable through setTitle.
     */
    public String title = "全部收藏";

    public BaseFavorQuestionFragment() {
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The listener is registered before downloads are resumed. Any callback fired while the
        // presenter resumes them then already reaches this fragment.
        DownLoadManager.getInstance(getActivity()).addListener(this);
        // Created only once, so a later call reuses the same attached presenter.
        if (presenter == null) {
            presenter = new ExamDownloadPresenter();
            presenter.attachView(this);
        }
        presenter.loadDownloadMap();
        presenter.resumePendingDownloads();
        isSwitchOn = LoginUtil.isLoggedIn();

        // Runs last, after the download state has been requested, so subclasses build their list
        // with the presenter in place.
        initList();
    }

    protected abstract void initList();

    @Override
    protected void onInvisible() {
    }

    /**
     * Hook with an empty default, called right after a 900017 message has replaced
     * downloadInfoMap.
     */
    public void onDownloadMapLoaded() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void handleMessage(EventMessage msg) {
        super.handleMessage(msg);
        if (msg.what == 900017) {
            // Replaces the whole map, so entries cached by callbacks before this message are
            // dropped. data must be a HashMap<Integer, IxleriaDownLoadInfo>.
            downloadInfoMap = (HashMap<Integer, IxleriaDownLoadInfo>) msg.data;
            onDownloadMapLoaded();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除
        if (presenter != null) {
            presenter.detachView();
        }
        DownLoadManager.getInstance(getActivity()).removeListener(this);
    }

    public abstract void loadQuestions();

    @Override
    public void onDismiss() {
    }

    public abstract List<FavorQuestionSelectionResponse.ObjBean> getSelectionList();

    @Override
    public void onItemSelected(int labelId) {

    }

    @Override
    public void onWaiting(IxleriaDownLoadInfo downloadInfo) {
        LogUtils.log(logTag, "onWaiting:");
        cacheDownloadInfo(downloadInfo);
    }

    @Override
    public void onStarted(IxleriaDownLoadInfo downloadInfo) {
        LogUtils.log(logTag, "onStarted:");
        cacheDownloadInfo(downloadInfo);
    }

    @Override
    public void onDownloadProgress(IxleriaDownLoadInfo downloadInfo) {
        LogUtils.log(logTag, "onDownloadProgress:");
        cacheDownloadInfo(downloadInfo);
    }

    /**
     * Only sets the speed on the passed info. Unlike the other callbacks, it does not call
     * cacheDownloadInfo.
     */
    @Override
    public void onDownloadSpeed(IxleriaDownLoadInfo downloadInfo, String downloadSpeed) {
        LogUtils.log(logTag, "onDownloadSpeed:");
        downloadInfo.setSpeed(downloadSpeed);
    }

    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo downloadInfo) {
        LogUtils.log(logTag, "onDownloadPaused:");
        cacheDownloadInfo(downloadInfo);
    }

    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo downloadInfo) {
        LogUtils.log(logTag, "onDownloadCompleted:");
        cacheDownloadInfo(downloadInfo);
    }

    /**
     * The failed task is still cached, so the map keeps its latest state, and the user also gets a
     * toast.
     */
    @Override
    public void onDownloadError(IxleriaDownLoadInfo downloadInfo, IxleriaDownloadException e) {
        LogUtils.log(logTag, "onDownloadError:" + e.getErrorCode() + "\n" + e.getErrorMessage());
        cacheDownloadInfo(downloadInfo);
        BaseApplication.toast("题目维护中");
    }

    /**
     * Parses the info's getExamJson() as ExamData JSON. File paths are the download directory plus getFileName
     * of the relative URL, and only the first listen URL is used. Any failure (missing LRC file,
     * null fields, empty listen list) is caught. The bundle then holds ExamData, the title, and
     * only the keys put before the failure.
     */
    protected Bundle buildPlayBundle(IxleriaDownLoadInfo downloadInfo, String labelId, String name) {
        Gson gson = new Gson();
        // Parsing happens before the try, so a Gson parse exception reaches the caller instead of
        // being caught.
        ExamData exam = gson.fromJson(downloadInfo.getExamJson(), ExamData.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExamData", exam);
        bundle.putString("QuestionTitleName", name);
        try {
            String prePath = DownLoadFileUtils.getDownloadDir(downloadInfo);
            String lrcUrl = prePath + DownloadUtils.getFileName(exam.getObj().getQuestionInfo().getQuestion().getLrcUrl());
            String lrcContent = FileUtils.readFileToString(lrcUrl);
            //读取LRC文件内容
            bundle.putString("LrcDataJson", lrcContent);
            String mp3Url = prePath + DownloadUtils.getFileName(exam.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0));
            //时间
            String timeJson = downloadInfo.getMp3Time();
            bundle.putSerializable("mp3Time", FileUtils.parseStringIntMap(timeJson));
            bundle.putString("Mp3Path", mp3Url);
            bundle.putString("PrePath", prePath);
            bundle.putString("questionCode", downloadInfo.getQuestionCode() + "");
            bundle.putString("QuestionLabelID", labelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Builds on buildPlayBundle, with labelId passed as a string, and adds a one-item
     * QuestionListResponse.ObjBean under "QuestionLabel". For labelId 12, the ObjBean has labelId
     * 12 and labelName, plus one entry with labelId 12, questionCode and name.
     */
    public Bundle buildLabelBundle(IxleriaDownLoadInfo downloadInfo, String questionCode, int labelId, String name, String labelName) {
        Bundle bundle = buildPlayBundle(downloadInfo, labelId + "", name);
        QuestionListResponse.ObjBean objBean = new QuestionListResponse.ObjBean();
        List<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean> toeflList = new ArrayList<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean>();
        objBean.setLabelId(labelId);
        objBean.setLabelName(labelName);
        QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean questionInfoVoSBean = new QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean();
        questionInfoVoSBean.setLabelId(labelId);
        questionInfoVoSBean.setQuestionCode(questionCode);
        questionInfoVoSBean.setQuestionName(name);
        toeflList.add(questionInfoVoSBean);
        objBean.setToeflQuestionInfoVoS(toeflList);
        bundle.putSerializable("QuestionLabel", objBean);
        return bundle;
    }

    /**
     * Parses the same way as buildPlayBundle but reads no LRC file or time map, and uses labelName
     * as the title. Here "QuestionLabelID" is stored with putInt, whereas buildPlayBundle stores
     * it as a String, so the reader must use the matching getter.
     */
    protected Bundle buildMp3Bundle(IxleriaDownLoadInfo downloadInfo, int labelId, String labelName) {
        Gson gson = new Gson();
        // As in buildPlayBundle, a JSON parse exception here is outside the try and reaches the
        // caller. A failure inside the try leaves only ExamData and the title in the bundle.
        ExamData exam = gson.fromJson(downloadInfo.getExamJson(), ExamData.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExamData", exam);
        bundle.putString("QuestionTitleName", labelName);
        try {
            String prePath = DownLoadFileUtils.getDownloadDir(downloadInfo);
            String mp3Url = prePath + DownloadUtils.getFileName(exam.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0));
            bundle.putString("Mp3Path", mp3Url);
            bundle.putString("PrePath", prePath);
            bundle.putInt("QuestionLabelID", labelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    protected void cacheDownloadInfo(IxleriaDownLoadInfo downLoadInfo) {
        // getTaskId() is narrowed to int for the key, so a later callback for the same task overwrites its
        // earlier entry.
        downloadInfoMap.put((int) downLoadInfo.getTaskId(), downLoadInfo);
    }

    @Override
    public void onHeaderClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition) {

    }

    /**
     * labelId starts at defaultType, 0, until setLabelData changes it.
     */
    protected final int defaultType = 0;
    protected int labelId=defaultType;

    /**
     * Queues an MP3 download for one question and records it in downloadInfoMap right away.
     */
    protected void startDownload(int labelId, String labelName, String questionCode) {
        ExamState state = new ExamState();
        state.setUserId(PrefsUtils.getUserId());
        state.setLableName(labelName);
        state.setQuestionCode(questionCode);
        state.setLableId(labelId);
        // An empty labelName or questionCode shows a toast and returns before anything is cached
        // or queued.
        if (TextUtils.isEmpty(labelName)) {
            BaseApplication.toast("labelName 为空");
            return;
        }
        if (TextUtils.isEmpty(questionCode)) {
            BaseApplication.toast("questionCode 为空");
            return;
        }
        // Two of the numeric arguments are questionCode.hashCode(), so the same questionCode
        // always yields the same values.
        IxleriaDownLoadInfo downLoadInfo = new IxleriaDownLoadInfo("1",
                1, state.getLableId(), 0, state.getQuestionCode().hashCode(),
                state.getQuestionCode().hashCode(), state.getLableName(),
                state.getQuestionCode(), PrefsUtils.getDownloadRootPath(), 0, IxleriaDownLoadProductType.MP3);
        // Marked WAIT and cached before the presenter is asked, so the map already holds the task
        // before any manager callback arrives.
        downLoadInfo.setState(DownLoadTaskState.WAIT.value);
        cacheDownloadInfo(downLoadInfo);
        presenter.addMp3Download(state);
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
