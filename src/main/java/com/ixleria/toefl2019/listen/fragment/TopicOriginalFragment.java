/*
 * Shows a listening question's transcript as timed lyric lines under an audio player, inside a
 * collapsing header that holds the question image and a difficulty icon. onActivityCreated reads
 * the host activity's argument bundle, fills the lyric view, builds the player and views, and then
 * attaches the presenters. Player callbacks push each progress value to both the seek bar and the
 * lyric view, so the highlighted line follows the audio. Tapping a lyric line seeks the audio, and
 * selecting text pauses playback and opens a word popup; favorWords is shared by that popup,
 * handleMessage and updateFavorWord. The answer button and the checkout dialog ask resultPresenter
 * for a test result id, and openAnswering starts AnsweringActivity with the bundle plus that id.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.koo.base.utils.StringUtils;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.ViewPagerBaseFragment;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.listen.base.DownloadPresenter;
import com.ixleria.toefl2019.listen.presenter.ListenRecordPresenter;
import com.ixleria.toefl2019.listen.presenter.ListenResultPresenter;
import com.ixleria.toefl2019.listen.presenter.WordInfoPresenter;
import com.ixleria.toefl2019.listen.popwindow.WordInfoPopWindow;
import com.ixleria.toefl2019.model.CheckoutAnsweringResponse;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;
import com.ixleria.toefl2019.view.PlayerSeekbar;
import com.ixleria.toefl2019.view.library.OnSelectListener;
import com.ixleria.toefl2019.view.lrcView.LrcBean;
import com.ixleria.toefl2019.view.lrcView.LrcClickListener;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 原文浏览
 */

public class TopicOriginalFragment extends ViewPagerBaseFragment {

    /**
     * Set only from the host activity's argument bundle. Later steps read values from it and also
     * write into it (title, code, test ids), so every activity opened from here receives those
     * added keys.
     */
    private Bundle bundleArgs;

    @BindView(R.id.iv_btn_play)
    ImageView btnPlayPause;
    @BindView(R.id.iv_btn_play_mode)
    ImageView ivBtnPlayMode;
    @BindView(R.id.iv_btn_play_speed)
    ImageView ivBtnPlaySpeed;

    @BindView(R.id.lrc_sentence)
    NewLrcView mLrcView;//歌词显示控件
    @BindView(R.id.iv_question_difficulty_icon)
    ImageView ivQuestionDifficultyIcon;
    @BindView(R.id.iv_question_background_image)
    ImageView ivQuestionBackgroundImage;

    @BindView(R.id.player_seek_rl)
    RelativeLayout mSeekBarParentRl;

    @BindView(R.id.pb_player_progress)
    PlayerSeekbar pbPlayerProgress;

    @BindView(R.id.tv_go_answering)
    TextView tvGoAnswering;

    /**
     * Transcript lines parsed from the "LrcDataJson" extra. Each entry's start value is the
     * position a tap on that line seeks to.
     */
    private List<LrcBean> lrcList;
    private String mp3Path;
    private SimpleIjkPlayer audioPlayer;
    /**
     * When true, playback restarts from the player callback after states 2 and 3 instead of
     * showing the play icon.
     */
    private boolean singleCycle;
    private QuestionListResponse.ObjBean questionLabel;
    private ExamData examData;
    private String questionCode;
    private ListenResultPresenter resultPresenter;
    private String questionTitle;
    private String prePath;
    /**
     * Set to the current wall-clock time each time the player reports state 0.
     */
    private long playStartTime;

    private DownloadPresenter practicePresenter;
    /**
     * Last position the seek bar reported. The player only receives it when the finger lifts, so
     * dragging does not issue a seek on every step.
     */
    private int seekProgress;


