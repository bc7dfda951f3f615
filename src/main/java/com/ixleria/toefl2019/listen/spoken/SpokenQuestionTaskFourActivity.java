/*
 * Shows the fourth spoken task: a question text plus a listening clip the learner can play, pause
 * and seek before recording. onCreate inflates the task layout, fills the question from the first
 * stem of examData, and works out the local audio path and an initial end time from mp3Time. The
 * first play tap builds an AudioPlayer whose listener drives the seek bar and time labels. The
 * player field is shared by the click, seek and lifecycle handlers; onPause and reloadRecords both
 * release and null it, so the next tap starts from the beginning.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.audio.AudioPlayer;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;

public class SpokenQuestionTaskFourActivity extends BaseSpokenQuestionActivity {


    View taskView;

    TextView tagTv;
    RelativeLayout listenRl;
    SeekBar progressBar;
    ImageView playImg;
    TextView startTimeTv;
    TextView endTimeTv;
    TextView jumpToArticleTv;
    RelativeLayout seekBarParentRl;
    /**
     * Last progress reported by the seek bar; it reaches the player only when the drag ends.
     */
    int seekProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54672);
        super.onCreate(savedInstanceState);
        // collapsible takes this task's number, 4, before the question view is built.
        collapsible = 4;
        getCommonPperation().setTitle(questionTitleName);
        initQuestionView();
        initSelectableTexts();
        AppMethodBeat.o(54672);
    }


    @Override
    protected void onPause() {
        AppMethodBeat.i(54673);
        super.onPause();
        // Only a live player is reset: the bar and start label go back to zero, the play icon
        // returns, and the player is released and nulled so the next tap in onClick calls
        // initPlayer again.
        if (player != null) {
            if (progressBar != null) {
                progressBar.setProgress(0);
                startTimeTv.setText("00:00");
                playImg.setImageResource(R.drawable.spoken_question_play);
            }
            player.release();
            player = null;
        }
        AppMethodBeat.o(54673);
    }

    private String listenPath = "";
    AudioPlayer player;
    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(54674);
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {

            case R.id.spokenQuestionListenPlayImg:
                // The first tap builds the player, and its listener starts playback once it
                // reports state 4. Later taps toggle pause and start, swapping the icon to match.
                if (player == null) {
                    initPlayer();
                    playImg.setImageResource(R.drawable.spoken_question_play_pause);
                } else {
                    if (player.isPlaying()) {
                        player.pause();
                        playImg.setImageResource(R.drawable.spoken_question_play);
                    } else {
                        playImg.setImageResource(R.drawable.spoken_question_play_pause);

                        player.start();
                    }
                }
                break;
            case R.id.jumpToAritcleTv:
                // The task number travels in the shared extras bundle, and 10026 is the request
                // code for the translate screen's result.
                extras.putInt("task",4);
                getCommonPperation().startActivityForResult(SpokenEnglishTranslateActivity.class, 10026, extras);
                break;
        }
        AppMethodBeat.o(54674);
    }

    private void initQuestionView() {
        AppMethodBeat.i(54675);
        // Inflated with no parent and passed to setSpokenContent; the lookups below read from this
        // inflated tree, not from the activity's own layout.
        taskView = LayoutInflater.from(this).inflate(R.layout.include_spoken_task_four, null);
        setSpokenContent(taskView);
        questionTextView = taskView.findViewById(R.id.spokenTaskQuestionTv);
        tagTv = taskView.findViewById(R.id.spokenTaskQustionTag);
        listenRl = taskView.findViewById(R.id.spokenTaskListenRL);
        progressBar = taskView.findViewById(R.id.pb_player_progress);
        seekBarParentRl = taskView.findViewById(R.id.seekBarParentRl);
        playImg = taskView.findViewById(R.id.spokenQuestionListenPlayImg);
        startTimeTv = taskView.findViewById(R.id.spokenQuestionListenStartTimeTv);
        endTimeTv = taskView.findViewById(R.id.spokenQuestionListenEndTimeTv);
        jumpToArticleTv = taskView.findViewById(R.id.jumpToAritcleTv);
        jumpToArticleTv.setOnClickListener(this);
        playImg.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Fires for both drags and the updates from onProgress; only the drag end in
                // onStopTrackingTouch turns the value into a seek.
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppMethodBeat.i(54937);
                VdsAgent.onStopTrackingTouch(this, seekBar);
                if (player != null) {
                    // Seeks only when a player exists, so dragging before the first play moves the
                    // bar but not the audio.
                    player.seekTo(seekProgress);
                    startTimeTv.setText(DateUtils.formatMinuteSecond(seekProgress));
                }
                if (seekBar.isPressed()) seekBar.setPressed(false);
                AppMethodBeat.o(54937);
            }
        });
        // Forward touches near the seek bar to it, clamped to its horizontal bounds
        seekBarParentRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppMethodBeat.i(54803);
                Rect seekRect = new Rect();
                progressBar.getHitRect(seekRect);
                // Touches more than 500 pixels above the bar's top or below its bottom are not
                // handled and fall through; anything inside that band is passed to the bar.
                if (event.getY() < (seekRect.top - 500) || event.getY() > (seekRect.bottom + 500))
                {
                    AppMethodBeat.o(54803);
                    return false;
                }
                // The event is rebuilt at the bar's vertical centre, with x shifted by the bar's
                // left edge and clamped to its width. For example, with left 40 and width 600: x
                // 20 gives 0, x 340 gives 300, and x 700 gives 600.
                float y = seekRect.top + seekRect.height()/2; //中心位置
                float x = event.getX() - seekRect.left;
                if( x < 0 ){
                    x = 0 ;
                }else if(x > seekRect.width()){
                    x = seekRect.width();
                }
                MotionEvent me = MotionEvent.obtain(event.getDownTime(),
                        event.getEventTime(), event.getAction(), x,
                        y, event.getMetaState());
                boolean onTouchEvent = progressBar.onTouchEvent(me);
                AppMethodBeat.o(54803);
                return onTouchEvent;
            }
        });

        // Every level of examData is null-checked before the first stem is read. On any gap the
        // whole object is logged as JSON, and no question text or audio path is set.
        if (examData != null && examData.getObj() != null
                && examData.getObj().getQuestionInfo() != null && examData.getObj().getQuestionInfo().getQuestion() != null
                && examData.getObj().getQuestionInfo().getQuestion().getStems() != null
                && examData.getObj().getQuestionInfo().getQuestion().getStems().size() > 0) {
            questionText = examData.getObj().getQuestionInfo().getQuestion().getStems().get(0);
            highlightWords(questionTextView, questionText, "Question");
            if (examData.getObj().getQuestionInfo().getQuestion().getListenUrl() != null &&
                    examData.getObj().getQuestionInfo().getQuestion().getListenUrl().size() > 0) {
                String listenUrl = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0);
                // The end label is filled from mp3Time before playback, looked up by the audio
                // file name. The stored value is divided by 1000 before formatting, so 95000
                // becomes 95. With no matching entry the label shows 00:00; with mp3Time empty it
                // is left unchanged. onDuration later overwrites it.
                if (!TextUtils.isEmpty(mp3Time)){
                    HashMap<String, Integer> map = FileUtils.parseStringIntMap(mp3Time);
                    if (map != null && map.size() > 0 && map.containsKey(DownloadUtils.getFileName(listenUrl))) {
                        int duration = map.get(DownloadUtils.getFileName(listenUrl));
                        endTimeTv.setText(DateUtils.formatTimeWithSeparator(duration / 1000, "", false));
                    } else {
                        endTimeTv.setText("00:00");
                    }
                }
                // listenPath is prePath plus the URL's file name; when the URL is empty it stays
                // the empty string set at its declaration.
                if (TextUtils.isEmpty(listenUrl)) {
                    LogUtils.log(tag, "已下载数据异常,缺少听力音频");
                } else {
                    listenPath = prePath + DownloadUtils.getFileName(listenUrl);
                }
            } else {
                toast("已下载数据异常,缺少听力音频");
                LogUtils.log("SpokenQuestionTaskTwoActivity", "mExamData" + new Gson().toJson(examData));
            }
        } else {
            LogUtils.log("SpokenQuestionTaskFourActivity", "mExamData" + new Gson().toJson(examData));
        }
        AppMethodBeat.o(54675);
    }

    @Override
    protected void onLoadFinished() {
        AppMethodBeat.i(54676);
        extras.putInt("task",4);
        getCommonPperation().openActivity(SpokenRecordingActivity.class, extras);
        AppMethodBeat.o(54676);
    }

    private void initPlayer() {
        AppMethodBeat.i(54677);
        // An existing player would be reused, though onClick calls this only when player is null.
        // stopRecords runs before the data source is set.
        if (player == null) {
            player = new AudioPlayer(getContext());
        }
        stopRecords();
        player.setDataSource(listenPath);
        player.getPlayer().setKeepInBackground(true);
        player.setListener(new PlaybackListener() {
            @Override
            public void onDuration(int duration) {
                AppMethodBeat.i(54942);
                progressBar.setMax(duration);
                endTimeTv.setText(DateUtils.formatMinuteSecond((duration)));
                AppMethodBeat.o(54942);
            }

            @Override
            public void onProgress(int progress) {
                AppMethodBeat.i(54943);
                progressBar.setProgress(progress);
                startTimeTv.setText(DateUtils.formatMinuteSecond(progress));
                AppMethodBeat.o(54943);
            }

            @Override
            public void onStateChanged(int state) {
                AppMethodBeat.i(54944);
                // States -1, 1, 2 and 3 restore the play icon, and state 4 starts playback, which
                // is how the first play tap begins the audio; other states change nothing.
                switch (state) {
                    case -1:
                    case 1:
                    case 2:
                    case 3:
                        if (null != playImg) {
                            playImg.setImageResource(R.drawable.spoken_question_play);
                        }
                        break;
                    case 4:
                        player.start();
                        break;
                    default:

                        break;
                }
                AppMethodBeat.o(54944);
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onCleanup() {

            }
        });
        AppMethodBeat.o(54677);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(54678);
        // Usually does nothing, because onPause has already released and nulled the player before
        // the activity is destroyed.
        super.onDestroy();
        if (player != null) player.release();
        AppMethodBeat.o(54678);
    }

    @Override
    public void reloadRecords() {
        AppMethodBeat.i(54679);
        // Runs the base reload, then resets the clip exactly as onPause does, so a fresh player is
        // built on the next tap.
        super.reloadRecords();
        if (player != null) {
            if (progressBar != null) {
                progressBar.setProgress(0);
                startTimeTv.setText("00:00");
                playImg.setImageResource(R.drawable.spoken_question_play);
            }
            player.release();
            player = null;
        }
        AppMethodBeat.o(54679);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
