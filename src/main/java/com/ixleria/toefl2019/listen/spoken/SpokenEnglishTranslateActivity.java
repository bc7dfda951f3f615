/*
 * Plays a downloaded listening-question audio file while showing its transcript, and lets the user
 * look up and favourite words selected in that transcript. loadIntentData resolves the local audio
 * path, parses optional timed lyric lines and asks the presenter for the question's words;
 * initViews then picks one of two display modes: a NewLrcView driven by playback time when lyric
 * lines exist, or the plain analysis text in mLrcTv with favourite words coloured through span
 * ranges. A single SimpleIjkPlayer, created lazily by createPlayer, feeds its duration and
 * millisecond progress to both the seek bar and the lyric view, and its state callbacks swap the
 * play button icon or restart playback in single-cycle mode. Selecting a word pauses playback,
 * records whether it was playing in wasPlayingBeforeSelect, and opens a WordInfoPopWindow; closing
 * the popup, or returning from another screen, updates the favourite list and resumes playback if
 * it had been running.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.popwindow.WordInfoPopWindow;
import com.ixleria.toefl2019.listen.presenter.WordInfoPresenter;
import com.ixleria.toefl2019.listen.base.ReportPresenter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.utils.DeviceUtils;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.OverlayHelper;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.WordMatcher;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;
import com.ixleria.toefl2019.view.PlayerSeekbar;
import com.ixleria.toefl2019.view.library.OnSelectListener;
import com.ixleria.toefl2019.view.library.SelectableTextHelper;
import com.ixleria.toefl2019.view.lrcView.LrcBean;
import com.ixleria.toefl2019.view.lrcView.LrcClickListener;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 口语翻译页面
 */
public class SpokenEnglishTranslateActivity extends BaseActivityOfDimen implements OnSelectListener {

    private final String TAG = "SpokenEnglishTranslateActivity";

    @BindView(R.id.iv_btn_play)
    ImageView btnPlayPause;
    @BindView(R.id.iv_btn_play_speed)
    ImageView ivBtnPlaySpeed;
    @BindView(R.id.iv_btn_play_mode)
    ImageView ivBtnPlayMode;
    @BindView(R.id.player_seek_rl)
    RelativeLayout mSeekBarParentRl;

    @BindView(R.id.ll_play_span)
    LinearLayout playSpan;

    @BindView(R.id.pb_player_progress)
    PlayerSeekbar pbPlayerProgress;

    @BindView(R.id.lrc_sentence)
    NewLrcView mLrcView;
    @BindView(R.id.lrc_txt)
    TextView mLrcTv;
    private Bundle intentExtras;
    private List<LrcBean> lrcList;
    /**
     * Order matters: the speed button steps through this list by index and wraps to the first
     * entry, and onReset picks the speed icon by the same index.
     */
    private List<Float> speedOptions = Arrays.asList(0.8f, 1f, 1.2f, 1.5f);
    private Handler handler = new Handler();
    private int labelId = -1;

    private boolean enabled = true;
    /**
     * Read by onStateChanged when playback reaches states 2 or 3: while true the player is
     * restarted instead of the play icon being shown.
     */
    private boolean singleCycleMode;
    /**
     * Last progress reported by the seek bar, in the same millisecond units as the player because
     * onDuration sets the bar's max to the duration; it is applied only when the drag ends.
     */
    private int seekProgress;
    private long lastPlayTime = 0;

    private ExamData examData;
    private String questionCode;
    private String questionTitle;
    private SimpleIjkPlayer player;
    private String audioPath = "";
    private String prePath = "";
    private boolean autoPlayPending = true; // 控制自动播放
    /**
     * Both selection paths, the lyric view and the plain text, set this before pausing; popup
     * dismissal and onActivityResult read it to decide whether to call start again.
     */
    private boolean wasPlayingBeforeSelect = false; // 记录选词之前是否在播放
    @BindView(R.id.tv_finish_activity)
    TextView tv_finish_activity;

