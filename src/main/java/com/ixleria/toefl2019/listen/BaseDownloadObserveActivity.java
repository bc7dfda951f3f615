/*
 * Base activity for the listening screens that follow background downloads and turn finished
 * downloads into launch bundles for the player screens. In onCreate it registers with the
 * DownLoadManager as an observer and attaches an ExamDownloadPresenter, which loads the stored
 * download map and resumes pending work. Every observer callback, and addDownloadTask, writes the
 * latest IxleriaDownLoadInfo into the shared downloadInfos map keyed by task id. The map is
 * replaced wholesale when the presenter posts a refreshed copy through handleMessage, after which
 * subclasses react in onDownloadMapUpdated. The create*Bundle helpers read the exam JSON and
 * downloaded files to build the extras a player activity needs.
 */
package com.ixleria.toefl2019.listen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadObserver;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.downLoad.utils.DownLoadFileUtils;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.presenter.ExamDownloadPresenter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.db.ExamState;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseDownloadObserveActivity extends BaseActivityOfDimen implements DownLoadObserver {

    private String tag = BaseDownloadObserveActivity.class.getSimpleName();
    /**
     * Latest known state of each download, keyed by the task id cast to int; subclasses read it to
     * draw progress, and handleMessage may swap in a whole new map instance.
     */
    protected HashMap<Integer, IxleriaDownLoadInfo> downloadInfos = new HashMap<>();
    private ExamDownloadPresenter presenter;
    private boolean networkAllowed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method for Matrix tracing; every exit
        // path must call o with the same id as i.
        AppMethodBeat.i(54328);
        super.onCreate(savedInstanceState);
        // The observer is registered before the presenter loads and resumes downloads, so
        // callbacks fired by resumed tasks already reach this activity.
        DownLoadManager.getInstance((Context) this).registerObserver((DownLoadObserver) this);
        // The presenter is created only once per instance and attached to this view before any
        // presenter call.
        if (presenter == null) {
            presenter = new ExamDownloadPresenter();
            presenter.attachView(this);
        }
        presenter.loadDownloadMap();
        presenter.resumePendingDownloads();
        networkAllowed = LoginUtil.isLogin();
        AppMethodBeat.o(54328);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(54329);
        super.onResume();
        AppMethodBeat.o(54329);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(54330);
        super.onDestroy();
        // The presenter is detached first, then the observer is unregistered; the two steps mirror
        // the setup in onCreate.
        if (presenter != null) {
            presenter.detachView();
        }
        DownLoadManager.getInstance((Context) this).unregisterObserver(this);
        AppMethodBeat.o(54330);
    }


    @Override
    public void onWaiting(IxleriaDownLoadInfo download) {
        AppMethodBeat.i(54332);
        LogUtils.debug(tag, "onWaiting:");
        saveDownloadInfo(download);
        AppMethodBeat.o(54332);
    }


    @Override
    public void onStarted(IxleriaDownLoadInfo download) {
        AppMethodBeat.i(54333);
        LogUtils.debug(tag, "onStarted:");
        saveDownloadInfo(download);
        AppMethodBeat.o(54333);
    }


    @Override
    public void onDownloadProgress(IxleriaDownLoadInfo download) {
        AppMethodBeat.i(54334);
        LogUtils.debug(tag, "onDownloadProgress:");
        saveDownloadInfo(download);
        AppMethodBeat.o(54334);
    }

    /**
     * Only the speed string is set on the given object; the map is not updated here, unlike the
     * other callbacks.
     */
    @Override
    public void onDownloadSpeed(IxleriaDownLoadInfo download, String speed) {
        AppMethodBeat.i(54335);
        LogUtils.debug(tag, "onDownloadSpeed:");
        download.setSpeed(speed);
        AppMethodBeat.o(54335);
    }


    @Override
    public void onDownloadPaused(IxleriaDownLoadInfo download) {
        AppMethodBeat.i(54336);
        LogUtils.debug(tag, "onDownloadPaused:");
        saveDownloadInfo(download);
        AppMethodBeat.o(54336);
    }


    @Override
    public void onDownloadCompleted(IxleriaDownLoadInfo download) {
        AppMethodBeat.i(54337);
        LogUtils.debug(tag, "onDownloadCompleted:");
        saveDownloadInfo(download);
        AppMethodBeat.o(54337);
    }

    @Override
    public void onDownloadError(IxleriaDownLoadInfo download,
                                IxleriaDownloadException e) {
        AppMethodBeat.i(54338);
        LogUtils.debug(tag, "onDownloadError:" + e.getErrorCode() + "\n" + e.getErrorMessage());
        saveDownloadInfo(download);
        // The toast is shown only for MP3 tasks; the error is logged and the state is saved for
        // every product type.
        if (download.getProductType() == IxleriaDownLoadProductType.MP3) {
            //  下载资源出错
            BaseApplication.toast("题目维护中");
        }
        AppMethodBeat.o(54338);
    }

    /**
     * Hook called after handleMessage installs a refreshed download map; empty here, so subclasses
     * override it to redraw.
     */
    protected void onDownloadMapUpdated() {

    }

    /**
     * Builds extras for the listening player from a finished task: the exam JSON is parsed with
     * Gson, then file paths are the task's download dir followed by the file name taken from each
     * URL, e.g. dir "/root/x/" plus "a.mp3" gives "/root/x/a.mp3". Any exception inside the try is
     * printed and swallowed, so the bundle keeps only the keys put before the failure; a missing
     * lyric file, for example, also leaves out Mp3Path.
     */
    protected Bundle createListenBundle(IxleriaDownLoadInfo task, String questionLabelId, String questionName) {
        AppMethodBeat.i(54339);
        ExamData data = new Gson().fromJson(task.getExamJson(), ExamData.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExamData", data);
        bundle.putString("QuestionTitleName", questionName);
        try {
            String prePath = DownLoadFileUtils.getDownloadDir(task);
            String lrcPath = data.getObj().getQuestionInfo().getQuestion().getLrcUrl();
            String lrcPath1 = prePath + DownloadUtils.getFileName(lrcPath);
            String lrc = FileUtils.readFileToString(lrcPath1);
            bundle.putString("LrcDataJson", lrc);

            // Only the first listen URL is used as the audio file.
            String mp3Path = data.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0);
            String mp3Path1 = prePath + DownloadUtils.getFileName(mp3Path);
            // mp3Time is stored here as the map parsed from the task's string, unlike
            // createLabelBundle, which stores the raw string.
            bundle.putSerializable("mp3Time", FileUtils.parseStringIntMap(task.getMp3Time()));
            bundle.putString("Mp3Path", mp3Path1);// mp3绝对地址

            bundle.putString("PrePath", prePath);
            bundle.putString("questionCode", task.getQuestionCode() + "");
            bundle.putString("QuestionLabelID", questionLabelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(54339);
        return bundle;
    }

    /**
     * Variant of createListenBundle that stores QuestionLabelID as an int and mp3Time as the raw
     * string. The audio path is resolved before the lyric file, and the lyric is read only when
     * its URL is non-empty, so a question without lyrics still gets Mp3Path.
     */
    protected Bundle createLabelBundle(IxleriaDownLoadInfo task, int questionLabelId, String questionName) {
        AppMethodBeat.i(54340);
        ExamData data = new Gson().fromJson(task.getExamJson(), ExamData.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExamData", data);
        bundle.putString("QuestionTitleName", questionName);
        try {
            String prePath = DownLoadFileUtils.getDownloadDir(task);
            String mp3Path = data.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0);
            mp3Path = prePath + DownloadUtils.getFileName(mp3Path);
            String lrcPath = data.getObj().getQuestionInfo().getQuestion().getLrcUrl();
            if (!TextUtils.isEmpty(lrcPath)) {
                String lrcPath1 = prePath + DownloadUtils.getFileName(lrcPath);
                String lrc = FileUtils.readFileToString(lrcPath1);
                bundle.putString("LrcDataJson", lrc);
            }
            bundle.putString("Mp3Path", mp3Path);// mp3绝对地址
            bundle.putString("PrePath", prePath);
            bundle.putInt("QuestionLabelID", questionLabelId);
            bundle.putString("mp3Time", task.getMp3Time());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(54340);
        return bundle;
    }

    /**
     * Builds the listen bundle and adds a one-entry label holding a single question with the given
     * code, label id and name; labelId is passed to createListenBundle as a string.
     */
    protected Bundle createQuestionLabelBundle(IxleriaDownLoadInfo task, String queCode, int labelId, String questionName, String labelName) {
        AppMethodBeat.i(54341);
        Bundle bundle = createListenBundle(task, labelId + "", questionName);
        QuestionListResponse.ObjBean questionLabel = new QuestionListResponse.ObjBean();
        ArrayList<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean> questionList
                = new ArrayList<>();
        questionLabel.setLabelId(labelId);
        questionLabel.setLabelName(labelName);
        QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean question
                = new QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean();
        question.setLabelId(labelId);
        question.setQuestionCode(queCode);
        question.setQuestionName(questionName);
        questionList.add(question);
        questionLabel.setToeflQuestionInfoVoS(questionList);
        bundle.putSerializable("QuestionLabel", questionLabel);
        AppMethodBeat.o(54341);
        return bundle;
    }

    /**
     * 保存下载的状态
     *
     * @param download
     */
    protected void saveDownloadInfo(IxleriaDownLoadInfo download) {
        AppMethodBeat.i(54342);
        // A later call for the same task id overwrites the earlier entry, so the map holds only
        // the last reported state.
        downloadInfos.put((int) download.getTaskId(), download);
        AppMethodBeat.o(54342);
    }

    /**
     * 删除下载的任务
     */
    protected void deleteDownloadTask(int lableId, String labName, String queCode) {
        AppMethodBeat.i(54343);
        ExamState examState = new ExamState();
        examState.setUserId(PrefsUtils.getUserId());
        examState.setLableName(labName);
        examState.setQuestionCode(queCode);
        examState.setLableId(lableId);

        // The entry is removed under the question code's hash, the same value addDownloadTask
        // passes twice to the info constructor.
        downloadInfos.remove(queCode.hashCode());
        presenter.removeDownload(examState);
        AppMethodBeat.o(54343);
    }

    /**
     * 添加mp3下载任务
     *
     * @param lableId
     * @param labName
     * @param queCode
     */
    protected void addDownloadTask(int lableId, String labName, String queCode) {
        AppMethodBeat.i(54344);
        // The network check comes first: with mobile-network downloads disabled and no Wi-Fi, the
        // method returns before validating labName or queCode.
        boolean downloadFlag = PrefsUtils.isDownloadFor2g3g4g();
        if (!downloadFlag && !NetworkUtil2.isWifi()) {
            BaseApplication.toast("已设置不允许运营商网络下载，请到我的设置中授权");
            AppMethodBeat.o(54344);
            return;
        }

        ExamState examState = new ExamState();
        examState.setUserId(PrefsUtils.getUserId());
        examState.setLableName(labName);
        examState.setQuestionCode(queCode);
        examState.setLableId(lableId);

        // Empty or null label name or question code stops the method with a toast; nothing is
        // saved and the presenter is not called.
        if (TextUtils.isEmpty(labName)) {
            BaseApplication.toast("labelName 为空");
            AppMethodBeat.o(54344);
            return;
        }
        if (TextUtils.isEmpty(queCode)) {
            BaseApplication.toast("questionCode 为空");
            AppMethodBeat.o(54344);
            return;
        }

        IxleriaDownLoadInfo downloadInfo = new IxleriaDownLoadInfo("1", 1L,
                examState.getLableId(),
                0L,
                examState.getQuestionCode().hashCode(),
                examState.getQuestionCode().hashCode(),
                examState.getLableName(),
                examState.getQuestionCode(),
                PrefsUtils.getDownloadRootPath(),
                0L,
                IxleriaDownLoadProductType.MP3
        );
        // The new task is stored in the map in WAIT state before the presenter starts the MP3
        // download, so the map shows the entry at once.
        downloadInfo.setState(DownLoadTaskState.WAIT.value);
        saveDownloadInfo(downloadInfo);
        presenter.addMp3Download(examState);
        AppMethodBeat.o(54344);
    }

    @Override
    public void handleMessage(EventMessage message) {
        AppMethodBeat.i(54331);
        super.handleMessage(message);
        switch (message.what) {
            // refreshed download map
            case 900017:
                // The cast is unchecked; the message data must be a HashMap keyed by int task id,
                // or a ClassCastException is thrown here.
                downloadInfos = (HashMap<Integer, IxleriaDownLoadInfo>) message.data;
                onDownloadMapUpdated();
                break;
        }
        AppMethodBeat.o(54331);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
