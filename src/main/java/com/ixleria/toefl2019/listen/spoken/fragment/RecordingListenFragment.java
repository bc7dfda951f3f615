/*
 * Plays back a recorded spoken answer in a fragment, showing either time-synced lyric lines or a
 * plain analysis text, plus a seek bar, a speed button, a single-loop toggle and a background
 * image. The player, lyric lines, exam data and audio path come from inherited state: initData
 * opens the audio and schedules one delayed auto-start, initPlayerViews wires the widgets, and the
 * PlaybackListener from createPlayerCallback pushes duration, progress and state changes back into
 * the seek bar, lyric view and play button. Button clicks, lyric taps and seek-bar releases drive
 * the player the other way. onDestroyView cancels pending callbacks before releasing the player,
 * and the home button pauses playback behind an exit dialog.
 */
package com.ixleria.toefl2019.listen.spoken.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.koo.base.utils.StringUtils;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.listen.base.DownloadPresenter;
import com.ixleria.toefl2019.listen.presenter.ListenResultPresenter;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;
import com.ixleria.toefl2019.view.PlayerSeekbar;
import com.ixleria.toefl2019.view.library.OnSelectListener;
import com.ixleria.toefl2019.view.lrcView.LrcBean;
import com.ixleria.toefl2019.view.lrcView.LrcClickListener;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class RecordingListenFragment extends BaseRecordingFragment {

    private static final String TAG = RecordingListenFragment.class.getSimpleName();

    @BindView(R.id.ll_play_span)
    LinearLayout playSpan;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.tv_slide_top)
    TextView tv_tip_slide_top;
    @BindView(R.id.lrc_sentence)
    NewLrcView mLrcView;
    @BindView(R.id.lrc_txt)
    TextView mLrcTv;
    @BindView(R.id.nsv_sentence)
    NestedScrollView nsvSentence;
    @BindView(R.id.iv_btn_play_speed)
    ImageView ivBtnPlaySpeed;
    @BindView(R.id.iv_btn_play_mode)
    ImageView ivBtnPlayMode;
    @BindView(R.id.iv_btn_play)
    ImageView btnPlayPause;
    @BindView(R.id.iv_question_background_image)
    ImageView ivQuestionBackgroundImage;
    @BindView(R.id.pb_player_progress)
    PlayerSeekbar pbPlayerProgress;
    @BindView(R.id.player_seek_rl)
    RelativeLayout mSeekBarParentRl;
    /**
     * Order is the cycle order for the speed button, and each index matches one speed icon in
     * onReset. Lookups use indexOf, so a player speed must equal one of these floats exactly to be
     * found; any other speed gives -1.
     */
    private List<Float> playSpeeds = Arrays.asList(0.8f, 1f, 1.2f, 1.5f);
    /**
     * Last position the user dragged to, in the same units as onProgress times because the bar's
     * max is set to the duration; applied only when the drag ends.
     */
    private int seekProgress;
    /**
     * When true, playback restarts by itself in callback states 2 and 3 instead of showing the
     * play icon.
     */
    private boolean singleCycleMode;

    private ListenResultPresenter playerPresenter;
    private DownloadPresenter recordPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_spoken_recording_listen;
    }

    public static RecordingListenFragment newInstance(Bundle args) {
        RecordingListenFragment fragment = new RecordingListenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Assigns every view field directly from the root view the base class returned, so the
        // fields are set as soon as this method returns.
        nsvSentence = rootView.findViewById(R.id.nsv_sentence);
        playSpan = rootView.findViewById(R.id.ll_play_span);
        appBar = rootView.findViewById(R.id.appBar);
        tv_tip_slide_top = rootView.findViewById(R.id.tv_slide_top);
        mLrcView = rootView.findViewById(R.id.lrc_sentence);
        mLrcTv = rootView.findViewById(R.id.lrc_txt);
        ivBtnPlaySpeed = rootView.findViewById(R.id.iv_btn_play_speed);
        ivBtnPlayMode = rootView.findViewById(R.id.iv_btn_play_mode);
        btnPlayPause = rootView.findViewById(R.id.iv_btn_play);
        ivQuestionBackgroundImage = rootView.findViewById(R.id.iv_question_background_image);
        pbPlayerProgress = rootView.findViewById(R.id.pb_player_progress);
        mSeekBarParentRl = rootView.findViewById(R.id.player_seek_rl);
        return rootView;
    }

    @Override
    protected void initPlayerViews() {
        super.initPlayerViews();
        // Lyric lines take priority; without them the lyric view is hidden and the question
        // analysis text is shown instead.
        if (lrcLines != null && lrcLines.size() > 0) {
            mLrcView.setLrcList(lrcLines, true);
            mLrcView.setVisibility(View.VISIBLE);
            mLrcTv.setVisibility(View.GONE);
        } else {
            mLrcView.setVisibility(View.GONE);
            mLrcTv.setVisibility(View.VISIBLE);
            // If any link in this chain is null, the text view keeps whatever text the layout gave
            // it.
            if (examData != null
                    && examData.getObj() != null
                    && examData.getObj().getQuestionInfo() != null
                    && examData.getObj().getQuestionInfo().getQuestion() != null
                    && examData.getObj().getQuestionInfo().getQuestion().getAnalysis() != null) {
                mLrcTv.setText(examData.getObj().getQuestionInfo().getQuestion().getAnalysis());
            }
        }
        // Every view setup starts with looping off, matching the initial loop icon state only if
        // the layout shows the "off" icon.
        singleCycleMode = false;

        pbPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores only user changes, so updates from onProgress do not replace the dragged
                // value. The seek is applied only on release, so playback updates never trigger seeks.
                if (fromUser) {
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag released while no player exists is dropped rather than queued.
                if (audioPlayer != null) {
                    audioPlayer.seekTo(seekProgress);
                }
                // Clears the pressed look in case the forwarded touches from the parent layout
                // left it set.
                if (pbPlayerProgress.isPressed()) {
                    pbPlayerProgress.setPressed(false);
                }
            }
        });

        //跟随滑动
        mSeekBarParentRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Widens the bar's touch area: touches up to 500 px above or below its hit rect
                // are forwarded with y pinned to the bar's centre line and x made relative to its
                // left edge and clamped to its width. Example: left 40, width 600, touch x 700
                // gives x 660, clamped to 600, the far end.
                Rect rect = new Rect();
                pbPlayerProgress.getHitRect(rect);
                if (event.getY() >= (rect.top - 500) && event.getY() <= rect.bottom + 500) {
                    float y = rect.top + rect.height() / 2;
                    float x = event.getX() - rect.left;
                    if (x < 0.0f) {
                        x = 0.0f;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    boolean handled = pbPlayerProgress.onTouchEvent(me);
                    // The copied event came from MotionEvent.obtain, so it is recycled here; the
                    // parent consumes the touch only if the bar handled it.
                    me.recycle();
                    return handled;
                } else {
                    return false;
                }
            }
        });

        // Scroll distance of 250 dp over which the lyric view fades fully in.
        int imgHeight = NetworkUtil2.dp2px(getContext(), 250.0F);
        LogUtils.d(TAG, "onCreate: imgHeight = " + imgHeight);

        //分数栏收起，lrc完全展开
        appBar.addOnOffsetChangedListener((appBarLayout, vOff) -> {
            LogUtils.d(TAG, "initView: sh = " + NetworkUtil2.getScreenHeight(getContext())
                    + ", barBtm = " + appBar.getBottom()
                    + ", vOff = " + vOff
                    + ", btnH = "
                    + ", playSpanH = " + playSpan.getHeight());
            // Example with imgHeight 750 px: vOff -375 gives alpha 0.5, so lyrics at 0.5 and the
            // tip at 0.5; vOff -600 gives 0.8, above 0.75, so the tip is hidden; any offset beyond
            // -750 clamps to 1.
            float alpha = Math.abs(vOff) / (float) imgHeight;
            if (alpha > 1.0f) alpha = 1.0f;
            mLrcView.setAlpha(alpha);
            if (alpha == 1.0f) {
                // Once fully collapsed, the lyric view is sized to the screen height minus the app
                // bar bottom and the play span, filling the space between them.
                mLrcView.getLayoutParams().height = NetworkUtil2.getScreenHeight(getContext()) - appBar.getBottom() - playSpan.getHeight();
            }
            if (alpha > 0.75) {
                tv_tip_slide_top.setAlpha(0f);
            } else {
                tv_tip_slide_top.setAlpha(Math.abs(1 - alpha));
            }
        });

        // Tap handling and the slide-up tip only make sense with lyric lines, so without them the
        // tip is hidden.
        if (lrcLines != null && lrcLines.size() > 0) {
            mLrcView.setOnClickListener(new LrcClickListener() {
                @Override
                public void oneClick(View view, int pos) {
                    Log.e("oneClick", "------------------------");
                    if (mLrcView.getLrcList() == null || mLrcView.getLrcList().size() == 0) return;
                    // pos indexes the lyric list and its start value is parsed as a whole number
                    // of milliseconds; a non-numeric start throws NumberFormatException.
                    long time = Long.parseLong(((LrcBean) mLrcView.getLrcList().get(pos)).getStart());
                    if (audioPlayer != null) {
                        audioPlayer.seekTo((int) time);
                    } else {
                        // Depends on playAudioFile leaving audioPlayer non-null before the seek.
                        playAudioFile(startAudioPath);
                        audioPlayer.seekTo((int) time);
                    }
                }

                @Override
                public void doubleClick(View view, int pos) {

                }
            });

            mLrcView.setLrcTextSelectListener(new OnSelectListener() {
                @Override
                public void onTextSelected(String data) {

                }

                @Override
                public void onTextSelectBefor() {
                }
            });
        } else {
            if (tv_tip_slide_top != null) {
                tv_tip_slide_top.setVisibility(View.GONE);
            }
        }

        // Uses only the first image URL; an empty first URL loads the error drawable directly, as
        // does a missing or empty URL list.
        if (examData != null
                && examData.getObj() != null
                && examData.getObj().getQuestionInfo() != null
                && examData.getObj().getQuestionInfo().getQuestion() != null
                && examData.getObj().getQuestionInfo().getQuestion().getImgUrl() != null
                && examData.getObj().getQuestionInfo().getQuestion().getImgUrl().size() > 0) {
            Glide.with(this)
                    .load(StringUtils.isEmpty((String) examData.getObj().getQuestionInfo().getQuestion().getImgUrl().get(0)) ? R.drawable.picture_topic_original_error : examData.getObj().getQuestionInfo().getQuestion().getImgUrl().get(0))
                    .error(R.drawable.picture_topic_original_error)
                    .placeholder(R.drawable.picture_topic_original_placeholder)
                    .centerCrop()
                    .into(ivQuestionBackgroundImage);
        } else {
            Glide.with(this)
                    .load(R.drawable.picture_topic_original_error)
                    .error(R.drawable.picture_topic_original_error)
                    .placeholder(R.drawable.picture_topic_original_placeholder)
                    .centerCrop()
                    .into(ivQuestionBackgroundImage);
        }
    }

    @Override
    protected void initData() {
        // When disabled, neither the base data setup nor audio loading runs.
        if (!enabled) {
            return;
        }
        super.initData();

        playAudioFile(startAudioPath);

        // The delayed start is scheduled once per fragment instance; later initData calls only
        // reopen the audio.
        if (firstResume) {
            firstResume = false;
            handler3.postDelayed(autoPauseRunnable, 1000L);
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler3 = new Handler();
    private boolean firstResume = true;
    private Runnable autoPauseRunnable = new Runnable() {
        @Override
        public void run() {
            // Starts playback if it is not already running, then clears everything pending on
            // handler3; audioPlayer must be non-null when this runs.
            if (!audioPlayer.isPlaying()) {
                audioPlayer.start();
            }
            handler3.removeCallbacksAndMessages(null);
        }
    };

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (handler3 != null) {
            // Cancels a start still pending when the fragment is hidden; since firstResume is
            // already false, it is not scheduled again.
            handler3.removeCallbacks(autoPauseRunnable);
        }
    }

    @Override
    protected PlaybackListener createPlayerCallback() {
        return new PlaybackListener() {
            @Override
            public void onStateChanged(int state) {

                // States -1 and 0 show the pause drawable, 1 always shows play, 2 and 3 restart
                // when looping and otherwise show play, and 4 starts playback.
                switch (state) {
                    case -1:
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_pause);
                        break;
                    case 0:
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_pause);
                        break;
                    case 1:
                        onPlaybackStopped();
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        break;
                    case 2:
                        onPlaybackStopped();
                        if (singleCycleMode) {
                            audioPlayer.start();
                        } else {
                            btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        }
                        break;
                    case 3:
                        onPlaybackStopped();
                        if (singleCycleMode) {
                            audioPlayer.start();
                        } else {
                            btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        }
                        break;
                    case 4:
                        audioPlayer.start();
                        break;
                }
            }

            @Override
            public void onDuration(int mTerminatorTime) {
                // Setting the max to the duration keeps progress values and seek positions in one
                // unit.
                pbPlayerProgress.setMax(mTerminatorTime);
                pbPlayerProgress.setTwoTimes(new Date(), new Date());
                mLrcView.mTerminatorTime = mTerminatorTime;
            }

            @Override
            public void onProgress(int timeMillis) {
                // Programmatic setProgress reports fromUser as false, so these ticks never
                // overwrite seekProgress.
                mLrcView.setChangeTime(timeMillis);
                pbPlayerProgress.setProgress(timeMillis);
            }

            @Override
            public void onReset() {
                // Reads the current speed, defaulting to 1.0, and shows its icon; a speed outside
                // playSpeeds matches no case and leaves the icon unchanged.
                float speed = audioPlayer.getPlayer().getSpeed(1.0f);

                switch (playSpeeds.indexOf(speed)) {
                    case 0:
                        ivBtnPlaySpeed.setBackgroundResource(R.drawable.selector_player_transmission_08);
                        break;
                    case 1:
                        ivBtnPlaySpeed.setBackgroundResource(R.drawable.selector_player_transmission_10);
                        break;
                    case 2:
                        ivBtnPlaySpeed.setBackgroundResource(R.drawable.selector_player_transmission_12);
                        break;
                    case 3:
                        ivBtnPlaySpeed.setBackgroundResource(R.drawable.selector_player_transmission_15);
                        break;
                }
            }

            @Override
            public void onCleanup() {
            }
        };
    }

    /**
     * Called in states 1, 2 and 3 before the icon update or loop restart; its body is empty.
     */
    void onPlaybackStopped() {
    }

    @OnClick({R.id.iv_btn_play_speed, R.id.iv_btn_play_mode, R.id.iv_btn_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_play_speed:
                // Offset 1 moves to the next speed and wraps: 1.2 gives index 3, 1.5; 1.5 gives
                // index 4, past the end, so 0.8.
                float speed = getSpeedByOffset(1);
                audioPlayer.setSpeed(speed);
                break;
            case R.id.iv_btn_play_mode:
                // Flips loop mode, swaps the icon and shows a centred toast naming the new mode.
                if (singleCycleMode) {
                    ivBtnPlayMode.setBackgroundResource(R.drawable.icon_original_single_cycle_no);
                    ToastUtils.showToast("关闭单曲循环模式", Gravity.CENTER);
                    singleCycleMode = false;
                } else {
                    ivBtnPlayMode.setBackgroundResource(R.drawable.icon_original_single_cycle_yes);
                    ToastUtils.showToast("开启单曲循环模式", Gravity.CENTER);
                    singleCycleMode = true;
                }
                break;
            case R.id.iv_btn_play:
                // Toggles play and pause; with no player it opens the start audio and then starts
                // it.
                if (audioPlayer != null) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    } else {
                        audioPlayer.start();
                    }
                } else {
                    playAudioFile(startAudioPath);
                    audioPlayer.start();
                }
                break;
        }
    }


    /**
     * Below API 23 or with no underlying player the result is always 1.0. An unknown current speed
     * gives index -1 plus the offset, so offset 1 yields 0.8; only the upper end wraps.
     */
    public float getSpeedByOffset(int speedOffset) {
        IjkMediaPlayer mediaPlayer = audioPlayer.getPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
            float speed = mediaPlayer.getSpeed(1.0f);
            int speedIndex = playSpeeds.indexOf(speed) + speedOffset;
            if (speedIndex >= playSpeeds.size()) {
                return playSpeeds.get(0);
            } else {
                return playSpeeds.get(speedIndex);
            }
        } else {
            return 1.0f;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending callbacks first, since the delayed start dereferences audioPlayer, which
        // is released and nulled just below.
        handler3.removeCallbacksAndMessages(null);
        if (mLrcView != null) {
            mLrcView.onDestroy();
        }
        if (audioPlayer != null) {
            // Nulling the player makes later play requests open the audio again instead of using a
            // released player.
            audioPlayer.release();
            audioPlayer = null;
        }
        if (playerPresenter != null) {
            playerPresenter.detachView();
            playerPresenter = null;
        }

        if (recordPresenter != null) {
            recordPresenter.detachView();
            recordPresenter = null;
        }
        if (unbinder2 != null) {
            unbinder2.unbind();
            unbinder2 = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens the exit dialog instead of the default navigation and
        // reports the event as consumed.
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showExitDialog() {
        // Pauses before checking for an activity, so a detached fragment is left paused with no
        // dialog.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        if (getActivity() == null) {
            return;
        }
        // Full-width dialog: the finish button closes the host activity, which must be a
        // TopicOriginalAndResultActivity for the cast to succeed, and the dismiss button resumes
        // playback.
        CustomDialog customDialog = new CustomDialog.Builder(getActivity())
                .setView(R.layout.dialog_checkout_exit)
                .setPadding2(10, 0, 10, 0)
                .setGravity(Gravity.CENTER)
                .addClickListener(R.id.tv_save_finish, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TopicOriginalAndResultActivity) getActivity()).finish();
                    }
                })
                .addClickListener(R.id.tv_dismiss_dialog, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts playback even if audio was not playing when the dialog opened.
                        resumePlayback();
                    }
                })
                .setSize(-1, -2)
                .setCancelOnTouchOutside(true)
                .create();
        customDialog.show();
    }

    /**
     * Starts the current player, or opens the start audio first when none exists; playAudioFile
     * must leave audioPlayer set.
     */
    public void resumePlayback() {
        if (audioPlayer != null) {
            audioPlayer.start();
        } else {
            playAudioFile(startAudioPath);
            audioPlayer.start();
        }
    }
}
