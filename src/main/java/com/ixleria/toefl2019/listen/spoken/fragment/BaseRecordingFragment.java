/*
 * Base for the recording stage of a spoken question shown in a view pager. initData copies the
 * fragment's arguments into question fields, stage durations and local audio paths, then calls
 * showQuestionText and initPlayerViews for subclasses to fill in. Subclasses play local or asset
 * audio through a per-instance IjkPlayer whose listener comes from createPlayerCallback. They
 * switch between the playing layout (animated icon and cover) and the recording layout (progress
 * ring and timer), and run a countdown that ends in onCountDownFinished. onInvisible and
 * onDestroyView stop audio, and onDestroyView also cancels the timer and drops the player.
 */
package com.ixleria.toefl2019.listen.spoken.fragment;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.home.ViewPagerBaseFragment;
import com.ixleria.toefl2019.listen.spoken.SpokenRecordingActivity;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.audio.IjkPlayer;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.utils.CircleProgressTimer;
import com.ixleria.toefl2019.view.CircleProgressBar;
import com.ixleria.toefl2019.view.VoicePlayIcon;
import com.ixleria.toefl2019.view.lrcView.LrcBean;

import java.util.List;

/**
 * 口语录制界面的基类
 */
public abstract class BaseRecordingFragment extends ViewPagerBaseFragment {

    private final String TAG = BaseRecordingFragment.class.getSimpleName();

    protected Unbinder unbinder2;

    /**
     * taskType holds one of these values. loadQuestionData fills audio paths only for tasks 1, 2
     * and 4; any other task leaves all three paths empty.
     */
    protected final int TASK_ONE = 1;
    protected final int TASK_TWO = 2;
    protected final int TASK_THREE = 3;
    protected final int TASK_FOUR = 4;
    protected final int TASK_FIVE = 5;
    protected final int TASK_SIX = 6;
    protected final int TASK_SEVEN = 7;

    //控制音频播放
    protected PlaybackListener playCallback;
    /**
     * Parsed from the "LrcDataJson" argument, and stays null when that string is empty or absent.
     */
    protected List<LrcBean> lrcLines;
    protected Bundle arguments;
    protected IjkPlayer audioPlayer;
    protected String questionTitle; //题目描述
    protected String questionCode;
    protected ExamData examData;
    protected int selectedIndex = -1;
    /**
     * Taken from the "labelId" argument, -1 when absent.
     */
    protected int playingIndex = -1;
    /**
     * Joined directly to a file name with no separator added, so it has to end with one, e.g.
     * "dir/" + "x.mp3" gives "dir/x.mp3".
     */
    protected String prePath = "";
    protected CircleProgressTimer countDownTimer = null;
    protected TextView timerText;
    protected CircleProgressBar progressBar;
    protected ImageView coverImage;
    protected VoicePlayIcon voiceIcon;
    protected boolean recordingActive = false;

    protected int taskType = TASK_ONE;

    protected String preAudioFileName = "preAudio.mp3"; //录音前的音频文件名
    protected String startAudioFileName = "startAudio.mp3";

    protected int readingTime = 45;  // 默认值，题目数据中有时长时会被覆盖
    protected int waitingTime = 30;
    /**
     * Reading, waiting and recording durations are in seconds, like the argument of
     * startCountDown.
     */
    protected int recordingTime = 60;

    /**
     * These stay empty unless loadQuestionData finds enough URLs, and playAudioFile ignores an
     * empty path, so an unset stage plays nothing.
     */
    protected String preAudioPath = "";
    protected String startAudioPath = "";
    protected String listenAudioPath = "";