    /**
     * loadIntentData must run before the title is set and before initViews, because both read
     * questionTitle, lrcList and examData, which it fills.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mToolbar.setVisibility(View.GONE);
        loadIntentData();
        getCommonPperation().setTitle("" + questionTitle);
        initViews();
    }

    /**
     * Favourite words, used as given for the lyric view and as the source for wordPositions in
     * plain-text mode; it may be replaced wholesale by handleMessage or edited one word at a time
     * by the popup and onActivityResult.
     */
    private ArrayList<String> favorWords;

    private ReportPresenter presenter;

    /**
     * Creates the presenter at most once and attaches this activity as its view; onDestroy
     * detaches and clears it.
     */
    protected void initPresenter() {
        if (presenter == null) {
            presenter = new WordInfoPresenter();
            presenter.attachView(this);
        }
    }

    /**
     * autoPlayPending makes the simulated play-button click happen on the first resume only; with
     * no player yet that click goes through onViewClicked to createPlayer rather than calling
     * start directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (autoPlayPending) {
            autoPlayPending = false;
            // 自动播放
            btnPlayPause.performClick();
        }
    }

    /**
     * Everything except the presenter request depends on the intent extras; when they are absent,
     * questionCode stays null, audioPath stays empty (so createPlayer never builds a player) and
     * lrcList stays null (so the plain-text mode is used).
     */
    private void loadIntentData() {
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            questionCode = intentExtras.getString("questionCode");
            labelId = intentExtras.getInt("labelId", -1);
            examData = (ExamData) intentExtras.getSerializable("ExamData");
            prePath = intentExtras.getString("PrePath");
            questionCode = intentExtras.getString("questionCode");
            questionTitle = intentExtras.getString("QuestionTitleName");
            // The task extra defaults to 1 and chooses which listen URL is used: task 2 takes the
            // second entry, task 4 the first; any other value leaves audioPath empty.
            switch (intentExtras.getInt("task", 1)) {
                case 2:
                    if (examData.getObj().getQuestionInfo().getQuestion().getListenUrl() != null && examData.getObj().getQuestionInfo().getQuestion().getListenUrl().size() > 2) {
                        audioPath = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(1);
                        // The URL is not played remotely; only its file name is kept and joined to
                        // the PrePath extra, so the audio must already be stored under that
                        // prefix.
                        audioPath = prePath + DownloadUtils.getFileName(audioPath);
                    } else {
                        toast("\u5df2\u4e0b\u8f7d\u6570\u636e\u5f02\u5e38,\u7f3a\u5c11\u97f3\u9891");
                        LogUtils.debug(TAG, "mExamData" + new Gson().toJson(examData));
                    }
                    break;
                case 4:
                    if (examData.getObj().getQuestionInfo().getQuestion().getListenUrl() != null && examData.getObj().getQuestionInfo().getQuestion().getListenUrl().size() > 1) {
                        audioPath = examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0);
                        audioPath = prePath + DownloadUtils.getFileName(audioPath);
                    } else {
                        toast("\u5df2\u4e0b\u8f7d\u6570\u636e\u5f02\u5e38,\u7f3a\u5c11\u97f3\u9891");
                        LogUtils.debug(TAG, "mExamData" + new Gson().toJson(examData));
                    }
                    break;
            }

