/*
 * Shows the result page for one listening question: the prompt, the correct answer, the user's
 * answer colored by whether it matches, the options list, an optional analysis panel, a favorite
 * toggle and playback of the question's audio. newInstance packs the inputs into arguments,
 * onCreate unpacks them into fields, and onFirstVisible builds the whole view from them. The audio
 * is a list of local files played one after another by playSegment, which chains to the next file
 * from its cleanup callback and keeps playedMillis as the running total for the time label. Every
 * hook that leaves the page (onInvisible, onPause, onStop, onDestroyView) releases the single
 * shared audioPlayer and nulls it, so callbacks that run later check for null first.
 */
package com.ixleria.toefl2019.question.result;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.home.ViewPagerBaseFragment;
import com.ixleria.toefl2019.model.ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean;
import com.ixleria.toefl2019.model.TopicResultListResponse.ObjBean.TestResultProcessVosBean;
import com.ixleria.toefl2019.question.result.d.SelectResultAdapter;
import com.ixleria.toefl2019.question.result.sorting.SortingAdapter;
import com.ixleria.toefl2019.question.result.e.TableResultAdapter;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.utils.OverlayHelper;
import com.ixleria.toefl2019.utils.OverlayHelper.DismissCallback;
import com.ixleria.toefl2019.utils.QuestionIconUtils;
import com.ixleria.toefl2019.view.MyImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Result page for a single child question, hosted by EvolutionQuestionResultActivity, which it
 * casts getActivity() to for favorites, original-sentence navigation and the app bar.
 */
