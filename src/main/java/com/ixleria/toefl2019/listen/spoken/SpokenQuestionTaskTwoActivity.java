/*
 * Shows the speaking task two screen, where the inflated layout holds a reading passage, a
 * question and a small audio player for the listening clip. initViews reads the downloaded exam
 * data, puts stems 0 and 1 into the reading and question views, and turns the second listen URL
 * into a player path and a stored duration. Tapping play creates an IjkPlayer lazily through
 * startPlayer, and its listener drives the seek bar and the time labels. onPause and reloadRecords
 * release the player and reset the controls, so the next tap starts over, and once loading
 * finishes the recording screen opens for task two.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.audio.IjkPlayer;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;

import java.util.HashMap;

/**
 * 口语听力界面
 */

public class SpokenQuestionTaskTwoActivity extends BaseSpokenQuestionActivity {

    //描述
    TextView questionTagTv;
    RelativeLayout listenRl;
    SeekBar progressSeekBar;
    ImageView playImg;
    TextView startTimeTv;
    TextView endTimeTv;
    TextView jumpToArticleTv;
    RelativeLayout seekBarParentRl;
    View taskTwoView;
    /**
     * Player source built in initViews; it stays empty when the exam data has no usable URL, and
     * startPlayer then returns without creating a player.
     */
    private String listenAudioUrl = "";
    /**
     * Last seek bar value seen by onProgressChanged, whether the user dragged the thumb or
     * playback moved it; onStopTrackingTouch seeks the player to this value.
     */
    private int progress;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collapsible = 2;
        getCommonPperation().setTitle(questionTitleName);
        initViews();
        initSelectableTexts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause and dropping the reference means that, back on this screen, the clip
        // plays only after a new tap, which builds a fresh player from the start; the bar, the
        // start time and the icon are reset to match.
        if (playerHelper != null) {
            if (progressSeekBar != null) {
                progressSeekBar.setProgress(0);
                startTimeTv.setText("00:00");
                playImg.setImageResource(R.drawable.spoken_question_play);
            }
            playerHelper.release();
            playerHelper = null;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.jumpToAritcleTv: //查看原文
                // Marks the target as task two in the shared extras before opening the transcript
                // screen for a result.
                extras.putInt("task", 2);
                getCommonPperation().startActivityForResult(SpokenEnglishTranslateActivity.class, 10026, extras);
                break;
            case R.id.spokenQuestionListenPlayImg: //听力播放
                // There are three cases: with no player, startPlayer builds one, which starts
                // itself once prepared; a playing player is paused; a paused one resumes. The icon
                // shows the action the next tap will take.
                if (playerHelper == null) {
                    startPlayer();
                    playImg.setImageResource(R.drawable.spoken_question_play_pause);
                } else {
                    if (playerHelper.isPlaying()) {
                        playerHelper.pause();
                        playImg.setImageResource(R.drawable.spoken_question_play);
                    } else {
                        playImg.setImageResource(R.drawable.spoken_question_play_pause);
                        playerHelper.start();
                    }
                }
                break;
        }
    }

    private void initViews() {
        // Inflated without a parent and handed to setSpokenContent; every lookup below searches
        // this tree.
        taskTwoView =  LayoutInflater.from(this).inflate(R.layout.include_spoken_task_two, null);
        setSpokenContent(taskTwoView);
        questionTextView = taskTwoView.findViewById(R.id.spokenTaskQuestionTv);
        questionTagTv = taskTwoView.findViewById(R.id.spokenTaskQustionTag);
        readingTextView =  taskTwoView.findViewById(R.id.spokenTaskReadingTv);
        listenRl = taskTwoView.findViewById(R.id.spokenTaskListenRL);
        progressSeekBar = taskTwoView.findViewById(R.id.pb_player_progress);
        seekBarParentRl = taskTwoView.findViewById(R.id.seekBarParentRl);
        playImg = taskTwoView.findViewById(R.id.spokenQuestionListenPlayImg);
        startTimeTv = taskTwoView.findViewById(R.id.spokenQuestionListenStartTimeTv);
        endTimeTv = taskTwoView.findViewById(R.id.spokenQuestionListenEndTimeTv);
        jumpToArticleTv = taskTwoView.findViewById(R.id.jumpToAritcleTv);
        jumpToArticleTv.setOnClickListener(this);
        playImg.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SpokenQuestionTaskTwoActivity.this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playerHelper != null) {
                    // Seeks only when the drag ends, not on each step, using the value stored by
                    // onProgressChanged; with no player the bar moves but nothing seeks.
                    playerHelper.seekTo(progress);
                    startTimeTv.setText(DateUtils.formatMinuteSecond(progress));
                }
                if (seekBar.isPressed()) {
                    seekBar.setPressed(false);
                }
            }
        });
        //部分区域seekbar水平拖动
        seekBarParentRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Widens the bar's touch area: a touch within 500 pixels above or below the bar's
                // hit rect is posted again to the bar at the bar's vertical centre, so a drag
                // anywhere in that band moves the thumb.
                Rect seekRect = new Rect();
                progressSeekBar.getHitRect(seekRect);

                if (event.getY() < (seekRect.top - 500) || event.getY() > (seekRect.bottom + 500))
                    return false;

                float y = seekRect.top + seekRect.height()/2;
                // x becomes relative to the bar and is clamped to its width; for a bar with left
                // 40 and width 600, a touch at x 20 gives 0 and one at 700 gives 660, which is
                // clamped to 600.
                float x = event.getX() - seekRect.left;

                if (x < 0) {
                    x = 0;
                } else if (x > seekRect.width()) {
                    x = seekRect.width();
                }

                MotionEvent eventHori = MotionEvent.obtain(event.getDownTime(),
                    event.getEventTime(), event.getAction(), x, y, event.getMetaState());

                // The bar's own result is returned, so the event is consumed when the bar handles
                // it, while touches outside the band return false and pass on.
                return progressSeekBar.onTouchEvent(eventHori);
            }
        });
        if (examData != null && examData.getObj() != null && examData.getObj().getQuestionInfo() != null && examData.getObj().getQuestionInfo().getQuestion() != null) {

            // Stems need at least two entries: index 0 is the reading passage and index 1 is the
            // question.
            if (examData.getObj().getQuestionInfo().getQuestion().getStems() != null && examData.getObj().getQuestionInfo().getQuestion().getStems().size() > 1) {
                readingText = examData.getObj().getQuestionInfo().getQuestion().getStems().get(0);
                questionText = examData.getObj().getQuestionInfo().getQuestion().getStems().get(1);
                highlightWords(readingTextView, readingText, "Reading");
                highlightWords(questionTextView, questionText, "Question");
            } else {
                toast("已下载数据异常");
                LogUtils.log("SpokenQuestionTaskTwoActivity", "mExamData" + new Gson().toJson(examData));
            }
            // Only the second listen URL is used, so the list needs at least two entries.
            if (examData.getObj().getQuestionInfo().getQuestion().getListenUrl() != null && examData.getObj().getQuestionInfo().getQuestion().getListenUrl().size() > 1) {
                String url = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(1);
                if (!TextUtils.isEmpty(mp3Time)) {
                    // mp3Time is parsed into a map keyed by file name, and the entry for this
                    // URL's file name is divided by 1000 before formatting, so 95000 becomes 95. A
                    // missing entry shows 00:00, and an empty mp3Time leaves the label untouched.
                    HashMap<String, Integer> fileDuration = FileUtils.parseStringIntMap(mp3Time);
                    if (fileDuration != null && fileDuration.size() > 0 && fileDuration.containsKey(DownloadUtils.getFileName(url))) {
                        int lisDuration = fileDuration.get(DownloadUtils.getFileName(url));
                        endTimeTv.setText(DateUtils.formatTimeWithSeparator(lisDuration / 1000, "", false));
                    } else {
                        endTimeTv.setText("00:00");
                    }
                }
                if (TextUtils.isEmpty(url)) {
                    LogUtils.log(tag, "已下载数据异常,缺少听力音频");
                } else {
                    // The player source is prePath followed by the URL's file name, not the URL
                    // itself.
                    listenAudioUrl = prePath + DownloadUtils.getFileName(url);
                }
            } else {
                toast("已下载数据异常,缺少听力音频");
                LogUtils.log("SpokenQuestionTaskTwoActivity", "mExamData" + new Gson().toJson(examData));
            }
        }
        // Repeats the stem check, then sets both views to the stems parsed as HTML; setText
        // replaces whatever the highlighting block above put there.
        if (examData != null && examData.getObj() != null && examData.getObj().getQuestionInfo() != null && examData.getObj().getQuestionInfo().getQuestion() != null &&
                examData.getObj().getQuestionInfo().getQuestion().getStems() != null && examData.getObj().getQuestionInfo().getQuestion().getStems().size() > 1) {
            readingTextView.setText(Html.fromHtml(examData.getObj().getQuestionInfo().getQuestion().getStems().get(0)));
            questionTextView.setText(Html.fromHtml(examData.getObj().getQuestionInfo().getQuestion().getStems().get(1)));
        } else {
            toast("已下载数据异常");
            LogUtils.log("SpokenQuestionTaskTwoActivity", "mExamData" + new Gson().toJson(examData));
        }
    }

    @Override
    protected void onLoadFinished() {
        // Once loading finishes, the screen hands over to recording and passes task two in the
        // shared extras.
        extras.putInt("task", 2);
            getCommonPperation().openActivity(SpokenRecordingActivity.class, extras);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A player that is still held at this point is released here as well.
        if (playerHelper != null) {
            playerHelper.release();
        }
    }

    @Override
    public void reloadRecords() {
        super.reloadRecords();
        // Same reset as onPause, so reloading records also stops the clip and the next tap plays
        // from the start.
        if (playerHelper != null) {
            if (progressSeekBar != null) {
                progressSeekBar.setProgress(0);
                startTimeTv.setText("00:00");
                playImg.setImageResource(R.drawable.spoken_question_play);
            }
            playerHelper.release();
            playerHelper = null;
        }
    }

    private void startPlayer() {
        if (TextUtils.isEmpty(listenAudioUrl)) {
            return;
        }
        if (playerHelper == null) {
            // An existing player is reused, otherwise a new one is created; either way the source
            // and the listener are set again.
            playerHelper = new IjkPlayer(getContext());
        }
        playerHelper.setDataSource(listenAudioUrl);
        playerHelper.getPlayer().setKeepInBackground(true);
        playerHelper.setListener(new PlaybackListener() {
            @Override
            public void onDuration(int duration) {
                // The bar's max and the values from onProgress and seekTo all come from the
                // same player, so they share one unit.
                progressSeekBar.setMax(duration);
                endTimeTv.setText(DateUtils.formatMinuteSecond(duration));
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onProgress(int duration) {
                // setProgress also fires onProgressChanged, so each playback report updates the
                // stored progress field too.
                progressSeekBar.setProgress(duration);
                startTimeTv.setText(DateUtils.formatMinuteSecond(duration));
            }

            @Override
            public void onCleanup() {

            }

            @Override
            public void onStateChanged(int state) {
                // States -1 and 3 both show the play icon. State 4 starts playback and, having no
                // break, runs on into the state 0 branch, so both states call stopRecords.
                switch (state) {
                    case -1://错误
                    case 3://暂停播放
                        if (playImg != null) {
                            playImg.setImageResource(R.drawable.spoken_question_play);
                        }
                        break;
                    case 4://准备完成，开始播放
                        playerHelper.start();
                    case 0://释放
                        stopRecords();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