    protected boolean enabled = true;
    @Override
    protected void onInvisible() {
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
        if (voiceIcon != null) {
            voiceIcon.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (timerText != null) {
            timerText.setVisibility(View.VISIBLE);
        }
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.release();
            }
        }
    }

    /**
     * 停止倒计时和播放，显示播放图标
     */
    public void stopCountDownAndPlay() {
        // Ends in the playing layout with the icon animation stopped, the reverse of what
        // onInvisible shows.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.release();
            }
        }
        if (voiceIcon != null) {
            voiceIcon.stop();
            voiceIcon.setVisibility(View.VISIBLE);
        }
        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (timerText != null) {
            timerText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Parsing runs first so that overrides of the two hooks already see the parsed fields.
        loadQuestionData();
        afterDataLoaded();
    }

    public void setRecordEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * 没有所属 activity 时默认允许
     */
    protected boolean isRecordAllowed() {
        boolean allowed;
        // Assumes the host is a SpokenRecordingActivity; any other host throws ClassCastException.
        if (getActivity() != null) {
            allowed = ((SpokenRecordingActivity)getActivity()).isRecordAllowed();
        } else {
            allowed = true;
        }
        return allowed;
    }

    /**
     * 从参数中解析题目数据、各阶段时长和音频路径
     */
    protected void loadQuestionData() {
        // With no bundle the whole method is skipped and every default stays.
        arguments = this.getArguments();
        if (arguments != null) {
            taskType = arguments.getInt("task", TASK_ONE);
            questionCode = (String) arguments.getString("questionCode");
            playingIndex = arguments.getInt("labelId", -1);
            examData = (ExamData) arguments.getSerializable("ExamData");
            questionTitle = arguments.getString("QuestionTitleName");
            Gson gson = new Gson();
            String json = this.arguments.getString("LrcDataJson");
            prePath = this.arguments.getString("PrePath");
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken keeps the generic List<LrcBean> type, so Gson builds
                // LrcBean objects rather than maps.
                lrcLines = gson.fromJson(json, new TypeToken<List<LrcBean>>() {
                }.getType());
            }
            // If any link in this chain is null, the durations keep their defaults and no audio
            // path is set.
            if (examData != null && examData.getObj() != null && examData.getObj().getQuestionInfo() != null
                    && examData.getObj().getQuestionInfo().getQuestion() != null) {
                if (examData.getObj().getQuestionInfo().getQuestion().getReading_time() != null
                        && examData.getObj().getQuestionInfo().getQuestion().getReading_time().getTime() != null) {
                    String time = examData.getObj().getQuestionInfo().getQuestion().getReading_time().getTime();
                    if (!TextUtils.isEmpty(time)) {
                        // The string must be a plain integer: "45" gives 45, while a non-numeric
                        // value makes parseInt throw, and nothing here catches it.
                        readingTime = Integer.parseInt(time);
                    }
                }
                if (examData.getObj().getQuestionInfo().getQuestion().getRecording_time() != null
                        && examData.getObj().getQuestionInfo().getQuestion().getRecording_time().getTime() != null) {
                    String time = examData.getObj().getQuestionInfo().getQuestion().getRecording_time().getTime();
                    if (!TextUtils.isEmpty(time)) {
                        recordingTime = Integer.parseInt(time);
                    }
                }
                if (examData.getObj().getQuestionInfo().getQuestion().getWaiting_time() != null
                        && examData.getObj().getQuestionInfo().getQuestion().getWaiting_time().getTime() != null) {
                    String time = examData.getObj().getQuestionInfo().getQuestion().getWaiting_time().getTime();
                    if (!TextUtils.isEmpty(time)) {
                        waitingTime = Integer.parseInt(time);
                    }
                }
                // Task 1 needs at least one URL (index 0 is the listening audio). Task 2 needs at
                // least three (0 pre, 1 start, 2 listen), and task 4 needs at least two (0 start,
                // 1 listen). Too few URLs shows a toast and logs the data.
                switch (taskType) {
                    case 1:
                        if (examData.getObj().getQuestionInfo().getQuestion().getListenUrl() != null && examData.getObj().getQuestionInfo().getQuestion().getListenUrl().size() > 0 ) {
                            listenAudioPath = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0);
                            // Only the file name derived from the URL is kept and prefixed with
                            // prePath, so the path points at the local copy.
                            listenAudioPath = prePath + DownloadUtils.getFileName(listenAudioPath);
                        } else {
                            toast("已下载数据异常,缺少音频");
                            LogUtils.debug(TAG, "mExamData" + new Gson().toJson(examData));
                        }
                        break;
                    case 2:
                        if (examData.getObj().getQuestionInfo().getQuestion().getListenUrl() != null && examData.getObj().getQuestionInfo().getQuestion().getListenUrl().size() > 2 ) {
                            preAudioPath = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0);
                            preAudioPath = prePath + DownloadUtils.getFileName(preAudioPath);
                            startAudioPath = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(1);
                            startAudioPath = prePath + DownloadUtils.getFileName(startAudioPath);
                            listenAudioPath = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(2);
                            listenAudioPath = prePath + DownloadUtils.getFileName(listenAudioPath);
                        } else {
                            toast("已下载数据异常,缺少音频");
                            LogUtils.debug(TAG, "mExamData" + new Gson().toJson(examData));
                        }
                        break;
                    case 4 :
                        if (examData.getObj().getQuestionInfo().getQuestion().getListenUrl() != null && examData.getObj().getQuestionInfo().getQuestion().getListenUrl().size() > 1 ) {
                            startAudioPath = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0);
                            startAudioPath = prePath + DownloadUtils.getFileName(startAudioPath);
                            listenAudioPath = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(1);
                            listenAudioPath = prePath + DownloadUtils.getFileName(listenAudioPath);
                        } else {
                            toast("已下载数据异常,缺少音频");
                            LogUtils.debug(TAG, "mExamData" + new Gson().toJson(examData));
                        }
                        break;
                }
            }
        }
    }

    protected void afterDataLoaded() {
        showQuestionText();
        initPlayerViews();
    }

    protected void showQuestionText() { }

    protected void initPlayerViews() { }

    /**
     * 播放本地音频文件
     */
    protected void playAudioFile(String path) {
        // 只有当前 fragment 才会去播放
        if (getUserVisibleHint()) {
            // An empty path returns silently, without a toast.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The player is created once and reused until onDestroyView clears it.
            if (audioPlayer == null) {
                audioPlayer = new IjkPlayer(getContext());
            }
            audioPlayer.setDataSource(path);
            audioPlayer.getPlayer().setKeepInBackground(false);
            // A new listener is built on every call. The base createPlayerCallback returns null,
            // so a subclass that does not override it passes null here.
            audioPlayer.setListener(createPlayerCallback());
        }
    }
    /**
     * 播放 assets 中的音频文件
     */
    protected void playAssetFile(AssetFileDescriptor afd) {
        // 只有当前 fragment 才会去播放
        if (getUserVisibleHint()) {
            if (audioPlayer == null) {
                audioPlayer = new IjkPlayer(getContext());
            }
            // Same setup as playAudioFile, but the source is an asset descriptor and no empty-path
            // check is needed.
            audioPlayer.setDataSourceFromAsset(afd);
            audioPlayer.getPlayer().setKeepInBackground(false);
            audioPlayer.setListener(createPlayerCallback());
        }
    }

    protected PlaybackListener createPlayerCallback() {
        return null;
    }
    /**
     * 播放动画，隐藏其他元素
     */
    protected void showPlayingState() {
        // This is the mirror of showRecordingState: the animated icon and cover are shown, and the
        // ring and timer are hidden.
        if (voiceIcon != null) {
            voiceIcon.setVisibility(View.VISIBLE);
            voiceIcon.start();
        }
        coverImage.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (timerText != null) {
            timerText.setVisibility(View.GONE);
        }
    }

    /**
     * 动画等隐藏起来，准备读题计时，录音
     */
    protected void showRecordingState() {
        if (voiceIcon != null) {
            voiceIcon.stop();
            voiceIcon.setVisibility(View.GONE);
        }
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (timerText != null) {
            timerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released and set to null, so the next playAudioFile creates a fresh one.
        recordingActive = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * 开始倒计时，单位为秒
     * @param duration
     */
    public void startCountDown(int duration) {
        // Values above 200 are rejected as likely milliseconds: 200 runs, but 201 only shows a
        // toast and starts no timer.
        if (duration > 200) {
            BaseApplication.toast("传错值了，单位是秒，请修改代码");
            return;
        }
        // Any earlier timer is cancelled so that only one drives progressBar.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The total is duration * 1000 + 100 ms with a 1000 ms tick, e.g. 45 gives 45100 ms. When
        // the timer finishes it calls onCountDownFinished.
        countDownTimer = new CircleProgressTimer(duration * 1000 + 100, 1000L, progressBar, new CircleProgressTimer.OnFinishListener() {
            @Override
            public void onFinished() {
                onCountDownFinished();
            }
        });
        countDownTimer.start();
    }

    protected void onCountDownFinished() {

    }

    // 供子类重写
    protected void stopPlayback() { }

    /**
     * Returns null when detached, and throws ClassCastException under any host other than
     * SpokenRecordingActivity.
     */
    public SpokenRecordingActivity getSpokenActivity() {
        return (SpokenRecordingActivity) getActivity();
    }
}
