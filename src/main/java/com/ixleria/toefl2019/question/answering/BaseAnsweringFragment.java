/*
 * Shared base for answering pages. When the page first becomes visible, it looks up the common
 * views, sends taps on the next button to the subclass's submitAnswer, and plays the question's
 * local audio files one after another. When the last file ends, or there is no audio, the overlay
 * is shown, the activity timer starts and a timed stretch begins. Answer time is accumulatedTime
 * plus the running stretch from playStartTime. onStop closes a stretch, and onResume either
 * restarts the audio, if the overlay is still hidden, or opens a new stretch.
 */
package com.ixleria.toefl2019.question.answering;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.home.ViewPagerBaseFragment;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BaseAnsweringFragment extends ViewPagerBaseFragment {

    public LinearLayout sunshadeLayout;   // 遮罩层
    public TextView nextButton;
    /**
     * Wall-clock start of the current timed stretch in milliseconds; 0 means no stretch is
     * running, and onStop resets it so each stretch is counted once.
     */
    public long playStartTime;
    private long accumulatedTime;
    public ImageView soundStateIcon;
    public TextView soundTimeText;
    private SimpleIjkPlayer soundPlayer;
    public RelativeLayout assistantSoundLayout;
    public LinearLayout assistantSoundClickArea;
    public AnimationDrawable soundAnimation;
    /**
     * Total duration of the audio files already finished in this run, added to the current file's
     * progress for the displayed time; e.g. a first file of 30000 ms and progress 5000 in the
     * second shows 35 seconds played.
     */
    public int playedMillis;

    public ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean questionBean;

    /**
     * True until the audio sequence first finishes; it gates the autoplay in onFirstVisible and
     * makes the end-of-audio steps in onCleanup run only once.
     */
    private boolean firstPlayPending = true;

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Looks up views through getView(), so the fragment's view must already exist when this is
     * called.
     */
    @Override
    public void onFirstVisible() {   // Fragment显示时触发
        super.onFirstVisible();
        sunshadeLayout = (LinearLayout) getView().findViewById(R.id.ll_sunshade);
        nextButton = (TextView) getView().findViewById(R.id.tv_next_question);
        // throttleFirst passes the first tap and drops any others within the next second, so a
        // quick double tap submits once; the subscription is handed to addDisposable.
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                submitAnswer();
            }
        });
        soundStateIcon = (ImageView) getView().findViewById(R.id.iv_assistant_sound_play_state);
        soundAnimation = (AnimationDrawable) soundStateIcon.getBackground();
        soundTimeText = (TextView) getView().findViewById(R.id.tv_assistant_sound_play_time);
        assistantSoundLayout = (RelativeLayout) getView().findViewById(R.id.rl_question_assistant_sound);
        assistantSoundClickArea = (LinearLayout) getView().findViewById(R.id.ll_question_assistant_sound_click);
        assistantSoundClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sunshadeLayout != null && sunshadeLayout.getVisibility() == View.VISIBLE) {
                    replayFromStart();  // 遮罩层显示时点击，从头重新播放
                }
            }
        });

        // The replay area is shown only when the question has more than one audio file; with zero
        // or one it stays hidden.
        if (questionBean != null && questionBean.getListenUrlLocalPath() != null && questionBean.getListenUrlLocalPath().size() > 1) {
            assistantSoundLayout.setVisibility(View.VISIBLE);
        } else {
            assistantSoundLayout.setVisibility(View.GONE);
        }

        // The overlay is hidden while audio plays because the replay tap and onResume both read
        // its visibility to tell whether listening has finished.
        if (firstPlayPending) {    // 可见时开始播放
            if (sunshadeLayout != null) {
                sunshadeLayout.setVisibility(View.GONE);
            }
            playListenUrl(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the page is visible to the user, so pages not on screen neither play
        // audio nor restart timing.
        if (sunshadeLayout != null && getUserVisibleHint()) {
            if (sunshadeLayout.getVisibility() == View.GONE) {  // 遮罩层未显示时，重新播放音频
                // Listening had not finished, so any old player is dropped and the sequence
                // restarts from the first file; onStop has already released the previous one.
                if (soundPlayer != null) {
                    soundPlayer.release();  // 释放
                    soundPlayer = null;
                }
                playListenUrl(0);
            } else if (accumulatedTime > 0) {
                // Overlay already shown: a new timed stretch opens and the activity timer is
                // started again, but only when time was already accumulated by an earlier onStop.
                playStartTime = System.currentTimeMillis();
                ((AnsweringActivity) getActivity()).startTimer();
            }
        }
    }

    /**
     * Called from the replay area while the overlay is up; since firstPlayPending is already false
     * then, finishing the replay neither reshows the overlay nor restarts the timer.
     */
    public void replayFromStart() {
        if (soundPlayer != null) {
            soundPlayer.pause();
            soundPlayer.release();  //释放
            soundPlayer = null;
        }
        playedMillis = 0;
        playListenUrl(0);
    }


    /**
     * An override replaces both steps, so it must set playStartTime itself for getElapsedTime to
     * count from the right moment.
     */
    public void showSunshade() {
        if (sunshadeLayout != null) {
            sunshadeLayout.setVisibility(View.VISIBLE);
        }
        playStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio is discarded on stop; if the overlay is still hidden, onResume restarts the
        // sequence from the first file.
        if (soundPlayer != null) {
            soundPlayer.pause();
            soundPlayer.release();  //释放
            soundPlayer = null;
        }
        playedMillis = 0;  //隐藏时清零
        // Adds the visible stretch to the total, e.g. started at 10000 and stopped at 25000 adds
        // 15000. If no stretch was started, the total is kept as it is.
        if (playStartTime > 0) {
            accumulatedTime += System.currentTimeMillis() - playStartTime;
        }
        playStartTime = 0;
    }


    /**
     * Stops and drops the current player without touching timing; the sorting page calls it right
     * before submitting.
     */
    public void releasePlayer() {
        playedMillis = 0;  //隐藏时清零
        if (soundPlayer != null) {
            soundPlayer.pause();
            soundPlayer.release();  //释放
            soundPlayer = null;
        }
    }

    public abstract void submitAnswer();

    /**
     * Plays file number position of getListenUrlLocalPath; onCleanup chains to position + 1, so
     * one call with 0 plays the whole list in order. With no question or no audio paths, the
     * listening phase ends at once through completeAudio.
     */
    void playListenUrl(final int position) {
        if (position == 0) {
            playedMillis = 0;  // 从第一条播放，清零
        }
        if (soundDisabled) {  // 不播放声音时直接结束
            completeAudio();
            return;
        }
        soundPlayer = new SimpleIjkPlayer(getActivity());
        if (questionBean == null || questionBean.getListenUrlLocalPath() == null || questionBean.getListenUrlLocalPath().size() == 0) {
            completeAudio();
            return;
        }
        // A position past the end returns without playing and without running the end-of-audio
        // steps.
        if (questionBean.getListenUrlLocalPath().size() <= position) {
            return;
        }
        soundPlayer.setDataSource(questionBean.getListenUrlLocalPath().get(position));
        soundPlayer.setListener(new PlaybackListener() {
            @Override
            public void onProgress(int progress) {
                if (soundTimeText != null && progress > 0) {
                    // Both times are divided by 1000 before formatting, so whole seconds are
                    // shown; zero progress is skipped and the old text stays.
                    String playedTime = DateUtils.formatDuration((playedMillis + progress) / 1000);
                    String totalTime = DateUtils.formatDuration(questionBean.getAllMP3Time() / 1000);
                    soundTimeText.setText(playedTime + "/" + totalTime);
                }
            }

            @Override
            public void onStateChanged(int newState) {
                switch (newState) {
                    case 0:  // 开始播放动画
                        if (soundAnimation != null) {
                            soundAnimation.start();
                        }
                        break;
                    case 1:  // 停止播放动画
                        if (soundAnimation != null) {
                            soundAnimation.stop();
                        }
                        break;
                    case 3:  // 停止播放动画
                        if (soundAnimation != null) {
                            soundAnimation.stop();
                        }
                        break;
                    case 4:  // 准备完成，开始播放
                        // The player may have been released before this callback arrives, so both
                        // it and its inner player are checked.
                        if (soundPlayer != null && soundPlayer.getPlayer() != null) {
                            soundPlayer.start();
                            // 延时500毫秒再次检查播放
                            handler4.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //判断播放器状态 如果播放器没有在播放
                                    if (soundPlayer != null && !soundPlayer.isPlaying()) {
                                        soundPlayer.start();
                                    }
                                    //移除Handler所有回调
                                    handler4.removeCallbacksAndMessages(null);
                                }
                            }, 500);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCleanup() {
                if (soundPlayer != null) {
                    // The finished file's duration is added before release so the next file's
                    // progress continues from it.
                    playedMillis += soundPlayer.getDuration();
                    soundPlayer.pause();
                    soundPlayer.release();  //释放
                    soundPlayer = null;
                }

                // While files remain, the next one starts from this callback; only after the last
                // one do the end-of-audio steps run.
                if (position + 1 < questionBean.getListenUrlLocalPath().size()) {
                    playListenUrl(position + 1);
                } else {
                    if (firstPlayPending) {    // 仅第一次开始播放时走一次
                        showSunshade();
                        firstPlayPending = false;
                        if ("listening_sorting".equals(questionBean.getType())) {
                            nextButton.setBackgroundResource(R.color.black_FF424966);
                        }
                        playedMillis = 0;
                        ((AnsweringActivity) getActivity()).startTimer();
                    }
                }
            }

            @Override
            public void onDuration(int duration) {
            }

            @Override
            public void onReset() {

            }
        });
    }

    private Handler handler4 = new Handler();

    /**
     * Same end-of-audio steps as the last-file branch of onCleanup, but run without checking
     * firstPlayPending; used when there is nothing to play.
     */
    private void completeAudio() {
        showSunshade();
        firstPlayPending = false;
        if (questionBean != null && "listening_sorting".equals(questionBean.getType())) {
            nextButton.setBackgroundResource(R.color.black_FF424966);
        }
        playedMillis = 0;
        ((AnsweringActivity) getActivity()).startTimer();
    }

    /**
     * Accumulated time plus the running stretch, e.g. 15000 accumulated, a stretch started at
     * 40000 and a call at 52000 give 27000 ms.
     */
    public long getElapsedTime() {
        return accumulatedTime + (System.currentTimeMillis() - playStartTime);
    }

    /**
     * 切换下一题按钮的背景色
     */
    public void setNextEnabled(boolean changer) {
        // Only the background colour changes; taps still reach submitAnswer either way.
        if (changer) {
            nextButton.setBackgroundResource(R.color.black_FF424966);
        } else {
            nextButton.setBackgroundResource(R.color.gray_FF848BA2);
        }
    }

    private boolean soundDisabled = false;
}
