/*
 * Plays one question's audio while showing its transcript, limited to chosen transcript lines.
 * onCreate reads the audio path, the transcript line list (JSON) and 1-based line numbers from the
 * intent extras. It then merges consecutive line numbers into time ranges, shows those ranges in a
 * horizontal selector, and keeps playback inside the selected range. The onCreate steps must run
 * in order: ranges need the extras, setupViews reads the first range, and the player listener uses
 * the ranges, the adapter and the seek bar. From then on the player's progress callback keeps the
 * adapter's selected range, the seek bar and the lyric view in step.
 */
package com.ixleria.toefl2019.question.result;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.QuestionOriginalSentenceBean;
import com.ixleria.toefl2019.question.result.navigation.OriginalSentenceAdapter;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.utils.audio.PlaybackListener;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;
import com.ixleria.toefl2019.view.lrcView.LrcBean;
import com.ixleria.toefl2019.view.lrcView.newLrcView.CenterLayoutManager;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuestionOriginalSentenceActivity extends BaseActivityOfDimen {
    /**
     * One entry per run of consecutive line numbers, in ascending order. Its indexes are the
     * positions used by the selector adapter and by onProgress.
     */
    private ArrayList<QuestionOriginalSentenceBean> sentences;
    private OriginalSentenceAdapter sentenceNumAdapter;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.iv_sentence_play_pause)
    ImageView ivSentencePlayOrPause;
    @BindView(R.id.lrcView)
    NewLrcView mLrcView;
    @BindView(R.id.pb_sentence_player)
    SeekBar pbSentencePlayer;
    @BindView(R.id.rv_sentence_num)
    RecyclerView rvSentenceNum;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_goto_back)
    TextView tvGotoBack;
    @BindView(R.id.tv_sentence_player_end_time)
    TextView tvSentencePlayerEndTime;
    @BindView(R.id.tv_sentence_player_star_time)
    TextView tvSentencePlayerStarTime;
    private SimpleIjkPlayer audioPlayer;
    private Bundle extras;
    /**
     * 1-based indexes into lrcList. buildSentenceRanges sorts this list in place, so later readers
     * see it sorted.
     */
    ArrayList<Integer> listenTypeScriptsRelation;
    /**
     * Transcript lines. Their start and end strings are parsed as integers and divided by 1000 for
     * display, so they are treated as milliseconds.
     */
    private List<LrcBean> lrcList;
    private String mp3Path;
    private String questionCode;
    private String questionName;
    private QuestionListResponse.ObjBean questionInfo;
    private String prePath;

    /**
     * Each step reads fields set by the one before it, so their order cannot change.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        AppMethodBeat.i(55869);
        super.onCreate(bundle);
        readIntentExtras();
        initSentences();
        setupViews();
        initPlayer();
        AppMethodBeat.o(55869);
    }

    /**
     * Every field here stays null when the intent has no extras.
     */
    private void readIntentExtras() {
        AppMethodBeat.i(55870);
        Bundle extras2 = getIntent().getExtras();
        if (extras2 != null) {
            this.extras = extras2;
            this.mp3Path = extras2.getString("Mp3Path");
            // The anonymous TypeToken subclass keeps the generic type List<LrcBean>, so Gson
            // builds LrcBean elements and not generic maps.
            this.lrcList = (List) new Gson().fromJson(extras2.getString("LrcDataJson"), new TypeToken<List<LrcBean>>() {
            }.getType());
            String string = extras2.getString("PrePath");

            prePath = string;
            this.questionCode = extras2.getString("questionCode");

            // When question info with a list is present, finds the entry whose code matches the
            // extra, takes its name, and writes name and code back into the extras bundle.
            if (!(this.questionInfo == null || this.questionInfo.getToeflQuestionInfoVoS() == null)) {
                Iterator<QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean> it = this.questionInfo.getToeflQuestionInfoVoS().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    QuestionListResponse.ObjBean.ToeflQuestionInfoVoSBean next = it.next();
                    if (next.getQuestionCode().equals(this.questionCode)) {
                        this.questionName = next.getQuestionName();
                        this.extras.putString("QuestionTitleName", this.questionName);
                        this.extras.putString("questionCode", next.getQuestionCode());
                        break;
                    }
                }
            }
            // Falls back to the title passed in the extras when the lookup above found no name.
            if (TextUtils.isEmpty(this.questionName)) {
                this.questionName = extras2.getString("QuestionTitleName");
            }
            // this.extras is the same bundle as extras2, so this reads the line numbers from the
            // intent.
            this.listenTypeScriptsRelation = this.extras.getIntegerArrayList("ListenTypescriptsRelation");
        }
        AppMethodBeat.o(55870);
    }

    private void initSentences() {
        AppMethodBeat.i(55871);
        buildSentenceRanges();
        AppMethodBeat.o(55871);
    }

    // Groups consecutive line numbers into ranges and turns each range into a start/end time span.
    private void buildSentenceRanges() {
        AppMethodBeat.i(55872);
        // Sorting first lets runs be found by comparing neighbours. For example, [7, 3, 4, 5, 9,
        // 10] becomes [3, 4, 5, 7, 9, 10] and groups into [3, 4, 5], [7] and [9, 10]; an empty
        // list gives no groups and no ranges.
        Collections.sort(this.listenTypeScriptsRelation);
        this.sentences = new ArrayList<>();
        ArrayList<ArrayList<Integer>> arrayList = new ArrayList<>();
        for (int i = 0; i < this.listenTypeScriptsRelation.size(); i++) {
            if (i == 0) {
                ArrayList<Integer> arrayList2 = new ArrayList<>();
                arrayList2.add(this.listenTypeScriptsRelation.get(i));
                arrayList.add(arrayList2);
            }
            if (i > 0) {
                // A value joins the current group only if it is exactly one more than the value
                // before it. A duplicate such as 4 after 4 therefore opens a new group [4].
                if (this.listenTypeScriptsRelation.get(i).intValue() - 1 == this.listenTypeScriptsRelation.get(i - 1).intValue()) {
                    arrayList.get(arrayList.size() - 1).add(this.listenTypeScriptsRelation.get(i));
                } else {
                    ArrayList<Integer> arrayList3 = new ArrayList<>();
                    arrayList3.add(this.listenTypeScriptsRelation.get(i));
                    arrayList.add(arrayList3);
                }
            }
        }
        Iterator<ArrayList<Integer>> it = arrayList.iterator();
        while (it.hasNext()) {
            ArrayList<Integer> next = it.next();
            QuestionOriginalSentenceBean questionOriginalSentenceBean = new QuestionOriginalSentenceBean();
            // Line numbers are 1-based, so subtracting 1 gives lrcList indexes. A range runs from
            // the start of its first line to the end of its last; group [3, 4, 5] uses
            // lrcList[2].start and lrcList[4].end.
            int intValue = next.get(0).intValue() - 1;
            int intValue2 = next.get(next.size() - 1).intValue() - 1;
            // Because the groups are ascending, once one reaches past the end of lrcList every
            // later group does too, so the loop stops and drops them. parseInt throws
            // NumberFormatException on a non-numeric start or end.
            if (intValue <= this.lrcList.size() - 1 && intValue2 <= this.lrcList.size() - 1) {
                questionOriginalSentenceBean.setStartTime(Integer.parseInt(this.lrcList.get(intValue).getStart()));
                questionOriginalSentenceBean.setEndTime(Integer.parseInt(this.lrcList.get(intValue2).getEnd()));
                this.sentences.add(questionOriginalSentenceBean);
            } else {
                break;
            }
        }
        AppMethodBeat.o(55872);
    }

    private void setupViews() {
        AppMethodBeat.i(55873);
        getCommonPperation().setTitle(this.questionName);
        this.mLrcView.setLrcList(this.lrcList, false);
        this.mLrcView.setShowTranslation(false);
        // Passes the same line numbers to the lyric view as 0-based indexes, so it can mark the
        // chosen lines.
        ArrayList<Integer> arrayList = new ArrayList<>();
        Iterator<Integer> it = this.listenTypeScriptsRelation.iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(it.next().intValue() - 1));
        }
        this.mLrcView.setSpecificItem(arrayList);

        // Orientation 0 is LinearLayoutManager's horizontal, and onScrolled casts this manager to
        // LinearLayoutManager.
        final CenterLayoutManager centerLayoutManager = new CenterLayoutManager(this, 0, false);
        this.rvSentenceNum.setLayoutManager(centerLayoutManager);

        this.sentenceNumAdapter = new OriginalSentenceAdapter(this, this.sentences, this.rvSentenceNum);
        // Choosing a range pauses the audio, seeks to the range start, updates the time labels and
        // seek bar maximum, and scrolls the selector to that item. Playback resumes only when play
        // is pressed.
        this.sentenceNumAdapter.setSentenceSelectedListener(new OriginalSentenceAdapter.OnSentenceSelectedListener() {
            @Override
            public void onSentenceSelected(int i) {
                AppMethodBeat.i(55797);
                QuestionOriginalSentenceActivity.this.audioPlayer.pause();
                QuestionOriginalSentenceActivity.this.audioPlayer.seekTo(((QuestionOriginalSentenceBean) QuestionOriginalSentenceActivity.this.sentences.get(i)).getStartTime());
                QuestionOriginalSentenceActivity.this.updateSentenceTime(QuestionOriginalSentenceActivity.this.sentences.get(i));
                centerLayoutManager.smoothScrollToPosition(QuestionOriginalSentenceActivity.this.rvSentenceNum, new RecyclerView.State(), i);
                AppMethodBeat.o(55797);
            }
        });
        this.rvSentenceNum.setAdapter(this.sentenceNumAdapter);

        // Needs at least one range; with none, get(0) throws IndexOutOfBoundsException.
        updateSentenceTime(this.sentences.get(0));
        this.rvSentenceNum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
                AppMethodBeat.i(55860);
                super.onScrollStateChanged(recyclerView, i);
                AppMethodBeat.o(55860);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
                AppMethodBeat.i(55861);
                super.onScrolled(recyclerView, i, i2);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                linearLayoutManager.findLastCompletelyVisibleItemPosition();
                linearLayoutManager.getItemCount();
                AppMethodBeat.o(55861);
            }
        });
        // With a single range there is nothing to choose between, so the selector is hidden.
        if (this.sentences.size() == 1) {
            this.rvSentenceNum.setVisibility(View.GONE);
        }
        AppMethodBeat.o(55873);
    }

    public void initPlayer() {
        AppMethodBeat.i(55874);
        this.audioPlayer = new SimpleIjkPlayer(this);
        this.audioPlayer.setDataSource(this.mp3Path);
        this.audioPlayer.getPlayer().setKeepInBackground(true);
        this.audioPlayer.setListener(new PlaybackListener() {
            @Override
            public void onReset() {
            }

            @Override
            public void onCleanup() {
            }

            // Once the duration is known, passes it to the lyric view and seeks to the first
            // range's start, so play begins inside the first range.
            @Override
            public void onDuration(int i) {
                AppMethodBeat.i(55850);
                QuestionOriginalSentenceActivity.this.mLrcView.mTerminatorTime = i;
                QuestionOriginalSentenceActivity.this.audioPlayer.seekTo(QuestionOriginalSentenceActivity.this.sentences.get(0).getStartTime());
                AppMethodBeat.o(55850);
            }

            // Loops the selected sentence: once playback passes its end, it jumps back to its start.
            @Override
            public void onProgress(int i) {
                AppMethodBeat.i(55851);
                // Uses the range at the adapter's current selection, so changing the selection
                // changes the bounds checked below.
                QuestionOriginalSentenceBean questionOriginalSentenceBean = QuestionOriginalSentenceActivity.this.sentences.get(QuestionOriginalSentenceActivity.this.sentenceNumAdapter.getSelectedPosition());
                // Before the end, the bar shows the offset within the range: for range 12000 to
                // 15500, progress 13000 sets 1000 of a maximum of 3500. At or past the end,
                // playback pauses, rewinds to the start and resets the bar, so a new play is
                // needed.
                if (i < questionOriginalSentenceBean.getEndTime()) {
                    QuestionOriginalSentenceActivity.this.pbSentencePlayer.setProgress(i - questionOriginalSentenceBean.getStartTime());
                } else {
                    QuestionOriginalSentenceActivity.this.audioPlayer.pause();
                    QuestionOriginalSentenceActivity.this.audioPlayer.seekTo(questionOriginalSentenceBean.getStartTime());
                    QuestionOriginalSentenceActivity.this.pbSentencePlayer.setProgress(0);
                }
                // The lyric view always gets the absolute playback time, not the offset within the
                // range.
                QuestionOriginalSentenceActivity.this.mLrcView.setChangeTime(i);
                AppMethodBeat.o(55851);
            }

            @Override
            public void onStateChanged(int i) {
                AppMethodBeat.i(55852);
                // State 0 shows the pause image, states 1 and 3 show the play image, and any other
                // state leaves the image unchanged.
                switch (i) {
                    case 0:
                        QuestionOriginalSentenceActivity.this.ivSentencePlayOrPause.setImageResource(R.drawable.selector_player_pause);
                        break;
                    case 1:
                        QuestionOriginalSentenceActivity.this.ivSentencePlayOrPause.setImageResource(R.drawable.selector_player_play);
                        break;
                    case 3:
                        QuestionOriginalSentenceActivity.this.ivSentencePlayOrPause.setImageResource(R.drawable.selector_player_play);
                        break;
                }
                AppMethodBeat.o(55852);
            }
        });
        AppMethodBeat.o(55874);
    }

    /**
     * The play/pause view toggles playback and does nothing while the player is null; the back
     * view finishes the activity.
     */
    @OnClick({R.id.tv_goto_back, R.id.iv_sentence_play_pause})
    public void onViewClicked(View view) {
        AppMethodBeat.i(55875);
        int id = view.getId();
        if (id != R.id.iv_sentence_play_pause) {
            if (id == R.id.tv_goto_back) {
                finish();
            }
        } else if (this.audioPlayer == null) {
            AppMethodBeat.o(55875);
            return;
        } else if (this.audioPlayer.isPlaying()) {
            this.audioPlayer.pause();
        } else {
            this.audioPlayer.start();
        }
        AppMethodBeat.o(55875);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(55876);
        // The null checks cover views or a player that were never set.
        super.onDestroy();
        if (this.mLrcView != null) {
            this.mLrcView.onDestroy();
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.release();
        }
        AppMethodBeat.o(55876);
    }

    /**
     * The labels show whole seconds by integer division, so 65500 ms displays as 65 seconds. The
     * seek bar maximum is the range length, which matches the offsets set in onProgress.
     */
    public void updateSentenceTime(QuestionOriginalSentenceBean questionOriginalSentenceBean) {
        AppMethodBeat.i(55877);
        this.tvSentencePlayerStarTime.setText(DateUtils.formatTimeWithSeparator(questionOriginalSentenceBean.getStartTime() / 1000, ":", true));
        this.tvSentencePlayerEndTime.setText(DateUtils.formatTimeWithSeparator(questionOriginalSentenceBean.getEndTime() / 1000, ":", true));
        this.pbSentencePlayer.setMax(questionOriginalSentenceBean.getEndTime() - questionOriginalSentenceBean.getStartTime());
        AppMethodBeat.o(55877);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_original_sentence;
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Passes each focus change to Matrix tracing after the normal handling.
        AppMethodBeat.at(this, z);
    }
}
