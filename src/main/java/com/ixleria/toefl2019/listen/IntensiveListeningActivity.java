/*
 * Runs the intensive-listening screen: it plays one local audio file, scrolls a subtitle view in
 * step with playback, and lets the user move sentence by sentence, loop one sentence, change
 * speed, hide translations and mark sentences or words as favorites. onCreate reads the intent
 * extras first, then attaches the presenters, fills the subtitle view and wires the views and the
 * player, and starts playback automatically after one second. The player's progress callback
 * drives the progress bar, the sentence counter and the subtitle highlight, and it enforces the
 * loop window held in loopStart and loopEnd. Play and stop callbacks bracket each listening
 * interval, which recordListenTime reports through a presenter. Presenter results come back as
 * EventMessage codes in handleMessage.
 */
package com.ixleria.toefl2019.listen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.utils.DownLoadFileUtils;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.popwindow.WordInfoPopWindow;
import com.ixleria.toefl2019.listen.presenter.FavorSentencePresenter;
import com.ixleria.toefl2019.listen.presenter.ListenRecordPresenter;
import com.ixleria.toefl2019.listen.presenter.WordInfoPresenter;
import com.ixleria.toefl2019.listen.base.AnswerPresenter;
import com.ixleria.toefl2019.listen.base.DownloadPresenter;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.ListResponse;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.ucenter.login.LoginActivity;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.OverlayHelper;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.CenteredImageSpan;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;
import com.ixleria.toefl2019.utils.dialog.CustomDialog;
import com.ixleria.toefl2019.view.library.OnSelectListener;
import com.ixleria.toefl2019.view.lrcView.LrcBean;
import com.ixleria.toefl2019.view.lrcView.LrcClickListener;
import com.ixleria.toefl2019.view.lrcView.RightListDialog;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 精听页面：按句播放听力音频并显示字幕
 */