public class QuestionResultFragment extends ViewPagerBaseFragment {
    @BindView(R.id.tv_question_topic)
    TextView tvQuestionTopic;
    @BindView(R.id.tv_question_hint)
    TextView tvQuestionHint;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_my_result)
    TextView tvMyResult;
    @BindView(R.id.rv_question_options)
    RecyclerView rvQuestionOptions;
    @BindView(R.id.iv_assistant_sound_play_state)
    ImageView ivAssistantSoundPlayState;
    @BindView(R.id.tv_assistant_sound_play_time)
    TextView tvAssistantSoundPlayTime;
    @BindView(R.id.rl_question_assistant_sound)
    RelativeLayout rlQuestionAssistantSound;
    @BindView(R.id.tv_question_result_analyze)
    TextView tvQuestionResultAnalyze;
    @BindView(R.id.ll_question_analyze)
    LinearLayout llQuestionAnalyze;
    @BindView(R.id.iv_open_arrows)
    ImageView ivOpenArrows;
    @BindView(R.id.ll_switch_question_result_analyze)
    LinearLayout llSwitchQuestionResultAnalyze;
    @BindView(R.id.ll_question_favor)
    LinearLayout llQuestionFavor;
    @BindView(R.id.ll_question_assistant_sound_click)
    LinearLayout llQuestionAssistantSoundClick;
    @BindView(R.id.iv_question_favor_star)
    MyImageView ivQuestionFavorStar;
    @BindView(R.id.tv_question_favor_hint)
    TextView tvQuestionFavorHint;
    @BindView(R.id.nsv_question_result)
    NestedScrollView nsvQuestionResult;
    @BindView(R.id.tv_goto_question_original_sentence)
    TextView tvGotoQuestionOriginalSentence;

    /**
     * Frame animation taken from the play-state icon's background in onFirstVisible; started and
     * stopped by player state changes.
     */
    public AnimationDrawable assistantSoundAnimation;
    /**
     * Question data holding the type, options, valid answers, analysis, local audio paths and
     * total audio length in milliseconds.
     */
    public QuestionBean question;
    private String childQuestionCode;
    /**
     * Recorded attempt for this question; may be null, in which case the user answer is treated as
     * empty.
     */
    private TestResultProcessVosBean testResult;


    public QuestionResultFragment() {
        super();
    }

    /**
     * Stores every input in the arguments bundle so onCreate can read them back, including after
     * the system recreates the fragment.
     */
    public static QuestionResultFragment newInstance(
            String childQuestionCode, QuestionBean question,
            TestResultProcessVosBean testResult,
            boolean isFavor
    ) {
        QuestionResultFragment instance = new QuestionResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFavor", isFavor);
        bundle.putSerializable("QuestionBean", question);
        bundle.putSerializable("ChildQuestionCode", childQuestionCode);
        bundle.putSerializable("testResult", testResult);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be missing; then isFavor stays false and question stays null, and
        // onFirstVisible would fail on question.getType().
        Bundle args = getArguments();
        if (args != null) {
            isFavor = args.getBoolean("isFavor", false);
            childQuestionCode = args.getString("ChildQuestionCode");
            question = (QuestionBean) args.getSerializable("QuestionBean");
            testResult = (TestResultProcessVosBean) args.getSerializable("testResult");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onFirstVisible() {
        // Looks the icon up again and takes its background as an AnimationDrawable; the cast fails
        // if the layout gives the icon any other kind of background.
        ivAssistantSoundPlayState = (ImageView) getView().findViewById(R.id
                .iv_assistant_sound_play_state);
        assistantSoundAnimation = (AnimationDrawable) ivAssistantSoundPlayState.getBackground();

        String myResult = "";
        if (testResult != null) {
            myResult = testResult.getUserAnswer();
        }

        Gson gson = new Gson();
        // Wraps the stored answer text in brackets so Gson parses it as a JSON array; with no test
        // result this is "[]", which gives an empty list.
        String result = "[" + myResult + "]";
        ArrayList<String> listResult = gson.fromJson(result, ArrayList.class);
        // Hidden by default; only the table and multi-choice cases turn the hint back on.
        tvQuestionHint.setVisibility(View.GONE);
        RecyclerView.Adapter adapter = null;
        // A type not listed here leaves the adapter null, so the options list stays empty; the
        // sorting adapter is the only one not given the user's answers.
        switch (question.getType()) {
            case "listening_table":
                tvQuestionHint.setVisibility(View.VISIBLE);
                tvQuestionHint.setText(getString(R.string.table_question_hint));
                adapter = new TableResultAdapter(getActivity(), question.getStems(),
                        question.getOptions(),
                        question.getValidation().getValid_response().getValue(),
                        listResult);

                break;
            case "listening_sorting":
                adapter = new SortingAdapter(getActivity(), question.getOptions(),
                        question.getValidation().getValid_response().getValue());
                break;
            case "listening_single_choice":
                adapter = new SelectResultAdapter(getActivity(), question.getOptions(),
                        question.getValidation().getValid_response().getValue(),
                        listResult);
                break;
            case "listening_multi_choice":
                adapter = new SelectResultAdapter(getActivity(), question.getOptions(),
                        question.getValidation().getValid_response().getValue(),
                        listResult);
                // 特殊处理
                tvQuestionHint.setVisibility(View.VISIBLE);
                // The hint shows how many correct answers exist, e.g. valid values [A, C] give
                // "2".
                int multiAnswerCount = question.getValidation().getValid_response().getValue()
                        .size();
                tvQuestionHint.setVisibility(View.VISIBLE);
                tvQuestionHint
                        .setText(String.format(getString(R.string.multi_choice_number_hint),
                                "" + multiAnswerCount));
                break;
        }

        tvQuestionTopic
                .setText(QuestionIconUtils.createIconSpan(getActivity(), question.getType(),
                        question.getStem()));

        // 正确答案
        String rightResultValue = question.getValidation().getValid_response().getValue()
                .toString();
        // List.toString gives text like "[A, C]"; dropping the first and last characters and then
        // the spaces leaves "A,C", the same comma form the user answer is compared in below.
        rightResultValue = rightResultValue.substring(1, rightResultValue.length() - 1);
        rightResultValue = rightResultValue.replace(" ", "");
        String rightResult = String.format(getString(R.string.right_question_result_title),
                rightResultValue);
        tvRightResult.setText(rightResult);

        // 我的答案
        String myAnswer = "";
        if (testResult != null) {
            myAnswer = testResult.getUserAnswer();
        }

        // An empty or null answer shows "--" in the neutral color instead of red or green.
        if (TextUtils.isEmpty(myAnswer)) {
            myAnswer = "--";
            String myResultText = String.format(getString(R.string.my_question_result_title),
                    myAnswer);
            SpannableString spannableString = new SpannableString(myResultText);
            // Colors from index 6 to the end, so the first six characters of the formatted title
            // keep the default color and only the answer part is tinted.
            spannableString.setSpan(
                    new ForegroundColorSpan((getResources().getColor(R.color.black_FF424966))), 6,
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMyResult.setText(spannableString);
        } else {
            String myResultText = String.format(getString(R.string.my_question_result_title),
                    myAnswer);
            SpannableString spannableString = new SpannableString(myResultText);
            // 期望答案
            List<String> answerExpectValue = question.getValidation().getValid_response()
                    .getValue();
            // Splits the stored answer on commas; Arrays.asList never returns null, so the null
            // check below only matters for the expected list.
            List<String> answerRect = Arrays.asList(myAnswer.split(","));
            // Starts as a full match and is cleared on the first difference, so an empty expected
            // list leaves it green.
            int state = 1;// 0：不匹配 1：全部匹配
            if (answerExpectValue != null && answerRect != null) {
                if ((answerExpectValue.size() > 0) && (answerRect.size() > 0)) {
                    // Comparison is by position and order-sensitive: expected [A, C] with answer
                    // "A,C" stays 1 (green), while "C,A" fails at index 0 and "A" fails on length,
                    // both giving 0 (red).
                    if (answerExpectValue.size() == answerRect.size()) {
                        OUT:
                        for (int i = 0; i < answerExpectValue.size(); i++) {
                            String expect = answerExpectValue.get(i);
                            String rect = answerRect.get(i);
                            if (!expect.equals(rect)) {
                                state = 0;
                                break OUT;
                            }
                        }
                    } else {
                        state = 0;
                    }
                }
            }

            spannableString.setSpan(
                    new ForegroundColorSpan(
                            (getResources().getColor(state == 0 ? R.color.red_FFD0021B : R.color
                                    .green_FF6CBE57))), 6,
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMyResult.setText(spannableString);
        }

        LinearLayoutManager mLinearLayoutManager =
                new LinearLayoutManager(getActivity());
        rvQuestionOptions.setLayoutManager(mLinearLayoutManager);
        rvQuestionOptions.setAdapter(adapter);


        // Taking touch focus off the list and requesting focus on it is done after the adapter is
        // set.
        rvQuestionOptions.setFocusableInTouchMode(false);
        rvQuestionOptions.requestFocus();

        // Resets the accumulated time so the label starts from zero each time the page is first
        // shown.
        playedMillis = 0;
        // The audio row is shown only when there are at least two local files and a positive total
        // length; the label then reads zero over the total, converting milliseconds to seconds,
        // e.g. 95000 ms gives the formatted form of 95 s.
        if (question.getListenUrlLocalPath() == null ||
                question.getListenUrlLocalPath().size() < 2 ||
                question.getAllMP3Time() <= 0) {
            rlQuestionAssistantSound.setVisibility(View.GONE);
        } else {
            llQuestionAssistantSoundClick.setVisibility(View.VISIBLE);
            String begin = DateUtils.formatDuration(0);
            String end = DateUtils.formatDuration(question.getAllMP3Time() / 1000);
            tvAssistantSoundPlayTime.setText(begin + "/" + end);
        }
        tvQuestionResultAnalyze.setText(question.getAnalysis());
        // The analysis panel always starts collapsed with the down arrow; onViewClicked toggles
        // it.
        llQuestionAnalyze.setVisibility(View.GONE);
        ivOpenArrows.setBackgroundResource(R.drawable.icon_down_arrows);

        // Drops any player left from earlier playback before the page is rebuilt.
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.release();
            audioPlayer = null;
        }

        // Sets a static frame of the star animation directly, without animating, matching the
        // stored favorite state.
        if (isFavor) {
            ivQuestionFavorStar.setImageResource(R.drawable.anim_favor_star_00028);
        } else {
            ivQuestionFavorStar.setImageResource(R.drawable.anim_favor_star_00010);
        }
        // The activity decides whether this child question links to an original sentence; only
        // then is the jump link shown.
        if (((EvolutionQuestionResultActivity) getActivity()).hasListenRelation(
                childQuestionCode)) {
            showGotoOriginalSentence();
        } else {
            tvGotoQuestionOriginalSentence.setVisibility(View.GONE);
        }
    }


    /**
     * Updates the favorite state; with views bound it animates the star when set and shows a
     * static frame when cleared, and the hint offers the opposite action.
     */
    public void setFavor(boolean isFavor) {
        this.isFavor = isFavor;
        if (ivQuestionFavorStar != null && tvQuestionFavorHint != null) {
            if (this.isFavor) {
                ivQuestionFavorStar.loadAnimation(R.drawable.anim_favor_star, new
                        MyImageView.OnFrameAnimationListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onEnd() {
                                // The view may have been unbound by the time the animation ends,
                                // so the final frame is set only if the star still exists.
                                if (ivQuestionFavorStar != null) {
                                    ivQuestionFavorStar
                                            .setImageResource(R.drawable.anim_favor_star_00028);
                                }
                            }
                        });
                tvQuestionFavorHint.setText(getString(R.string.question_favor_hint_cancel_collect));
            } else {
                ivQuestionFavorStar.setImageResource(R.drawable.anim_favor_star_00010);
                tvQuestionFavorHint.setText(getString(R.string.question_favor_hint_add_collect));
            }
        } else {
            // With no bound views the state is written into the arguments, so a later onCreate
            // reads the new value instead of the one passed to newInstance.
            getArguments().putBoolean("isFavor", this.isFavor);
        }
    }


    @Override
    protected void onInvisible() {
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Shows a guide overlay under the key "QuestionResultFragment"; when it is dismissed, the
     * activity's app bar is collapsed and the page scrolls to the bottom.
     */
    @Override
    protected void initData() {
        OverlayHelper.showOverlay(getActivity(), R.layout.rl_guide_question_result,
                "QuestionResultFragment", new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        if (getActivity() != null) {
                            ((EvolutionQuestionResultActivity) getActivity()).collapseAppBar();
                        }
                        // Observable.timer emits on a background scheduler, so observeOn moves the
                        // 100 ms delayed scroll to the main thread where views may be changed.
                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        // The fragment's views may have been unbound during the
                                        // delay.
                                        if (nsvQuestionResult != null) {
                                            nsvQuestionResult.fullScroll(View.FOCUS_DOWN);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                }, null);
    }

    @Override
    public void onPause() {
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Views are unbound after the player is released; bound fields are null afterwards, which
        // is why callbacks in this class test them before use.
        super.onDestroyView();
        // 销毁的时候释放播放器
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.release();
            audioPlayer = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_question_result;
    }

    /**
     * Favorite state read from the arguments in onCreate and changed only through setFavor.
     */
    private boolean isFavor = false;

    @OnClick({R.id.ll_question_assistant_sound_click, R.id.ll_switch_question_result_analyze,
            R.id.tv_goto_question_original_sentence, R.id.ll_question_favor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_question_assistant_sound_click:
                replayFromStart();
                break;
            case R.id.ll_switch_question_result_analyze:
                // Toggles the analysis panel; opening it also shows a guide overlay for the
                // original-sentence link under its own key, followed by the same delayed scroll to
                // the bottom.
                int visibility = llQuestionAnalyze.getVisibility();
                if (visibility == View.VISIBLE) {
                    llQuestionAnalyze.setVisibility(View.GONE);
                    ivOpenArrows.setBackgroundResource(R.drawable.icon_down_arrows);
                } else {
                    llQuestionAnalyze.setVisibility(View.VISIBLE);
                    ivOpenArrows.setBackgroundResource(R.drawable.icon_up_arrows);
                    // 显示跳转原文的引导
                    OverlayHelper.showOverlay(getActivity(),
                            R.layout.rl_guide_goto_original_sentence, "GuideKeyGoToOriginalSentence",
                            new DismissCallback() {
                                @Override
                                public void onDismiss() {
                                    Observable.timer(100, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<Long>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(Long aLong) {
                                                    if (nsvQuestionResult != null) {
                                                        nsvQuestionResult
                                                                .fullScroll(View.FOCUS_DOWN);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                }
                            }, null);
                }
                break;
            // 跳转到原文
            case R.id.tv_goto_question_original_sentence:
                if (getActivity() == null) {
                    return;
                }
                ((EvolutionQuestionResultActivity) getActivity())
                        .openOriginalSentence(childQuestionCode);
                break;
            // 收藏、取消收藏
            case R.id.ll_question_favor:
                // 如果activity 为空，则不执行操作
                if (getActivity() == null) {
                    return;
                }
                // 如果网络不可用，提示网络错误
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    BaseApplication.toast(R.string.net_error);
                    return;
                }
                // The local isFavor is not flipped here; the activity is asked to toggle, and the
                // field changes only when setFavor or updateFavor is called.
                boolean newFavorState = !isFavor;
                ((EvolutionQuestionResultActivity) getActivity())
                        .toggleFavorite(childQuestionCode, newFavorState);
                break;
            default:
                break;
        }
    }

    public void updateFavor(boolean isFavor) {
        setFavor(isFavor);
    }

    public void showGotoOriginalSentence() {
        if (tvGotoQuestionOriginalSentence != null) {
            tvGotoQuestionOriginalSentence.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Main-thread handler used only for the one-second retry after playback starts.
     */
    private Handler handler5 = new Handler();
    /**
     * Milliseconds of all segments already finished, added to the current segment's progress for
     * the time label.
     */
    private int playedMillis = 0;
    /**
     * The single active player; replaced for each segment and set to null whenever it is released.
     */
    private SimpleIjkPlayer audioPlayer;

    /**
     * Releases any running player and restarts playback from the first file, so tapping during
     * playback starts over instead of overlapping.
     */
    public void replayFromStart() {
        playedMillis = 0;
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.release();
            audioPlayer = null;
        }
        playSegment(0);
    }

    // Plays the audio segments one after another, summing up the played time
    void playSegment(final int segment) {
        if (segment == 0) {
            playedMillis = 0;
        }

        audioPlayer = new SimpleIjkPlayer(getActivity());
        audioPlayer.setDataSource((String) question.getListenUrlLocalPath()
                .get(segment));
        audioPlayer.setListener(new PlaybackListener() {
            @Override
            public void onProgress(int progress) {
                // Progress of zero is ignored; otherwise the label shows total played time, e.g. a
                // finished 30000 ms first file plus 5000 ms into the second reads 35 s over the
                // total.
                if (tvAssistantSoundPlayTime != null && progress > 0) {
                    String begin = DateUtils.formatDuration((playedMillis + progress) / 1000);
                    String end = DateUtils.formatDuration(question.getAllMP3Time() / 1000);
                    tvAssistantSoundPlayTime.setText(begin + "/" + end);
                }
            }

            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 0: {
                        if (assistantSoundAnimation != null) {
                            assistantSoundAnimation.start();
                        }
                        break;
                    }
                    case 1: {
                        if (assistantSoundAnimation != null) {
                            assistantSoundAnimation.stop();
                        }
                        break;
                    }
                    case 3: {
                        if (assistantSoundAnimation != null) {
                            assistantSoundAnimation.stop();
                        }
                        break;
                    }
                    case 4: {
                        // On state 4 playback starts, and one second later it is started again if
                        // the player exists but is not playing.
                        audioPlayer.start();
                        // restart once more if playback has not begun after a second
                        handler5.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (audioPlayer != null && !audioPlayer.isPlaying()) {
                                    audioPlayer.start();
                                }
                                // Clears every pending callback and message on handler5, not only
                                // this runnable.
                                handler5.removeCallbacksAndMessages(null);
                            }
                        }, 1000);
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onCleanup() {
                // Adds the finished file's duration to the running total before the player is
                // released, then chains to the next file; after the last file nothing more plays
                // and the total stays as is.
                playedMillis += audioPlayer.getDuration();
                audioPlayer.pause();
                audioPlayer.release();
                audioPlayer = null;
                if (segment + 1 < question.getListenUrlLocalPath().size()) {
                    playSegment(segment + 1);
                }
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onDuration(int duration) {

            }
        });
    }
}