            // The lyric list arrives as a JSON string; Gson returns null for a null string, which
            // sends initViews down the plain-text branch.
            Gson gson = new Gson();
            String stringExtra = intentExtras.getString("LrcDataJson");
            prePath = intentExtras.getString("PrePath");
            lrcList = gson.fromJson(stringExtra, new TypeToken<List<LrcBean>>() {
            }.getType());
            examData = (ExamData) intentExtras.getSerializable("ExamData");
        }


        // The presenter is built here because onCreate calls loadIntentData before any other code
        // has created it, and loadWordsInStem needs it.
        if (presenter == null) {
            initPresenter();
        }

        presenter.loadWordsInStem(questionCode);

    }

    /**
     * Sets up the transcript area, seek bar behaviour and, in lyric mode only, the lyric click and
     * word-selection listeners; it runs once from onCreate after the intent data is loaded.
     */
    private void initViews() {

        OverlayHelper.showOverlay(this, R.layout.rl_guide_word_translate, "GuideKeyWordTranslate", null, null);

        // A non-empty lyric list selects the time-synced NewLrcView; otherwise the question's
        // analysis text is shown in mLrcTv, and only when every object on the chain down to it is
        // non-null.
        if (lrcList != null && lrcList.size() > 0) {
            mLrcView.setLrcList(lrcList, true);
            mLrcView.setVisibility(View.VISIBLE);
            mLrcTv.setVisibility(View.GONE);
        } else {
            mLrcView.setVisibility(View.GONE);
            mLrcTv.setVisibility(View.VISIBLE);
            if (examData != null && examData.getObj() != null && examData.getObj().getQuestionInfo() != null && examData.getObj().getQuestionInfo().getQuestion() != null && examData.getObj().getQuestionInfo().getQuestion().getAnalysis() != null) {
                mLrcTv.setText(examData.getObj().getQuestionInfo().getQuestion().getAnalysis());

            }

            // Devices flagged by DeviceUtils.needsCustomSelection get a SelectableTextHelper;
            // others use the system text selection with a custom action-mode menu. Both routes end
            // in onTextSelectBefor and onTextSelected.
            if (mLrcTv != null) {
                if (DeviceUtils.needsCustomSelection()) {
                    textSelectHelper = createTextSelectHelper(mLrcTv);
                } else {
                    setupActionMode(mLrcTv);
                }
            }
        }


        singleCycleMode = false;

        // Progress is only recorded while dragging; the player seeks once, when the drag ends, to
        // the last recorded value.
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
                if (player != null) {
                    player.seekTo(seekProgress);

                }
                // Clears the pressed look left on the bar when touches were forwarded from the
                // parent layout.
                if (pbPlayerProgress.isPressed()) {
                    pbPlayerProgress.setPressed(false);
                }
            }
        });

        // Widens the seek bar's touch area: any touch on the parent within 500 px above or below
        // the bar's hit rectangle is turned into a copy placed on the bar's vertical centre, and
        // that copy is passed to the bar's own touch handling.
        mSeekBarParentRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Rect rect = new Rect();
                pbPlayerProgress.getHitRect(rect);

                //如果y坐标距离顶部一点距离也强制移交事件
                int top = rect.top - 500;
                int bottom = rect.bottom + 500;
                if (event.getY() >= top && event.getY() <= bottom) {
                    // Example: with a hit rect left of 40 and width 600, a touch at x = 20 gives x
                    // = -20, clamped to 0, and one at x = 700 gives 660, clamped to 600; x is thus
                    // in the bar's own coordinates.
                    float y = rect.top + rect.height() / 2;
                    float x = event.getX() - rect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }
                    MotionEvent evt = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return pbPlayerProgress.onTouchEvent(evt);
                }
                return false;
            }
        });


        LogUtils.debug(TAG, "onCreate: imgHeight = " + NetworkUtil2.dp2px(getContext(), 250.0f));

        if (lrcList != null && lrcList.size() > 0) {

            //------------歌词
            mLrcView.setOnClickListener(new LrcClickListener() {

                @Override
                public void oneClick(View v, int position) {
                    LogUtils.error("oneClick", "------------------------");
                    if (mLrcView.getLrcList() == null || mLrcView.getLrcList().size() == 0) {
                        return;
                    }

                    // A tapped line's start is stored as a string of milliseconds and becomes the
                    // seek target; if no player exists yet one is created first, and when
                    // audioPath is empty none is made and the tap does nothing.
                    long progress = Long.parseLong(mLrcView.getLrcList().get(position).getStart());
                    if (player != null) {
                        player.seekTo((int) progress);
                    } else {
                        createPlayer();
                        if (player != null) {
                            player.seekTo((int) progress);
                        }
                    }
                }

                @Override
                public void doubleClick(View v, int position) {
                }
            });
            // Word selection in lyric mode: onTextSelectBefor pauses first, then onTextSelected
            // opens the word popup; this listener is separate from the activity's own
            // OnSelectListener methods used in plain-text mode.
            mLrcView.setLrcTextSelectListener(new OnSelectListener() {
                @Override
                public void onTextSelected(String word) {
                    WordInfoPopWindow dialog = new WordInfoPopWindow();
                    dialog.setListener(new WordInfoPopWindow.WordPopupListener() {
                        @Override
                        public void onWordDismiss(String word, boolean isFavor) {
                            // Keeps favorWords free of duplicates and pushes the list to the lyric
                            // view only when it actually changed.
                            if (isFavor) {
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

                            // The lyric view was frozen in onTextSelectBefor; it is unfrozen here,
                            // and playback resumes only if it was running before the selection.
                            if (mLrcView != null) {
                                mLrcView.setmIsPause(false);

                                if (wasPlayingBeforeSelect && player != null) {
                                    player.start();
                                }
                            }
                        }
                    });
                    if (favorWords == null) {
                        favorWords = new ArrayList<>();
                    }
                    // The favourite flag shown in the popup comes from a lowercase lookup, while
                    // dismissal adds or removes the word exactly as the popup returns it.
                    dialog.initDialog(getContext(), word, favorWords.contains(word.toLowerCase()));
                    dialog.show();
                }

                @Override
                public void onTextSelectBefor() {
                    // Records the playing state before pausing, so a selection made while paused
                    // does not start playback on dismissal.
                    if (player != null) {
                        wasPlayingBeforeSelect = player.isPlaying();
                    }
                    if (player != null && player.isPlaying()) {
                        player.pause();
                    }
                    mLrcView.setmIsPause(true);
                }
            });
        }
    }

    /**
     * Returns without a player when audioPath is empty; any existing player is released first so
     * only one instance holds the audio, and the listener is attached after the data source is
     * set.
     */
    private void createPlayer() {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        if (player != null) {
            player.release();
        }
        player = new SimpleIjkPlayer(getContext());
        player.setDataSource(audioPath);
        player.getPlayer().setKeepInBackground(true);
        player.setListener(createPlayerListener());
    }

    private PlaybackListener createPlayerListener() {
        return new PlaybackListener() {
            @Override
            public void onDuration(int duration) {
                // Seek bar max and lyric end time both take the duration in milliseconds, so the
                // same progress values drive both controls.
                pbPlayerProgress.setMax(duration);

                pbPlayerProgress.setTwoTimes(new Date(), new Date());

                //歌词控件设置时长
                mLrcView.mTerminatorTime = duration;

            }

            @Override
            public void onProgress(int progressMs) {
                // The same millisecond position advances the lyric highlight and the seek bar.
                mLrcView.setChangeTime(progressMs);
                pbPlayerProgress.setProgress(progressMs);
            }

            @Override
            public void onReset() {
                // Shows the speed icon matching the player's current speed by its index in
                // speedOptions; a speed not exactly in the list leaves the icon unchanged.
                float playbackSpeed = player.getPlayer().getSpeed(1f);
                switch (speedOptions.indexOf(playbackSpeed)) {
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
            public void onStateChanged(int state) {
                // Each state code only switches the play button background, except 0, which also
                // stamps lastPlayTime with the current time.
                switch (state) {
                    case 0:
                        lastPlayTime = System.currentTimeMillis();
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_pause);
                        break;
                    case 1:
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        break;
                    case -1:
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_pause);
                        break;
                    // States 2 and 3 behave the same: with single-cycle mode on the player is
                    // started again, otherwise the play icon is shown.
                    case 2:
                        //single cycle mode entrying.
                        if (singleCycleMode) {
                            player.start();
                        } else {
                            btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        }
                        break;
                    case 3:
                        //single cycle mode entrying.
                        if (singleCycleMode) {
                            player.start();
                        } else {
                            btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        }
                        break;
                    // State 4 always starts the player, whatever singleCycleMode is.
                    case 4:
                        player.start();
                        break;
                }

            }
        };
    }


    /**
     * Single handler for the four bound buttons, dispatched on the view id.
     */
    @OnClick({R.id.iv_btn_play, R.id.iv_btn_play_mode, R.id.iv_btn_play_speed, R.id.tv_finish_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish_activity:
                finish();
                break;
            case R.id.iv_btn_play:
                // Toggles playback; when resuming in lyric mode the lyric view is also unfrozen,
                // because a word selection may have left it paused.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                        if (lrcList != null && lrcList.size() > 0) {
                            if (mLrcView != null) {
                                mLrcView.setmIsPause(false);
                            }
                        }
                    }
                } else {
                    // With no player this builds one rather than starting playback.
                    createPlayer();
                }
                break;
            case R.id.iv_btn_play_mode:
                // Flips singleCycleMode and its icon; the new value takes effect the next time
                // playback reaches states 2 or 3.
                if (singleCycleMode) {
                    ivBtnPlayMode.setBackgroundResource(R.drawable.icon_original_single_cycle_no);
                    ToastUtils.showToast("\u5173\u95ed\u5355\u66f2\u5faa\u73af\u6a21\u5f0f", Gravity.CENTER);
                    singleCycleMode = false;
                } else {
                    ivBtnPlayMode.setBackgroundResource(R.drawable.icon_original_single_cycle_yes);
                    ToastUtils.showToast("\u5f00\u542f\u5355\u66f2\u5faa\u73af\u6a21\u5f0f", Gravity.CENTER);
                    singleCycleMode = true;
                }
                break;
            case R.id.iv_btn_play_speed:
                if (player == null) {
                    break;
                }
                // Ignored until a player exists; otherwise moves one step forward through
                // speedOptions.
                float newSPeed = getAdjacentSpeed(1);
                player.setSpeed(newSPeed);
                break;
        }
    }

    /**
     * Expects the player field to be non-null, which the speed button checks. Below Android M, or
     * without an underlying IjkMediaPlayer, it always returns 1.0. indexOf uses Float.equals, so
     * only an exact match to a listed speed counts, and an unlisted speed gives -1 + step.
     */
    public float getAdjacentSpeed(int step) {
        IjkMediaPlayer player2 = player.getPlayer();
        float defaultSpeed = 1.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player2 != null) {
            float playbackSpeed = player2.getSpeed(1f);
            // Examples with step 1: speed 1.2 has index 2, giving 3 and 1.5; speed 1.5 has index
            // 3, giving 4, which equals the list size, so it wraps to 0.8; an unlisted speed gives
            // index 0, also 0.8.
            int speedIndex = speedOptions.indexOf(playbackSpeed) + step;
            if (speedIndex >= speedOptions.size()) {
                return speedOptions.get(0);
            } else {
                return speedOptions.get(speedIndex);
            }
        }
        return defaultSpeed;
    }

    /**
     * Clears pending handler work, tears down the lyric view, releases the player and detaches the
     * presenter; the fields are nulled so later callbacks see no player or presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mLrcView != null) mLrcView.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }

        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Holds the helper built for mLrcTv on devices that need custom selection; it is null in lyric
     * mode and on other devices.
     */
    private SelectableTextHelper textSelectHelper;

    /**
     * Plain-text mode popup: the favourite flag is true only when the trimmed, lowercased text is
     * a key of wordPositions, so a favourite word that never occurs in the analysis opens as not
     * favourite.
     */
    @Override
    public void onTextSelected(String mSelectorText) {
        WordInfoPopWindow dialog = new WordInfoPopWindow();
        dialog.setListener(new WordInfoPopWindow.WordPopupListener() {
            @Override
            public void onWordDismiss(String word, boolean isFavor) {
                updateFavorWord(word, isFavor);
                if (wasPlayingBeforeSelect && player != null) {
                    player.start();
                }
            }
        });

        boolean isFavor = false;
        // Without any highlighted positions the flag stays false, whatever favorWords holds.
        if (wordPositions != null && wordPositions.size() > 0 &&
                !TextUtils.isEmpty(mSelectorText)) {
            isFavor = wordPositions.containsKey(mSelectorText.trim().toLowerCase());
        }
        dialog.initDialog(getContext(), mSelectorText.trim(), isFavor);
        dialog.show();
    }

    /**
     * Plain-text counterpart of the lyric pre-selection hook: it records and pauses only, since no
     * lyric view is involved.
     */
    @Override
    public void onTextSelectBefor() {
        if (player != null) {

            wasPlayingBeforeSelect = player.isPlaying();
            if (wasPlayingBeforeSelect) {
                player.pause();
            }
        }
    }

    /**
     * The handle size of 20 is passed in dp; the activity is the listener, so selections reach
     * onTextSelectBefor and onTextSelected.
     */
    public SelectableTextHelper createTextSelectHelper(TextView mTextView) {

        float textSize = 20f;

        SelectableTextHelper textSelectHelper = new SelectableTextHelper.Builder(mTextView).setCursorHandleSizeInDp(textSize)//光标控制柄尺寸，以dp为单位
                .build();
        textSelectHelper.setSelectListener(this);
        return textSelectHelper;
    }

    /**
     * Makes the text selectable and non-clickable and replaces the system selection menu so that
     * creating it pauses playback and choosing the notes item opens the word popup.
     */
    public void setupActionMode(TextView mTextView) {
        mTextView.setTextIsSelectable(true);
        mTextView.setClickable(false);
        mTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

                // Runs when a selection starts, so playback is paused and its earlier state
                // recorded before the menu appears.
                onTextSelectBefor();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // The default items are removed and the custom menu is inflated instead.
                menu.clear();
                //toobar弹出后如果toobar上没有菜单项或者返回内容为假则不会弹出toobar
                MenuInflater inflater = actionMode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.manus_menu, menu);
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                // The selected text is cut from the view's full text by its selection offsets and
                // passed to onTextSelected; the action mode is then closed.
                if (menuItem.getItemId() == R.id.notes) {

                    int selectionStart = mTextView.getSelectionStart();
                    int selectionEnd = mTextView.getSelectionEnd();
                    String selectionText = mTextView.getText().toString().substring(selectionStart, selectionEnd);
                    onTextSelected(selectionText);
                    actionMode.finish();
                }
                // Returns false for every item, including the handled notes item.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });
    }

    /**
     * Event 900061 carries a ListResponse whose obj is the favourite word list; the list replaces
     * favorWords and goes to the lyric view, or is coloured into the analysis text in plain-text
     * mode.
     */
    @Override
    public void handleMessage(EventMessage eventMessage) {
        super.handleMessage(eventMessage);
        switch (eventMessage.what) {
            case 900061:
                if (eventMessage.data == null) return;
                ListResponse response = (ListResponse) eventMessage.data;
                favorWords = (ArrayList<String>) response.getObj();
                // An empty or null list returns early, so highlights that were already shown stay
                // as they are.
                if (favorWords == null || favorWords.size() <= 0) return;
                if (lrcList != null && lrcList.size() > 0) {
                    if (mLrcView == null) return;
                    mLrcView.setFavorWords(favorWords);
                } else {
                    //无字幕
                    highlightFavorWords();
                }
                break;
        }
    }

    /**
     * Handles request 10024 only when data is returned: it applies the returned favourite flag for
     * the target word in the same way as popup dismissal, in the mode in use, then resumes
     * playback if it was running before the selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10024 && data != null) {
            boolean isFavor = data.getBooleanExtra("key_word_is_favor", false);
            String targetWord = data.getStringExtra("key_target_word");
            if (lrcList != null && lrcList.size() > 0) {
                if (isFavor) {
                    if (favorWords == null) {
                        favorWords = new ArrayList<>();
                    }
                    if (!favorWords.contains(targetWord)) {
                        favorWords.add(targetWord);
                        mLrcView.setFavorWords(favorWords);
                    }
                } else {
                    if (favorWords != null && favorWords.contains(targetWord)) {
                        favorWords.remove(targetWord);
                        mLrcView.setFavorWords(favorWords);
                    }
                }

                if (mLrcView != null) {
                    mLrcView.setmIsPause(false);
                }
            } else {
                // In plain-text mode the change goes through wordPositions, so the colouring is
                // updated rather than a list passed to a view.
                updateFavorWord(targetWord, isFavor);
            }

            if (wasPlayingBeforeSelect && player != null) {
                player.start();
            }
        }
    }

    /**
     * Maps each favourite word to the start offsets of its matches in the analysis text; only
     * words with at least one match are stored, and highlightAnalysis colours from this map alone.
     */
    private HashMap<String, List<Integer>> wordPositions;

    /**
     * Rebuilds wordPositions from scratch out of favorWords, so words no longer in the list lose
     * their colour, then repaints mLrcTv. It returns before repainting when the analysis or the
     * list is empty.
     */
    public void highlightFavorWords() {
        wordPositions = new HashMap<>();
        String analysis = examData.getObj().getQuestionInfo().getQuestion().getAnalysis();
        if (TextUtils.isEmpty(analysis)) return;
        if (favorWords == null || favorWords.size() == 0) return;
        for (String target : favorWords) {
            List<Integer> indices = WordMatcher.findWordIndices(analysis, target);
            if (indices != null && indices.size() > 0) {
                wordPositions.put(target, indices);
            }
        }
        highlightAnalysis(mLrcTv);
    }

    /**
     * Applies a single-word change to wordPositions and repaints only when the map changed: a word
     * already mapped, or with no match in the analysis, is left as is on add, and an unmapped word
     * is ignored on removal. Keys are used exactly as given, with no case folding.
     */
    public void updateFavorWord(String word, boolean isFavor) {
        String analysis = examData.getObj().getQuestionInfo().getQuestion().getAnalysis();
        if (TextUtils.isEmpty(analysis)) return;
        if (isFavor) {
            if (wordPositions == null) {
                wordPositions = new HashMap<>();
            }
            if (wordPositions.containsKey(word)) return;
            List<Integer> indices = WordMatcher.findWordIndices(analysis, word);
            if (indices != null && indices.size() > 0) {
                wordPositions.put(word, indices);
                highlightAnalysis(mLrcTv);
            }
        } else {
            if (wordPositions == null || wordPositions.size() == 0) return;
            if (!wordPositions.containsKey(word)) return;
            wordPositions.remove(word);
            highlightAnalysis(mLrcTv);
        }
    }

    /**
     * Builds a fresh SpannableString from the whole analysis on every call, so removed words are
     * uncoloured simply by being absent from wordPositions; every stored occurrence of every word
     * gets its own colour span.
     */
    public void highlightAnalysis(TextView textView) {
        if (textView == null) return; // 防空指针
        String analysis = examData.getObj().getQuestionInfo().getQuestion().getAnalysis();
        SpannableString spannableString = new SpannableString(analysis);
        // 遍历wordPositions，设置高亮
        if (wordPositions != null && wordPositions.size() > 0) {
            for (Map.Entry<String, List<Integer>> entry : wordPositions.entrySet()) {
                String word = entry.getKey();
                List<Integer> positions = entry.getValue();
                if (positions != null && positions.size() > 0) {
                    for (int position : positions) {
                        // Example: the word "ace" at offset 10 gets a span covering [10, 13); a
                        // span whose end would run past the text length is skipped.
                        int end = position + word.length();
                        if (end <= analysis.length()) {
                            spannableString.setSpan(
                                    new ForegroundColorSpan(Color.parseColor("#57B2A9")),
                                    position,
                                    end,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            );
                        }
                    }
                }
            }
        }
        textView.setText(spannableString);
    }

    /**
     * Returns result code 10028 with an empty string list under the "key_word_is_favor" key before
     * closing, the same result the toolbar home action sets.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("key_word_is_favor", new ArrayList<String>());
        setResult(10028, intent);
        super.onBackPressed();
        finish();
    }

    /**
     * The home arrow sets the same result as the back key and closes directly instead of passing
     * the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("key_word_is_favor", new ArrayList<>());
            setResult(10028, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every finish, from back, home or the close text, uses the same enter and exit animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
    }

    /**
     * Layout supplied to the base activity, which inflates it and binds the annotated views.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_spoken_translate;
    }
}