public class IntensiveListeningActivity extends BaseActivityOfDimen {

    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.lrcView)
    NewLrcView mLrcView;
    @BindView(R.id.tv_single_sentence_en)
    TextView tvSingleSentenceEN;
    @BindView(R.id.tv_single_sentence_cn)
    TextView tvSingleSentenceCN;
    @BindView(R.id.btn_after)
    ImageView btnAfter;
    @BindView(R.id.btn_before)
    ImageView btnBefore;
    @BindView(R.id.tv_show_number)
    TextView tvShowNumber;
    @BindView(R.id.ll_btn_after)
    LinearLayout llBtnAfter;
    @BindView(R.id.ll_btn_before)
    LinearLayout llBtnBefore;
    @BindView(R.id.btn_loop)
    ImageButton btnLoop;
    @BindView(R.id.btn_transmission)
    ImageView btnTransmission;
    @BindView(R.id.btn_translate)
    ImageButton btnTranslate;
    @BindView(R.id.btn_show_list)
    ImageButton btnShowList;
    @BindView(R.id.iv_no_show)
    ImageView ivNoShow;
    @BindView(R.id.rl_no_show)
    LinearLayout rlNoShow;
    @BindView(R.id.pb_player_progress)
    ProgressBar pbPlayerProgress;
    @BindView(R.id.btn_play_pause)
    ImageButton btnPlayPause;
    @BindView(R.id.ll_single_sentence)
    LinearLayout llSingleSentence;

    /**
     * Created in initPlayer from mp3Path. Most callers null-check it, but togglePlayPause,
     * pausePlayer and getNextSpeed use it directly, so those must only run after initPlayer.
     */
    private SimpleIjkPlayer audioPlayer;
    /**
     * Parsed from the LrcDataJson extra and handed to mLrcView in initLrcView. buildSentenceText
     * and toggleCollect index this list, while onClick indexes mLrcView.getLrcList(), so both are
     * expected to hold the same sentences in the same order.
     */
    private List<LrcBean> lrcList;
    private int translateMode;//0为中英文都显示，1为中文隐藏，2为英文隐藏换显示图片
    /**
     * Start of the single-sentence loop window, taken from a sentence's start value and passed
     * straight to seekTo. It can legitimately be 0 for the first sentence, which is why loopEnd
     * and not loopStart acts as the mode flag.
     */
    private int loopStart;
    /**
     * End of the loop window. The progress callback seeks back to loopStart once progress reaches
     * this value, and onClick moves both bounds together when the user steps to another sentence.
     */
    private int loopEnd; //0解除单句循环模式,大于0即转为该模式

    private String mp3Path = "";
    private String questionCode;
    private String questionTitle = "";
    private String questionLabelId;
    private ExamData examData;
    /**
     * Posts the 200 ms runnables that turn taps on the single-sentence texts into a double-tap
     * favorite toggle.
     */
    private Handler tapHandler = new Handler();
    /**
     * Number of taps seen on the single-sentence texts since the pending tap runnable was posted.
     * That runnable resets it to 0.
     */
    private int sentenceTapCount;
    private QuestionListResponse.ObjBean questionLabel;
    /**
     * Carries only the one-second auto-start runnable. onDestroy clears it so the runnable cannot
     * reach a released player.
     */
    private Handler handler = new Handler();
    private boolean firstResume = true;
    /**
     * Holds whether audio was playing at the moment text selection began, so closing the word
     * popup, or returning with request code 10024, restarts playback only if selection interrupted
     * it.
     */
    private boolean pausedByUser = false;

    /**
     * Wall-clock millisecond time at which the current playing interval began. 0 means no interval
     * is open, and recordListenTime always returns it to 0.
     */
    private long playStartTime = 0; // 点击播放的时间
    private HashMap<String, Integer> mp3TimeMap;
    /**
     * Declared as DownloadPresenter but holds a ListenRecordPresenter. It sends study durations
     * and is recreated on demand in recordListenTime if it was cleared.
     */
    private DownloadPresenter listenRecordPresenter;
    /**
     * Kept so recordListenTime can read the questionCode extra again when it reports a duration.
     * It stays null when the activity was started without extras, and then no duration is ever
     * sent.
     */
    private Bundle intentExtras;

    /**
     * 速度
     */
    private List<Float> speedOptions = Arrays.asList(0.8f, 1.0f, 1.2f, 1.5f);
    /**
     * Words the user has favorited, pushed to mLrcView after every change so it can mark them. The
     * list is replaced by the server list in event 900061 and edited by the word popup and by
     * onActivityResult.
     */
    private List<String> favorWords;
    /**
     * Favorite-sentence presenter. toggleCollect and requestQuestionData recreate and attach it if
     * it is null.
     */
    private AnswerPresenter collectPresenter;
    private WordInfoPresenter questionPresenter;

    /**
     * The order matters. readIntent sets lrcList, mp3Path and questionTitle, which initLrcView and
     * initViews consume. initPresenters must run before initViews because initViews immediately
     * requests favorite sentences and word data.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initPresenters();
        initLrcView();
        initViews();
    }

    /**
     * Creates and attaches each presenter only when it is null, so calling this again, as
     * loadQuestionDetail may, does not attach duplicates.
     */
    private void initPresenters() {
        if (null == listenRecordPresenter) {
            listenRecordPresenter = new ListenRecordPresenter();
            listenRecordPresenter.attachView(this);
        }
        if (null == collectPresenter) {
            collectPresenter = new FavorSentencePresenter();
            collectPresenter.attachView(this);
        }
        if (null == questionPresenter) {
            questionPresenter = new WordInfoPresenter();
            questionPresenter.attachView(this);
        }
    }

    /**
     * Copies everything the screen needs out of the intent extras. Without extras, every field
     * keeps its default, including a null questionCode and an empty mp3Path.
     */
    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intentExtras = bundle;
            mp3Path = bundle.getString("Mp3Path");
            // Unchecked cast of the serialized map; a missing key leaves mp3TimeMap null.
            mp3TimeMap = (HashMap<String, Integer>) bundle.getSerializable("mp3Time");
            Gson gson = new Gson();
            String json = bundle.getString("LrcDataJson");
            Type listType = new TypeToken<List<LrcBean>>() {
            }.getType();
            // A missing or empty subtitle string becomes an empty list, so mLrcView and
            // buildProgressText never receive null from here.
            if (TextUtils.isEmpty(json)) {
                lrcList = new ArrayList<>();
            } else {
                lrcList = gson.fromJson(json, listType);
            }

            questionLabel = (QuestionListResponse.ObjBean) bundle.getSerializable("QuestionLabel");
            examData = (ExamData) bundle.getSerializable("ExamData");
            questionCode = bundle.getString("questionCode", "");
            // Two ways to identify the question label. Without a QuestionLabel object, the ID
            // comes from the plain QuestionLabelID string. With one, the ID is the object's label
            // ID turned into a string, and the title comes from QuestionTitleName.
            if (bundle.getSerializable("QuestionLabel") == null) {
                questionLabelId = bundle.getString("QuestionLabelID");
                if (questionLabel != null && questionLabel.getToeflQuestionInfoVoS() != null) {
                    for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean questionInfo : questionLabel.getToeflQuestionInfoVoS()) {
                        if (questionCode.equals(questionInfo.getQuestionCode() + "")) {
                            questionTitle = questionInfo.getQuestionName();
                            break;
                        }
                    }
                }
            } else {
                questionLabelId = ((QuestionListResponse.ObjBean) bundle.getSerializable("QuestionLabel")).getLabelId() + "";
                questionTitle = bundle.getString("QuestionTitleName");
            }

            // Reports this visit through the base class with the "jt" tag, the label ID and the
            // question code, and leaves the other arguments empty.
            updateGrowthValue("jt", "", "", "", questionLabelId, questionCode, "", "", "");
            // The key is the plain concatenation of label ID and question code, for example "12" +
            // "345" gives "12345", with no separator between them.
            PrefsUtils.setLastListen(questionLabelId + questionCode);
        }
    }

    /**
     * The second argument to setLrcList is passed as true. favorWords starts empty here and is
     * filled later by the 900061 event.
     */
    private void initLrcView() {
        mLrcView.setLrcList(lrcList, true);
        favorWords = new ArrayList<>();
    }

    /**
     * Wires the click handlers and creates the player. It then resets the display modes to their
     * defaults: both languages shown, loop off, the single-sentence panel and the no-show overlay
     * hidden. Last, it asks the presenters for favorite sentences and stem words and schedules
     * auto-play.
     */
    private void initViews() {
        getCommonPperation().setTitle(questionTitle);
        llBtnAfter.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        llBtnBefore.setOnClickListener(this);
        btnTransmission.setOnClickListener(this);
        btnTranslate.setOnClickListener(this);
        btnLoop.setOnClickListener(this);
        btnShowList.setOnClickListener(this);

        tvSingleSentenceEN.setOnClickListener(this);
        tvSingleSentenceCN.setOnClickListener(this);
        initPlayer();
        mLrcView.setOnClickListener(new LrcClickListener() {
            @Override
            public void oneClick(View v, int position) {
                // The view can be null if the callback arrives after teardown; then the tap is
                // ignored.
                if (mLrcView == null) {
                    return;
                }

                LrcBean bean = mLrcView.getLrcList().get(position);
                // Sentence start times are stored as strings and parsed here. A non-numeric value
                // would throw NumberFormatException.
                long startTime = Long.parseLong(bean.getStart());
                seekTo((int) startTime);
            }

            @Override
            public void doubleClick(View v, int position) {
                // Double-tapping a sentence in the list toggles its favorite only while loop mode
                // is off (loopEnd <= 0). The single-sentence panel, which is visible in loop mode,
                // has its own double-tap handling in onClick.
                if (loopEnd <= 0) {
                    toggleCollect(position);
                }
            }
        });
        // 文本选择监听
        mLrcView.setLrcTextSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(String content) {
                // Shows the word popup for the selected text. On dismiss it adds or removes the
                // word in favorWords, skipping duplicates, and refreshes the view. It then clears
                // the view's pause flag and resumes playback if selection had interrupted it.
                WordInfoPopWindow dialog = new WordInfoPopWindow();
                dialog.setListener(new WordInfoPopWindow.WordPopupListener() {
                    @Override
                    public void onWordDismiss(String wordstr, boolean isCollect) {
                        if (isCollect) {
                            if (favorWords == null) {
                                favorWords = new ArrayList<>();
                            }
                            if (!favorWords.contains(wordstr)) {
                                favorWords.add(wordstr);
                                mLrcView.setFavorWords(favorWords);
                            }
                        } else {
                            if (favorWords != null && favorWords.contains(wordstr)) {
                                favorWords.remove(wordstr);
                                mLrcView.setFavorWords(favorWords);
                            }
                        }
                        if (mLrcView != null) {
                            mLrcView.setmIsPause(false);
                            if (pausedByUser && audioPlayer != null) {
                                resumePlayer();
                            }
                        }
                    }
                });
                // The favorite check uses the lowercased selection, so "Water" is shown as
                // favorited when "water" is in the list.
                dialog.initDialog(getContext(), content, favorWords.contains(content.toLowerCase()));
                dialog.show();
            }

            @Override
            public void onTextSelectBefor() {
                // Records the playing state before pausePlayer runs, because after the pause
                // isPlaying would always report false.
                if (audioPlayer != null) {
                    pausedByUser = audioPlayer.isPlaying();
                }
                pausePlayer();
                mLrcView.setmIsPause(true);
            }
        });

        // Resetting here is what makes loop mode start off: loopEnd 0 means disabled.
        translateMode = 0;
        loopStart = 0;
        loopEnd = 0;
        llSingleSentence.setVisibility(View.GONE);
        mLrcView.setShowTranslation(true);

        rlNoShow.setVisibility(View.GONE);
        btnLoop.setBackground(getResources().getDrawable(R.drawable.selector_player_loop_no));
        requestQuestionData(questionCode);

        // 第一次进来等待一秒自动播放
        if (firstResume) {
            // Cleared before posting, so a later call to initViews would not schedule a second
            // auto-start.
            firstResume = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // audioPlayer already exists here because initPlayer ran earlier in this
                    // method. Start is skipped if playback has already begun, and the handler is
                    // cleared afterwards.
                    if (!audioPlayer.isPlaying()) {
                        resumePlayer();
                    }
                    handler.removeCallbacksAndMessages(null);
                }
            }, 1000);
        }
        loadQuestionDetail(questionCode);
    }

    /**
     * Builds the player for mp3Path and routes its callbacks to the UI. Callers such as the exit
     * dialog also use it to rebuild a missing player.
     */
    private void initPlayer() {
        audioPlayer = new SimpleIjkPlayer(this);
        audioPlayer.setDataSource(mp3Path);
        // Keeps audio playing when the activity goes to the background.
        audioPlayer.getPlayer().setKeepInBackground(true);
        audioPlayer.setListener(new PlaybackListener() {
            @Override
            public void onDuration(int duration) {
                // The duration bounds both the progress bar and the subtitle view's last-sentence
                // timing, and the counter text is refreshed with it.
                pbPlayerProgress.setMax(duration);
                mLrcView.mTerminatorTime = duration;
                tvShowNumber.setText(buildProgressText());
            }

            @Override
            public void onProgress(int progress) {
                // 检查句子时长是否满足进行单句循环播放的条件
                if (loopEnd > 0 && loopEnd <= loopStart) {
                    // An empty or inverted window, for example a sentence with start 5000 and end
                    // 5000, cannot loop. Because the player is running when progress arrives, the
                    // toggle pauses it, a toast is shown and playback jumps back to the sentence
                    // start. The UI is then updated and the normal loop check is skipped.
                    togglePlayPause();
                    ToastUtils.showToast("本句时长太短，无法进进行单句循环", Gravity.CENTER);
                    seekTo(loopStart);
                    pbPlayerProgress.setProgress(progress);
                    tvShowNumber.setText(buildProgressText());
                    mLrcView.setChangeTime(progress);
                    return;
                }
                // Loop enforcement. With loopStart 12000 and loopEnd 15500, a progress report of
                // 15520 jumps back to 12000. Progress arrives in discrete steps, so playback can
                // overshoot loopEnd by up to one step.
                if (loopEnd > 0 && progress >= loopEnd) {
                    seekTo(loopStart);
                }
                pbPlayerProgress.setProgress(progress);
                tvShowNumber.setText(buildProgressText());
                mLrcView.setChangeTime(progress);
            }

            @Override
            public void onStateChanged(int state) {
                // Only these codes are handled. -1 and 0 show the pause icon, and 0 also opens a
                // timing interval. 1, 2 and 3 close the interval, and 1 and 2 show the play icon.
                // 3 restarts from loopStart in loop mode or from 0 otherwise, so playback repeats
                // until paused. 4 resumes playback.
                switch (state) {
                    case -1:
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_pause);
                        break;
                    case 0:
                        playStartTime = System.currentTimeMillis();
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_pause);
                        break;
                    case 1:
                        // recordListenTime zeroes playStartTime, so when pausePlayer and this
                        // callback both record after one pause, only the first call sends a
                        // duration.
                        recordListenTime();
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        break;
                    case 2:
                        recordListenTime();
                        btnPlayPause.setBackgroundResource(R.drawable.selector_player_play);
                        break;
                    case 3:
                        recordListenTime();
                        if (loopEnd > 0) {
                            // 开启了单句循环模式
                            audioPlayer.seekTo(loopStart);
                            resumePlayer();
                        } else {
                            audioPlayer.seekTo(0);
                            resumePlayer();
                        }
                        break;
                    case 4:
                        resumePlayer();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onReset() {
                // 调整当前的速度选择按钮
                float f = audioPlayer.getPlayer().getSpeed(1);
                switch (speedOptions.indexOf(f)) {
                    case 0:
                        btnTransmission.setBackgroundResource(R.drawable.selector_player_transmission_08);
                        break;
                    case 1:
                        btnTransmission.setBackgroundResource(R.drawable.selector_player_transmission_10);
                        break;
                    case 2:
                        btnTransmission.setBackgroundResource(R.drawable.selector_player_transmission_12);
                        break;
                    case 3:
                        btnTransmission.setBackgroundResource(R.drawable.selector_player_transmission_15);
                        break;
                }
            }

            @Override
            public void onCleanup() {

            }
        });
    }

    /**
     * Every branch that reads lrcData uses the subtitle view's list and its current showPosition.
     */
    @Override
    public void onClick(View v) {
        List<LrcBean> lrcData = mLrcView.getLrcList();
        switch (v.getId()) {
            case R.id.ll_btn_after:
                // At the last sentence the toast is shown, but the code still falls through and
                // seeks to the start of that same sentence, because the next index is clamped.
                if (mLrcView.getShowPosition() == lrcData.size() - 1) {
                    ToastUtils.showToast(getString(R.string.intensive_listening_last_sentence_hint), Gravity.CENTER);
                }
                // Clamped to the last index. With 10 sentences and showPosition 9, the next
                // position stays 9.
                int nextPosition = mLrcView.getShowPosition() + 1 > lrcData.size() - 1 ? lrcData.size() - 1 : mLrcView.getShowPosition() + 1;
                int nextTime = Integer.parseInt(lrcData.get(nextPosition).getStart());
                // In loop mode the loop window follows the navigation, so the new sentence becomes
                // the one that repeats.
                if (loopEnd > 0) {
                    loopStart = nextTime;
                    loopEnd = Integer.parseInt(lrcData.get(nextPosition).getEnd());
                }
                seekTo(nextTime);
                break;
            case R.id.btn_play_pause:
                togglePlayPause();
                break;
            case R.id.ll_btn_before:
                if (mLrcView.getShowPosition() == 0) {
                    ToastUtils.showToast(getString(R.string.intensive_listening_first_sentence_hint), Gravity.CENTER);
                }
                // Clamped at 0. A showPosition of -1 also yields index 0 here.
                int beforPosition = mLrcView.getShowPosition() - 1 < 0 ? 0 : mLrcView.getShowPosition() - 1;
                int beforeTime = Integer.parseInt(lrcData.get(beforPosition).getStart());
                if (loopEnd > 0) {
                    loopStart = beforeTime;
                    loopEnd = Integer.parseInt(lrcData.get(beforPosition).getEnd());
                }
                seekTo(beforeTime);
                break;
            case R.id.tv_single_sentence_en:
            case R.id.tv_single_sentence_cn:
                // Double-tap detection. Each tap posts a 200 ms runnable, and the first one to run
                // removes the rest and resets the counter. Two taps inside that window reach a
                // count of 2 and toggle the current sentence's favorite; one tap does nothing.
                sentenceTapCount++;
                tapHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sentenceTapCount == 2 && mLrcView != null) {
                            toggleCollect(mLrcView.getShowPosition());
                        }
                        tapHandler.removeCallbacksAndMessages(null);
                        sentenceTapCount = 0;
                    }
                }, 200);
                break;
            case R.id.btn_transmission:
                // 切换到下一个播放速度
                float nextSpeed = getNextSpeed(1);
                audioPlayer.setSpeed(nextSpeed);
                break;
            case R.id.btn_translate:
                // Three-step cycle, 0 → 1 → 2 → 0. Mode 1 hides the Chinese line in both views.
                // Mode 2 additionally shows the rlNoShow overlay. Mode 0 restores both languages
                // and hides the overlay.
                if (translateMode == 0) {
                    translateMode = 1;
                    mLrcView.setShowTranslation(false);
                    tvSingleSentenceEN.setText(buildSentenceText(mLrcView.getShowPosition(), false));
                    btnTranslate.setBackgroundResource(R.drawable.selector_player_translation_en);
                } else if (translateMode == 1) {
                    translateMode = 2;
                    rlNoShow.setVisibility(View.VISIBLE);
                    btnTranslate.setBackgroundResource(R.drawable.selector_player_translation_pic);
                } else if (translateMode == 2) {
                    translateMode = 0;
                    rlNoShow.setVisibility(View.GONE);
                    mLrcView.setShowTranslation(true);
                    tvSingleSentenceEN.setText(buildSentenceText(mLrcView.getShowPosition(), true));
                    btnTranslate.setBackgroundResource(R.drawable.selector_player_translation);
                }
                break;
            case R.id.btn_loop:
                // Loop mode needs a current sentence. A negative showPosition means none is
                // highlighted yet.
                if (mLrcView == null || mLrcView.getShowPosition() < 0) {
                    ToastUtils.showToast("当前未有播放中的句子", Gravity.BOTTOM);
                    return;
                }
                // With loopEnd > 0, a tap turns loop mode off; otherwise the loop window is set to
                // the current sentence's start and end and the single-sentence panel is shown.
                if (loopEnd > 0) {
                    loopStart = 0;
                    loopEnd = 0;
                    llSingleSentence.setVisibility(View.GONE);
                    btnLoop.setBackgroundResource(R.drawable.selector_player_loop_no);
                } else {
                    llSingleSentence.setVisibility(View.VISIBLE);
                    loopStart = Integer.parseInt(lrcData.get(mLrcView.getShowPosition()).getStart());
                    loopEnd = Integer.parseInt(lrcData.get(mLrcView.getShowPosition()).getEnd());
                    btnLoop.setBackgroundResource(R.drawable.selector_player_loop_yes);
                    // In mode 1 the panel text is not rebuilt here and keeps its current content;
                    // mode 2 rebuilds it without the Chinese line.
                    if (translateMode == 0) {
                        tvSingleSentenceEN.setText(buildSentenceText(mLrcView.getShowPosition(), true));
                    } else if (translateMode == 2) {
                        tvSingleSentenceEN.setText(buildSentenceText(mLrcView.getShowPosition(), false));
                    }
                }
                break;
            case R.id.btn_show_list:
                showSentenceList();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the 1-based counter text. With showPosition 2 of 10 sentences it gives "第3/10句". With
     * no current sentence, or with no sentences at all, the affected number is 0.
     */
    private String buildProgressText() {
        int totalLength = (lrcList == null || lrcList.size() <= 0) ? 0 : lrcList.size();
        int showPosition = (mLrcView != null && mLrcView.getShowPosition() >= 0) ? mLrcView.getShowPosition() + 1 : 0;
        String showText = "第" + showPosition + "/" + totalLength + "句";
        return showText;
    }

    /**
     * Playback starts through resumePlayer so the subtitle view's pause flag is cleared too;
     * pausing goes straight to the player without recording time, and the paused state callback
     * handles that.
     */
    public void togglePlayPause() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause(); // 正在播放 -> 暂停
        } else {
            resumePlayer(); // 暂停 -> 播放
        }
    }

    /**
     * 暂停播放并记录收听时长
     */
    public void pausePlayer() {
        // Closes the current listening interval right away instead of waiting for the player's
        // state callback.
        audioPlayer.pause();
        recordListenTime();
    }

    /**
     * 跳转到指定播放位置
     */
    public void seekTo(int position) {
        // After seeking, the single-sentence text is rebuilt for the view's current showPosition.
        // Chinese is hidden only in translateMode 1, and buildSentenceText also sets the Chinese
        // view's visibility.
        if (audioPlayer != null) {
            audioPlayer.seekTo(position);
        }
        if (translateMode == 1) {
            tvSingleSentenceEN.setText(buildSentenceText(mLrcView.getShowPosition(), false));
        } else {
            tvSingleSentenceEN.setText(buildSentenceText(mLrcView.getShowPosition(), true));
        }
    }

    /**
     * 显示右侧题目列表
     */
    public void showSentenceList() {
        // The sentence-list dialog needs the label's question list, so it is refused when
        // questionLabel is null.
        if (questionLabel == null) {
            BaseApplication.toast("数据有误 mQuestionLabel = null");
            return;
        }
        new RightListDialog().showRightDialog(questionCode, this, questionLabel, audioPlayer.isPlaying(), new RightListDialog.OnItemClickListener() {
            @Override
            public void onClick(int position, IxleriaDownLoadInfo info) {
                // The current screen is closed, and the chosen lesson opens as a new instance of
                // this activity.
                finish();
                openDownloadedLesson(info);
            }
        });
    }

    /**
     * 打开已经选择的已下载的数据
     */
    private void openDownloadedLesson(IxleriaDownLoadInfo info) {

        // Rebuilds the same extras readIntent expects, using the downloaded lesson's stored exam
        // JSON and its download folder.
        Gson gson = new Gson();
        ExamData examData = gson.fromJson(info.getExamJson(), ExamData.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("ExamData", examData);
        try {
            String dirPath = DownLoadFileUtils.getDownloadDir(info);
            // The subtitle file and the audio file are both found in the download directory under
            // the file names taken from their URLs. Only the first listen URL is used for the
            // audio.
            bundle.putString("LrcDataJson", FileUtils.readFileToString(dirPath + DownloadUtils.getFileName(examData.getObj().getQuestionInfo().getQuestion().getLrcUrl())));
            bundle.putString("Mp3Path", dirPath + DownloadUtils.getFileName(examData.getObj().getQuestionInfo().getQuestion().getListenUrl().get(0)));
            bundle.putSerializable("mp3Time", FileUtils.parseStringIntMap(info.getMp3Time()));
            bundle.putString("questionCode", info.getQuestionCode() + "");
            if (questionLabel != null && questionLabel.getToeflQuestionInfoVoS() != null) {
                for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean questionLabelTemp : questionLabel.getToeflQuestionInfoVoS()) {
                    // No break, so if several entries match, the last matching name wins.
                    if (info.getQuestionCode().equals(questionLabelTemp.getQuestionCode())) {
                        bundle.putSerializable("QuestionTitleName", questionLabelTemp.getQuestionName());
                    }
                }
            }
            bundle.putSerializable("QuestionLabel", questionLabel);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.toast("数据有误");
            return;
        }
        finish();
        getCommonPperation().openActivity(IntensiveListeningActivity.class, bundle);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tap and auto-start runnables are removed before the player is released, so none
        // of them can run against it.
        tapHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (mLrcView != null) {
            mLrcView.onDestroy();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        // Each presenter is detached and nulled, so no late result reaches this destroyed view
        // through them.
        if (listenRecordPresenter != null) {
            listenRecordPresenter.detachView();
            listenRecordPresenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }
        if (questionPresenter != null) {
            questionPresenter.detachView();
            questionPresenter = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_intensive_listening;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The preference check inside showGuide makes the guide appear only
        // until it has been dismissed once.
        showGuide(this);
    }

    /**
     * 句子显示效果
     */
    public SpannableString buildSentenceText(int kinPosition, boolean showCn) {
        // Returns null when no sentence is current; setText then clears the text. The method also
        // shows and fills, or hides, tvSingleSentenceCN as a side effect.
        if (kinPosition < 0) {
            return null;
        }
        LrcBean kinBean = lrcList.get(kinPosition);

        String englishText = kinBean.getEntext();
        if (showCn) {
            if (tvSingleSentenceCN.getVisibility() != View.VISIBLE) {
                tvSingleSentenceCN.setVisibility(View.VISIBLE);
            }
            tvSingleSentenceCN.setText(kinBean.getCntext());
        } else {
            tvSingleSentenceCN.setVisibility(View.GONE);
        }

        // A favorited sentence gets two leading spaces, and the first one is covered by a centered
        // star image span. "Hello" becomes a star, a space and "Hello".
        if (kinBean.collect) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_favor_star_yes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenteredImageSpan imgSpan = new CenteredImageSpan(drawable);
            englishText = "  " + englishText;
            SpannableString spanStr = new SpannableString(englishText);
            spanStr.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        } else {
            englishText = kinBean.getEntext();
            SpannableString spanStr = new SpannableString(englishText);
            return spanStr;
        }

    }


    /**
     * 获取下一个播放速度
     */
    public float getNextSpeed(int flag) {
        // The current speed is read with a default of 1. A speed not in the list gives index -1 +
        // 1 = 0, so the cycle restarts at 0.8. An index past the end wraps to the first option.
        float curSpeed = audioPlayer.getPlayer().getSpeed(1f);
        int index = speedOptions.indexOf(curSpeed) + flag;
        if (index >= speedOptions.size()) {
            return speedOptions.get(0);
        } else {
            return speedOptions.get(index);
        }
    }


    @Override
    public void onBackPressed() {
        // Back opens the exit confirmation instead of closing at once.
        showExitDialog();
    }

    public void showExitDialog() {
        // Pauses first, which also records the listening time, so the dialog can be dismissed
        // without losing the interval.
        pausePlayer();
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setView(R.layout.dialog_checkout_exit)
                .setPadding2(10, 0, 10, 0)
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .addClickListener(R.id.tv_save_finish, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).addClickListener(R.id.tv_dismiss_dialog, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing the dialog resumes playback. If there is no player, one is
                        // rebuilt from mp3Path and started.
                        if (audioPlayer != null) {
                            if (!audioPlayer.isPlaying()) {
                                resumePlayer();
                            }
                        } else {
                            initPlayer();
                            resumePlayer();
                        }
                    }
                }).setCancelOnTouchOutside(true).create();
        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through the same exit confirmation as the back key.
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 收藏或取消收藏指定句子
     */
    void toggleCollect(int position) {
        // Not logged in: the login screen is opened and nothing changes.
        if (!LoginUtil.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        LrcBean bean = lrcList.get(position);
        // The flag sent is the inverse of the current state: "0" removes a favorite, "1" adds one.
        String result = bean.isCollect() ? "0" : "1";
        String lrcId = bean.getId() + "";

        String questionCode = "0";
        int quessionLabelId = -1;
        if (questionLabel == null) {
            BaseApplication.toast("数据有误 mQuestionLabel = null");
            return;
        }
        // Looks up this screen's question in the label's list to get its code and label ID. If
        // none matches, "0" and -1 are sent.
        for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean t : questionLabel.getToeflQuestionInfoVoS()) {
            if (this.questionCode.equals(t.getQuestionCode() + "")) {
                questionCode = t.getQuestionCode();
                quessionLabelId = t.getLabelId();
                break;
            }
        }
        if (null == collectPresenter) {
            collectPresenter = new FavorSentencePresenter();
            collectPresenter.attachView(this);
        }
        // The list position is passed along with the request. Event 900135 in handleMessage later
        // flips the collect flag at such a position.
        collectPresenter.changeSentenceFavor(position, result, questionCode, lrcId, quessionLabelId + "");
    }

    /**
     * Loads the favorite sentences. The questionCode field is used whenever it is non-null;
     * otherwise the code is looked up in questionLabel, which must then be non-null.
     */
    public void requestQuestionData(String code) {
        LogUtils.debug("------", "请求");
        String v = "";
        if (questionCode == null) {
            for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean item : questionLabel.getToeflQuestionInfoVoS()) {
                if (code.equals(item.getQuestionCode() + "")) {
                    v = item.getQuestionCode();
                    break;
                }
            }
        } else {
            v = questionCode;
        }
        if (null == collectPresenter) {
            collectPresenter = new FavorSentencePresenter();
            collectPresenter.attachView(this);
        }
        collectPresenter.loadFavorSentences(v);
    }

    /**
     * Same code resolution as requestQuestionData, but it loads the words in the question stem and
     * makes sure the presenters exist first.
     */
    private void loadQuestionDetail(String code) {
        if (null == questionPresenter) {
            initPresenters();
        }
        String v = "";
        if (questionCode == null) {
            for (QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean item : questionLabel.getToeflQuestionInfoVoS()) {
                if (code.equals(item.getQuestionCode() + "")) {
                    v = item.getQuestionCode();
                    break;
                }
            }
        } else {
            v = questionCode;
        }
        questionPresenter.loadWordsInStem(v);
    }

    @Override
    public void handleMessage(EventMessage event) {
        super.handleMessage(event);
        // 900135 flips one sentence's favorite flag and rebuilds the panel text, hiding Chinese
        // only in mode 1. 900133 marks a list of favorited positions. 900061 replaces the
        // favorite-word list.
        switch (event.what) {
            case 900135:
                if (null == event.data) {
                    return;
                }
                int position = (Integer) event.data;
                if (null == mLrcView || null == tvSingleSentenceEN) {
                    return;
                }
                // The new state is the inverse of the view's current flag, so handling the same
                // event twice would cancel the change.
                boolean newState = !mLrcView.getLrcList().get(position).collect;
                mLrcView.setCollection(position, newState);
                tvSingleSentenceEN.setText(buildSentenceText(position, translateMode != 1));
                break;
            case 900133:
                if (null == event.data) {
                    return;
                }
                if (null == mLrcView) {
                    return;
                }
                mLrcView.setMoreCollection((List<Integer>) event.data);
                break;
            case 900061:
                if (null == event.data) {
                    return;
                }
                if (null == mLrcView || null == tvSingleSentenceEN) {
                    return;
                }
                // The response object is replaced wholesale, so words added locally before it
                // arrives are dropped.
                favorWords = ((ListResponse) event.data).getObj();
                if (favorWords == null) {
                    favorWords = new ArrayList<>();
                }
                // An empty list is kept in favorWords but not pushed to the view.
                if (favorWords == null || favorWords.size() <= 0) {
                    return;
                }
                mLrcView.setFavorWords(favorWords);
                break;
            default:
                break;
        }
    }

    /**
     * 记录听的时间
     */
    void recordListenTime() {
        // 计算时间并记录
        if (playStartTime > 0) {
            // Only intervals longer than 1000 ms are reported, in whole seconds rounded down: 2750
            // ms is sent as "2". Nothing is sent without a session token or without intent extras.
            long playEndTime = System.currentTimeMillis();
            long elapsedTimeInMillis = playEndTime - playStartTime;
            if (elapsedTimeInMillis > 1000) {
                String mSessionId = SessionStore.getInstance().getToken();
                if (null == listenRecordPresenter) {
                    listenRecordPresenter = new ListenRecordPresenter();
                    listenRecordPresenter.attachView(this);

                }
                if (intentExtras != null) {
                    if (!TextUtils.isEmpty(mSessionId)) {
                        listenRecordPresenter.addStudyDuration("", "listen", mSessionId,
                                questionLabelId,
                                intentExtras.getString("questionCode"), (elapsedTimeInMillis / 1000) + "", "");
                    }
                }
            }
        }
        // Reset in every case, so short or unreported intervals are simply discarded.
        playStartTime = 0;
    }

    /**
     * 打开新手指南
     */
    public void showGuide(final Activity activity) {
        // The preference defaults to true, so the guide appears until it has been tapped once.
        // Tapping stores false, removes the overlay from the decor view and shows the
        // word-translation guide.
        if (PrefsUtils.isPrefTrueByDefault("IntensiveListeningActivity")) {
            final View guide = LayoutInflater.from(activity).inflate(R.layout.rl_guide_intensive_listening, null);
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null == guide) {
                        return;
                    }
                    PrefsUtils.saveBoolPref("IntensiveListeningActivity", false);
                    FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
                    content.removeView(guide);
                    //翻译指南
                    OverlayHelper.showOverlay(activity, R.layout.rl_guide_word_translate, "GuideKeyWordTranslate", null, null);
                }
            });
            FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
            content.addView(guide);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10024 that carry data are handled. The favorite word is
        // updated and playback restored the same way as when the word popup is dismissed.
        if (requestCode == 10024 && data != null) {
            boolean isCollection = data.getBooleanExtra("key_word_is_favor", false);
            String target = data.getStringExtra("key_target_word");
            // 收藏通知单词列表
            if (isCollection) {
                if (favorWords == null) {
                    favorWords = new ArrayList<>();
                }
                // Duplicate words are not added again; removal only happens when the word is
                // present.
                if (!favorWords.contains(target)) {
                    favorWords.add(target);
                    mLrcView.setFavorWords(favorWords);
                }
            } else {
                if (favorWords != null && favorWords.contains(target)) {
                    favorWords.remove(target);
                    mLrcView.setFavorWords(favorWords);
                }
            }
            // 取消收藏与收藏都需要恢复状态数据
            if (mLrcView != null) {
                mLrcView.setmIsPause(false);
                if (pausedByUser && audioPlayer != null) {
                    resumePlayer();
                }
            }
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlayer() {
        // Starts only when not already playing, so repeated calls do not restart audio. The
        // subtitle view's pause flag is cleared every time, even when there is no player.
        if (audioPlayer != null) {
            if (!audioPlayer.isPlaying()) {
                audioPlayer.start();
            }
        }
        if (mLrcView != null) {
            mLrcView.setmIsPause(false);
        }
    }
}