    /**
     * Playback speeds cycled by the speed button. The index of the current speed in this list also
     * picks the speed icon in onReset.
     */
    private List<Float> speedOptions = Arrays.asList(0.8f, 1.0f, 1.2f, 1.5f);
    /**
     * Posts the delayed auto-start. Its queue is cleared in onDestroyView so the runnable cannot
     * run after audioPlayer has been released and set to null.
     */
    private Handler handler2 = new Handler();
    /**
     * Kept on the fragment instance, so the auto-start is scheduled only on the first initViews,
     * even if the view is built again.
     */
    private boolean firstLaunch = true;
    /**
     * Words shown as favored in the lyric view. It stays null until a popup or an event supplies
     * words, which is why every writer checks for null first.
     */
    private List<String> favorWords;
    /**
     * Records whether the text-selection start paused a playing player, so closing the popup
     * resumes only audio that this fragment itself paused.
     */
    private boolean pausedByTextSelect = false;
    private WordInfoPresenter questionPresenter;
    @BindView(R.id.ll_play_span)
    LinearLayout playSpan;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.tv_slide_top)
    TextView tv_tip_slide_top;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_topic_original;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: loadIntentData must run first because initLrcView needs lrcList and
        // bundleArgs, and initViews needs examData. Any exception is only printed, so the steps
        // after the one that fails are skipped.
        try{
            loadIntentData();
            initLrcView();
            initViews();
            initPresenters();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadIntentData() {
        // The host must be a TopicOriginalAndResultActivity, otherwise the cast throws and
        // onActivityCreated's catch stops the whole setup.
        Bundle extras = ((TopicOriginalAndResultActivity) getActivity()).getArgumentsBundle();
        if (extras != null) {
            bundleArgs = extras;
            mp3Path = bundleArgs.getString("Mp3Path");
            Gson gson = new Gson();
            String toJson = extras.getString("LrcDataJson");

            prePath = extras.getString("PrePath");
            // A missing or empty JSON string gives a null lrcList, and that null is passed
            // straight to the lyric view.
            lrcList = gson.fromJson(toJson, new TypeToken<List<LrcBean>>() {
            }.getType());
            questionLabel = (QuestionListResponse.ObjBean) extras.getSerializable("QuestionLabel");
            examData = (ExamData) extras.getSerializable("ExamData");
            questionCode = extras.getString("questionCode");

            // Looks up the question whose code matches questionCode in the label's list and writes
            // its name and code back into bundleArgs. If there is no match, the title falls back
            // to the "QuestionTitleName" extra below.
            if (questionLabel != null && questionLabel.getToeflQuestionInfoVoS() != null) {
                for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean toeflQuestionInfoVoS : questionLabel.getToeflQuestionInfoVoS()) {
                    // getQuestionCode() is the receiver of equals here, so an entry with a null
                    // code would throw even when questionCode itself is set.
                    if (toeflQuestionInfoVoS.getQuestionCode().equals(questionCode)) {

                        questionTitle = toeflQuestionInfoVoS.getQuestionName();
                        bundleArgs.putString("QuestionTitleName", questionTitle);
                        bundleArgs.putString("questionCode", toeflQuestionInfoVoS.getQuestionCode());
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(questionTitle)) {
                questionTitle = extras.getString("QuestionTitleName");
            }
        }
    }


    /**
     * Each presenter is created only while its field is null, so the repeated calls from
     * loadQuestionData, retakeTest and the dialogs leave existing presenters in place. The result
     * and record presenters attach to the host activity, while the word presenter attaches to this
     * fragment.
     */
    protected void initPresenters() {
        if (resultPresenter == null) {
            resultPresenter = new ListenResultPresenter();
            resultPresenter.attachView((TopicOriginalAndResultActivity) getContext());
        }
        if (practicePresenter == null) {
            practicePresenter = new ListenRecordPresenter();
            practicePresenter.attachView((TopicOriginalAndResultActivity) getContext());
        }

        if (questionPresenter == null) {
            questionPresenter = new WordInfoPresenter();
            questionPresenter.attachView(this);
        }

    }

    /**
     * The lyric list is set before loadQuestionData requests the words in the stem, and that
     * request creates the presenters early through loadQuestionData's null check.
     */
    private void initLrcView() {
        mLrcView.setLrcList(lrcList, true);
        loadQuestionData();
        singleCycle = false;
    }

    private void initViews() {
        getBaseActivity().setTitle(questionTitle);//标题
        singleCycle = false;
        initPlayer();

        // onProgressChanged only stores the value, and onStopTrackingTouch performs a single seek
        // to the last stored position.
        pbPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (audioPlayer != null) {
                    audioPlayer.seekTo(seekProgress);
                }

                // The pressed state is cleared by hand, since touches forwarded from the parent
                // layout can leave the bar drawn as pressed.
                if (pbPlayerProgress.isPressed())
                    pbPlayerProgress.setPressed(false);
            }
        });

        // 扩大进度条的触摸区域，把父布局上的触摸转给进度条
        mSeekBarParentRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch within 500 px above or below the bar's hit rectangle is sent on as a
                // new event at the bar's vertical center, with x clamped to the bar's width. For
                // example, with left 40 and width 600, a touch at x 20 gives -20, which is clamped
                // to 0, the start of the bar.
                Rect maxSeekBarRect = new Rect();
                pbPlayerProgress.getHitRect(maxSeekBarRect);
                if (motionEvent.getY() >= (maxSeekBarRect.top - 500)
                        && motionEvent.getY() <= (maxSeekBarRect.bottom + 500)) {
                    float y = maxSeekBarRect.top + maxSeekBarRect.height() / 2;
                    float x = motionEvent.getX() - maxSeekBarRect.left;
                    x = x < 0 ? 0 : (x > maxSeekBarRect.width() ? maxSeekBarRect.width() : x);
                    // The copied event keeps the original down time, event time and action, so the
                    // seek bar sees a consistent down/move/up sequence.
                    MotionEvent newMotionEvent = MotionEvent.obtain(motionEvent.getDownTime(),
                            motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
                    boolean onTouchEvent = pbPlayerProgress.onTouchEvent(newMotionEvent);
                    return onTouchEvent;
                } else {
                    return false;
                }
            }
        });

        // 250 dp in pixels; it sets how much the header must scroll before the lyrics are fully
        // opaque.
        int imgHeight = NetworkUtil2.dp2px(getContext(),250);
        LogUtils.d("TopicOriginalFragment", "onCreate: imgHeight = " + imgHeight);
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            LogUtils.d("TopicOriginalFragment", "initView: sh = " + NetworkUtil2.getScreenHeight(getContext())
                    + ", barBtm = " + appBar.getBottom()
                    + ", vOff = " + verticalOffset
                    + ", btnH = " + tvGoAnswering.getLayoutParams().height
                    + ", playSpanH = " + playSpan.getHeight());
            // alpha is the scrolled distance divided by imgHeight, capped at 1. With imgHeight 750
            // px and an offset of -375, alpha is 0.5, so the lyrics show at 0.5 and the slide tip
            // at 1 - 0.5 = 0.5.
            float alpha = (float) (Math.abs(verticalOffset)) / imgHeight;
            if (alpha > 1f) {
                alpha = 1f;
            }

            mLrcView.setAlpha(alpha);

            // Once the header is fully collapsed, the lyric view takes the screen height left
            // after the answer button, the app bar's bottom edge and the player strip.
            if (alpha == 1f) {
                mLrcView.getLayoutParams().height = NetworkUtil2.getScreenHeight(getContext())
                        - tvGoAnswering.getLayoutParams().height
                        - appBar.getBottom() - playSpan.getHeight();
            }

            // Above 0.75 the tip is hidden outright rather than fading on toward 0.25.
            if (alpha > 0.75) {
                tv_tip_slide_top.setAlpha(0);
            } else {
                tv_tip_slide_top.setAlpha(Math.abs(1 - alpha));
            }

        });

        // Only the three difficulty names in the cases change the icon; any other name leaves the
        // layout's default image. A null name would throw from the string switch.
        switch (examData.getObj().getQuestionInfo().getQuestion().getDifficultyKlbName()) {
            case "易":
                ivQuestionDifficultyIcon.setImageResource(R.drawable.icon_difficulty_easy);
                break;
            case "中":
                ivQuestionDifficultyIcon.setImageResource(R.drawable.icon_difficulty_normal);
                break;
            case "难":
                ivQuestionDifficultyIcon.setImageResource(R.drawable.icon_difficulty_hard);
                break;
        }

        mLrcView.setOnClickListener(new LrcClickListener() {
            @Override
            public void oneClick(View view, int pos) {
                Log.e("oneClick", "------------------------");
                // The line's start string is parsed as a long and passed to seekTo, so it must be
                // numeric and in the same unit as the player positions. If the player has been
                // released, it is rebuilt first.
                String start = mLrcView.getLrcList().get(pos).getStart();
                long seekTime = Long.parseLong(start);
                if (audioPlayer != null) {
                    audioPlayer.seekTo((int) seekTime);
                } else {
                    initPlayer();
                    audioPlayer.seekTo((int) seekTime);
                }
            }

            @Override
            public void doubleClick(View view, int pos) {
            }
        });

        // The auto-start waits one second and skips the start if playback has already begun. The
        // runnable then clears every pending message on handler2.
        if (firstLaunch) {
            firstLaunch = false;
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!audioPlayer.isPlaying()) {
                        startAudio();
                    }
                    handler2.removeCallbacksAndMessages(null);
                }
            }, 1000);
        }

        // throttleFirst accepts only the first click in each one-second window. The subscription
        // is passed to addDisposable so it can be disposed together with the fragment's other
        // subscriptions.
        RxView.clicks(tvGoAnswering)
                .throttleFirst(1, TimeUnit.SECONDS)//防止误操作重复点击
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        retakeTest();
                    }
                });

        // Uses the first image URL, or an empty string when the list is empty. An empty URL loads
        // the error drawable directly instead of asking Glide to fetch it.
        String url = examData.getObj().getQuestionInfo().getQuestion().getImgUrl().isEmpty()
                ? "" : examData.getObj().getQuestionInfo().getQuestion().getImgUrl().get(0);
        Glide.with(this).load(StringUtils.isEmpty(url) ? R.drawable.picture_topic_original_error : url)
                .error(R.drawable.picture_topic_original_error)
                .placeholder(R.drawable.picture_topic_original_placeholder)
                .centerCrop()
                .into(ivQuestionBackgroundImage);

        // onTextSelectBefor runs before the popup opens: it pauses audio that was playing and
        // freezes the lyric highlight. onTextSelected then opens the word popup.
        mLrcView.setLrcTextSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(String text) {
                WordInfoPopWindow popWindow = new WordInfoPopWindow();
                popWindow.setListener(new WordInfoPopWindow.WordPopupListener() {
                    @Override
                    public void onWordDismiss(String word, boolean favored) {
                        // Favoring adds the word only once, and unfavoring removes it if present;
                        // the lyric view is refreshed only when the list actually changes. In this
                        // listener the highlight is released and playback resumed only when the
                        // word is not favored.
                        if (favored) {
                            if (favorWords == null) {
                                favorWords = new ArrayList<>();
                            }
                            if (!favorWords.contains(word)) {
                                favorWords.add(word);
                                mLrcView.setFavorWords(favorWords);
                            }

                        } else {
                            if (favorWords != null && favorWords.contains(word)) {
                                favorWords.remove(word);
                                mLrcView.setFavorWords(favorWords);
                            }

                            if (null != mLrcView) {
                                //设置字体为非高亮状态
                                mLrcView.setmIsPause(false);
                                if (pausedByTextSelect && audioPlayer != null) {
                                    startAudio();
                                }
                            }
                        }
                    }
                });

                boolean favored = false ;
                // Lower-cases the selection before the lookup, so it matches stored words only if
                // they are stored in lower case.
                if(favorWords != null && favorWords.size()>0 && !TextUtils.isEmpty(text)) {
                 favored = favorWords.contains(text.toLowerCase());
                }
                popWindow.initDialog(getContext(), text, favored);
                popWindow.show();
            }

            @Override
            public void onTextSelectBefor() {
                // The flag is reset on every selection, so a selection made while audio was
                // already paused never causes a resume later.
                pausedByTextSelect = false;
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    pausedByTextSelect = true;
                    audioPlayer.pause();
                }
                mLrcView.setmIsPause(true);
            }
        });
    }

    /**
     * Pauses the audio and calls mLrcView.onDestroy before asking for a new test result id. The
     * label id comes from the "QuestionLabelID" string when it is present, otherwise from the
     * serialized label's getLabelId.
     */
    private void retakeTest() {
        if (null != mLrcView) {
            mLrcView.onDestroy();
        }
        pauseAudio();
        if (resultPresenter == null) {
            initPresenters();
        }
        String questionLabelId = !TextUtils.isEmpty(bundleArgs.getString("QuestionLabelID")) ? bundleArgs.getString("QuestionLabelID") : ((QuestionListResponse.ObjBean) bundleArgs.getSerializable("QuestionLabel")).getLabelId() + "";
        if (resultPresenter == null) {
            initPresenters();
        }
        resultPresenter.loadTestResultId(questionLabelId, (String) bundleArgs.get("questionCode"));
    }

    /**
     * Builds a new player on each call and replaces any earlier one without releasing it; callers
     * use it when audioPlayer is null. The listener maps player states to the play/pause icon and
     * handles the single-cycle restart.
     */
    public void initPlayer() {
        audioPlayer = new SimpleIjkPlayer(getActivity());
        audioPlayer.setDataSource(mp3Path);
        audioPlayer.getPlayer().setKeepInBackground(true);
        audioPlayer.setListener(new PlaybackListener() {

            @Override
            public void onReset() {
                // Reads the current speed with 1.0 as the default, and picks the icon by its
                // position in speedOptions. A speed that is not in the list leaves the icon
                // unchanged.
                float speed = audioPlayer.getPlayer().getSpeed(1.0f);

                switch (speedOptions.indexOf(speed)) {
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

            @Override
            public void onStateChanged(int newState) {
                switch (newState) {
                    case -1:
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_pause);
                        break;
                    case 1:
                        onAudioStopped();
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        break;
                    case 2:
                        onAudioStopped();
                        // In states 2 and 3, single-cycle mode starts the audio again instead of
                        // showing the play icon.
                        if (singleCycle) {
                            startAudio();
                        } else {
                            btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        }
                        break;
                    case 3:
                        onAudioStopped();
                        if (singleCycle) {
                            startAudio();
                        } else {
                            btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        }
                        break;
                    case 0:
                        playStartTime = System.currentTimeMillis();
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_pause);
                        break;
                    // State 4 always starts the audio.
                    case 4:
                        startAudio();
                        break;
                }
            }

            @Override
            public void onProgress(int progress) {
                // Each progress value moves both the lyric highlight and the seek bar, so the two
                // stay on the same position.
                mLrcView.setChangeTime(progress);
                pbPlayerProgress.setProgress(progress);
            }

            @Override
            public void onDuration(int duration) {
                // The duration becomes the seek bar's maximum and the lyric view's terminator
                // time, so positions from seekTo and onProgress share this range.
                pbPlayerProgress.setMax(duration);
                pbPlayerProgress.setTwoTimes(new Date(), new Date());

                mLrcView.mTerminatorTime = duration;
            }

        });
    }

    @OnClick({R.id.iv_btn_play, R.id.iv_btn_play_mode, R.id.iv_btn_play_speed})
    public void onViewClicked(View view) {
        boolean isPlaying;
        switch (view.getId()) {
            case R.id.iv_btn_play:
                // Toggles between pause and start, creating the player first if it has been
                // released.
                if (audioPlayer != null) {
                    isPlaying = audioPlayer.isPlaying();
                    if (isPlaying) {
                        audioPlayer.pause();
                    } else {
                        startAudio();
                    }
                } else {
                    initPlayer();
                    startAudio();
                }
                break;
            case R.id.iv_btn_play_mode:
                if (singleCycle) {
                    ivBtnPlayMode.setBackgroundResource(R.drawable.icon_original_single_cycle_no);
                    ToastUtils.show("关闭单曲循环模式", Gravity.CENTER);
                    singleCycle = false;
                } else {
                    ivBtnPlayMode.setBackgroundResource(R.drawable.icon_original_single_cycle_yes);
                    ToastUtils.show("开启单曲循环模式", Gravity.CENTER);
                    singleCycle = true;
                }
                break;
            case R.id.iv_btn_play_speed:
                // On devices before API 23 getNextSpeed always returns 1.0, so on those devices
                // the speed button keeps setting 1.0.
                float nextSpeed = getNextSpeed(1);
                audioPlayer.setSpeed(nextSpeed);
                break;
        }
    }

    /**
     * 根据当前播放速度选择下一档的播放速度
     *
     * @param direct : + 即为沿速率增加的方向选取，-则逆序
     * @return : 返回下一个可能的合法速度
     */
    public float getNextSpeed(int direct) {
        // Finds the current speed in speedOptions and steps by direct, wrapping past the end to
        // the first option. For example, 1.2 is at index 2 and gives 1.5; 1.5 at index 3 gives 4,
        // which wraps to 0.8; a speed not in the list gives index -1 + 1 = 0, which is 0.8.
        IjkMediaPlayer ijkMediaPlayer = audioPlayer.getPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != ijkMediaPlayer) {
            float speed = ijkMediaPlayer.getSpeed(1.0f);
            int i = speedOptions.indexOf(speed) + direct;
            if (i >= speedOptions.size()) {
                return speedOptions.get(0);
            }
            return speedOptions.get(i);
        }
        return 1.0f;
    }

    void onAudioStopped() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup runs in this order: pending auto-starts are dropped, the lyric view is
        // destroyed, the player is released and set to null, and each presenter is detached and
        // set to null. Later calls then see null and rebuild what they need.
        handler2.removeCallbacksAndMessages(null);
        if (null != mLrcView) {
            mLrcView.onDestroy();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }

        if (resultPresenter != null) {
            resultPresenter.detachView();
            resultPresenter = null;
        }

        if (practicePresenter != null) {
            practicePresenter.detachView();
            practicePresenter = null;
        }
        if (questionPresenter != null) {
            questionPresenter.detachView();
            questionPresenter = null;
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button opens the exit dialog instead of going back directly.
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Reloads the bundle if it has not been read yet. It then stores the id as a string under
     * "TestResultId" and opens AnsweringActivity with the whole bundle; if no bundle is available
     * it only shows a toast.
     */
    public void openAnswering(int testResultId) {

        if (bundleArgs == null) {
            LogUtils.e(TopicOriginalFragment.class.getSimpleName(), "first getIntentValue == null");
            loadIntentData();
        }

        if (bundleArgs != null) {
            bundleArgs.putString("TestResultId", testResultId + "");
            getBaseActivity().openActivity(AnsweringActivity.class, bundleArgs);
        } else {
            BaseApplication.toast("去答题异常，请退出重试");
            LogUtils.e(TopicOriginalFragment.class.getSimpleName(), "getIntentValue == null");
        }
    }



    /**
     * Pauses playback before the dialog opens. Leaving finishes the host activity, while
     * dismissing calls ensurePlaying, which starts the audio even if it was not playing before.
     */
    public void showExitDialog() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        if (getActivity() == null) {
            return;
        }

        CustomDialog dialog = new CustomDialog.Builder(getActivity())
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
                       ensurePlaying();
                    }
                })
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCancelOnTouchOutside(true)
                .create();
        dialog.show();
    }

    /**
     * A test status of 0 shows a dialog offering to continue or to start over; any other status
     * asks for a new test result id at once. The player is used without a null check, so it must
     * exist when this is called.
     */
    public void showCheckoutDialog(final CheckoutAnsweringResponse.objBean checkoutResult) {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }

        if (checkoutResult == null) {
            return;
        }

        switch (checkoutResult.getTestStatus()) {
            case 0://试题存在未完成
                CustomDialog dialog = new CustomDialog.Builder(getActivity())
                        .setView(R.layout.dialog_checkout_aswering)
                        .setPadding2(10, 0, 10, 0)
                        .setGravity(Gravity.CENTER)
                        .addClickListener(R.id.tv_continue_answering, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Continuing needs a non-zero test result id and a non-empty child
                                // question code. Both are written into bundleArgs,
                                // AnsweringActivity is opened, and the host activity is finished.
                                if (checkoutResult.getTestResultId() != 0 && !TextUtils.isEmpty(checkoutResult.getChildQusetionCode())) {

                                    bundleArgs.putString("TestResultId", checkoutResult.getTestResultId() + "");
                                    bundleArgs.putString("ChildQusetionCode", checkoutResult.getChildQusetionCode());
                                    Intent intent = new Intent(getContext(), AnsweringActivity.class);
                                    intent.putExtras(bundleArgs);
                                    getBaseActivity().openActivity(AnsweringActivity.class, bundleArgs);
                                    ((TopicOriginalAndResultActivity) getActivity()).finish();
                                } else {
                                    ToastUtils.show("网络数据异常，请稍后重试", Gravity.CENTER);
                                }
                            }
                        })
                        .addClickListener(R.id.tv_start_over_again, true, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (resultPresenter == null) {
                                    initPresenters();
                                }
                                // Starting over reads the label id from the serialized
                                // "QuestionLabel", unlike retakeTest, which first tries the
                                // "QuestionLabelID" string.
                                resultPresenter.loadTestResultId(((QuestionListResponse.ObjBean) bundleArgs.get("QuestionLabel")).getLabelId() + "", (String) bundleArgs.get("questionCode"));
                            }
                        })
                        .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setCancelOnTouchOutside(true)
                        .create();
                dialog.show();
                break;
            default:
                if (resultPresenter == null) {
                    initPresenters();
                }
                resultPresenter.loadTestResultId(((QuestionListResponse.ObjBean) bundleArgs.get("QuestionLabel")).getLabelId() + "", (String) bundleArgs.get("questionCode"));
                break;
        }
    }


    /**
     * 暂停播放音频
     */
    public void pauseAudio() {
        if (null != audioPlayer) {
            audioPlayer.pause();
        }
    }

    /**
     * 确保播放
     */
    public void ensurePlaying() {
        // Creates the player if it has been released, then starts it; startAudio does nothing if
        // the audio is already playing.
        if (audioPlayer != null) {
            startAudio();
        } else {
            initPlayer();
            startAudio();
        }
    }

    @Override
    public void handleMessage(EventMessage message) {
        // message.data is cast to ListResponse, and its list replaces favorWords. An empty or null
        // list is not pushed to the lyric view.
        if (message.what == 900061) {
            if (message.data == null) return;
            if (mLrcView != null) {
                ListResponse response = (ListResponse) message.data;
                // favorWords now refers to the response's own list, so later favor and unfavor
                // changes add to and remove from that list.
                favorWords = response.getObj();
                if (favorWords != null && favorWords.size() > 0) {
                    mLrcView.setFavorWords(favorWords);
                }
            }

        }
    }

    private void loadQuestionData() {
        if (questionPresenter == null) {
            initPresenters();
        }
        // Requests the words in the stem for the current question code, creating the presenters
        // first if the word presenter is missing.
        questionPresenter.loadWordsInStem((String) bundleArgs.get("questionCode"));
    }

    /**
     * Applies the same add or remove rules as the popup listener, with an exact, case-sensitive
     * match. Unlike the listener, it releases the highlight and resumes paused audio whether or
     * not the word was favored.
     */
    public void updateFavorWord(boolean favored, String word) {
        if (favored) {
            if (favorWords == null) {
                favorWords = new ArrayList<>();
            }
            if (!favorWords.contains(word)) {
                favorWords.add(word);
                mLrcView.setFavorWords(favorWords);
            }

        } else {
            if (favorWords != null && favorWords.contains(word)) {
                favorWords.remove(word);
                mLrcView.setFavorWords(favorWords);
            }
        }

        if (null != mLrcView) {
            //设置字体为非高亮状态
            mLrcView.setmIsPause(false);
            if (pausedByTextSelect && audioPlayer != null) {
                startAudio();
            }
        }
    }

    /**
     * Starts the player only if it exists and is not already playing. The lyric highlight is
     * released in every case, so mLrcView must already be bound when this is called.
     */
    public void startAudio() {
        if (null != audioPlayer) {
            boolean isPlaying = audioPlayer.isPlaying();
            if (!isPlaying) {
                audioPlayer.start();
            }
        }
        //设置字体为非高亮状态
        mLrcView.setmIsPause(false);
    }

}
