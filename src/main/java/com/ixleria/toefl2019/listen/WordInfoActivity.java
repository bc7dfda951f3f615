/*
 * Shows one word's details passed in through the launching Intent: the word, its phonetic
 * notation, a list of explanations, a favourite star with a hint, and a control that plays the
 * pronunciation. onCreate reads the extras first, then creates the presenter and views, and
 * creates the audio player last. Tapping the favourite area asks the presenter to add or remove
 * the word. The outcome comes back as an EventMessage in handleMessage, which updates isFavor and
 * redraws the star. On leaving, by the back key or the toolbar home button, the word and its final
 * favourite state are returned as the activity result.
 */
package com.ixleria.toefl2019.listen;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.base.BaseActivity;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.listen.presenter.WordInfoPresenter;
import com.ixleria.toefl2019.model.WordInfoBean;
import com.ixleria.toefl2019.utils.NetworkUtil;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.utils.audio.AudioPlayer;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class WordInfoActivity extends BaseActivityOfDimen {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.tv_word_pop_word)
    TextView tvWordPopWord;
    @BindView(R.id.iv_word_favor_star)
    ImageView ivWordFavorStar;
    @BindView(R.id.tv_word_favor_hint)
    TextView tvWordFavorHint;
    @BindView(R.id.ll_word_favor)
    LinearLayout llWordFavor;
    @BindView(R.id.iv_word_phonetic_play)
    ImageView ivWordPhoneticPlay;
    @BindView(R.id.tv_word_phonetic_notation)
    TextView tvWordPhoneticNotation;
    @BindView(R.id.ll_word_phonetic_symbol)
    LinearLayout llWordPhoneticSymbol;
    @BindView(R.id.rv_word_explain)
    RecyclerView rvWordExplain;

    /**
     * Read from the "WordInfo" extra; initViews, the click handler and both exit paths read it
     * directly, so it must be present in the extras.
     */
    private WordInfoBean wordInfo;
    /**
     * Current favourite state, seeded from the "IsFavor" extra and changed afterwards only through
     * updateFavorState; it chooses the presenter call in toggleFavor and is returned as the
     * result.
     */
    private boolean isFavor;
    private WordInfoPresenter presenter;
    private AudioPlayer audioPlayer;
    /**
     * Frame animation on the play icon while audio plays; null when nothing is animating, which
     * onStop uses to decide whether the icon needs resetting.
     */
    private AnimationDrawable pronunciationAnim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(55016);
        super.onCreate(savedInstanceState);
        // Extras must be read before initViews, which fills the views from wordInfo and isFavor;
        // the presenter also exists before any click can reach toggleFavor.
        readIntentExtras();
        initPresenter();
        onReady();
        initViews();
        initAudioPlayer();
        AppMethodBeat.o(55016);
    }

    private void readIntentExtras() {
        AppMethodBeat.i(55017);
        Bundle b = getIntent().getExtras();
        // With no extras, wordInfo stays null and isFavor keeps its default of false.
        if (b != null) {
            wordInfo = (WordInfoBean) b.getSerializable("WordInfo");
            isFavor = b.getBoolean("IsFavor");
        }
        AppMethodBeat.o(55017);
    }

    private void initPresenter() {
        AppMethodBeat.i(55018);
        presenter = new WordInfoPresenter();
        presenter.attachView(this);
        AppMethodBeat.o(55018);
    }

    public void initViews() {
        AppMethodBeat.i(55019);
        this.getCommonPperation().setTitle("单词详情");

        tvWordPopWord.setText(wordInfo.getKeyWord());
        // The notation gets a fixed prefix, so a symbol "ˈwɔːtər" is shown as "美 ˈwɔːtər".
        tvWordPhoneticNotation.setText("美 " + wordInfo.getPhoneticSymbol());
        // 设置单词解释列表
        rvWordExplain.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        WordExplainAdapter adapter = new WordExplainAdapter(this, wordInfo.getKeyWordExplainVoList());
        rvWordExplain.setAdapter(adapter);

        // Draws the star and hint from the state read out of the extras.
        updateFavorState(isFavor);
        AppMethodBeat.o(55019);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(55020);
        // The player is released and the presenter detached before the base teardown; the null
        // checks cover a teardown that happens before either was created.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
        AppMethodBeat.o(55020);
    }

    @Override
    public void handleMessage(EventMessage msg) {
        AppMethodBeat.i(55021);
        // Only the four favourite-result codes are handled, as their toast texts show: the two
        // success codes set the new state, while the two failure codes only show a toast and leave
        // isFavor unchanged.
        super.handleMessage(msg);
        switch (msg.what) {
            case 900057:
                ToastUtils.showToast("单词添加收藏成功", Gravity.CENTER);
                updateFavorState(true);
                break;

            case 900058:
                ToastUtils.showToast("单词添加收藏失败", Gravity.CENTER);
                break;

            case 900059:
                ToastUtils.showToast("单词取消收藏成功", Gravity.CENTER);
                updateFavorState(false);
                break;

            case 900060:
                ToastUtils.showToast("单词取消收藏失败", Gravity.CENTER);
                break;

            default:
                break;
        }
        AppMethodBeat.o(55021);
    }

    void updateFavorState(boolean isFavor) {
        AppMethodBeat.i(55022);
        this.isFavor = isFavor;
        // The null checks let a late message still record isFavor after unbind has cleared the
        // view fields.
        if (ivWordFavorStar != null) {
            if (isFavor) {
                ivWordFavorStar.setBackgroundResource(R.drawable.icon_favor_star_yes);
            } else {
                ivWordFavorStar.setBackgroundResource(R.drawable.icon_favor_star_no);
            }
        }
        if (tvWordFavorHint != null) {
            if (isFavor) {
                tvWordFavorHint.setText(getString(R.string.word_favor_hint_yes));
            } else {
                tvWordFavorHint.setText(getString(R.string.word_favor_hint_no));
            }
        }
        AppMethodBeat.o(55022);
    }

    @OnClick({R.id.ll_word_favor, R.id.iv_word_phonetic_play, R.id.ll_word_phonetic_symbol})
    public void onViewClicked(View view) {
        AppMethodBeat.i(55023);
        switch (view.getId()) {
            case R.id.ll_word_favor:
                toggleFavor(wordInfo.getKeyWord());
                break;

            case R.id.iv_word_phonetic_play:
                playAudio(wordInfo.getPlayingUrl());
                break;

            case R.id.ll_word_phonetic_symbol:
                playAudio(wordInfo.getPlayingUrl());
                break;

            default:
                break;
        }
        AppMethodBeat.o(55023);
    }

    private void toggleFavor(String wordName) {
        AppMethodBeat.i(55024);
        // Recreates the presenter if it is missing, so a tap never reaches a null presenter.
        if (presenter == null) {
            initPresenter();
        }
        // A favourite word takes the updateWordState path and any other word takes addWordToBook;
        // isFavor is not changed here and only moves when handleMessage receives a success code.
        if (isFavor) {
            presenter.updateWordState(wordName);
        } else {
            presenter.addWordToBook(wordName);
        }
        AppMethodBeat.o(55024);
    }

    private void playAudio(String audioUrl) {
        AppMethodBeat.i(55025);
        // Without a network only a toast is shown and nothing plays; with one, the player is
        // created here if it does not exist yet.
        if (NetworkUtil.isNetworkAvailable(ToeflApp.getInstance())) {
            if (audioPlayer == null) {
                initAudioPlayer();
            }
            audioPlayer.play(audioUrl);
        } else {
            ToeflApp.toast(getString(R.string.net_error));
        }
        AppMethodBeat.o(55025);
    }

    private void initAudioPlayer() {
        AppMethodBeat.i(55026);
        audioPlayer = new AudioPlayer();
        audioPlayer.init(this, new AudioPlayer.PlayStateListener() {
            @Override
            public void onStart() {
                AppMethodBeat.i(54393);
                // Stops any animation left over from an earlier play so that two never run at
                // once, then swaps in the animated drawable and reads it back from the view to
                // start it.
                if (pronunciationAnim != null) {
                    pronunciationAnim.stop();
                    pronunciationAnim = null;
                }
                ivWordPhoneticPlay.setImageDrawable(getContext().getResources().getDrawable(R.drawable.animation_word_mp3_icon));
                pronunciationAnim = (AnimationDrawable) ivWordPhoneticPlay.getDrawable();
                pronunciationAnim.start();
                AppMethodBeat.o(54393);
            }

            @Override
            public void onStop() {
                AppMethodBeat.i(54394);
                // Resets the icon to its static frame only when an animation was running, so a
                // stop with no matching start leaves the icon alone.
                if (pronunciationAnim != null) {
                    pronunciationAnim.stop();
                    pronunciationAnim = null;
                    ivWordPhoneticPlay.setImageResource(R.drawable.icon_word_playing_3);
                }
                AppMethodBeat.o(54394);
            }

            @Override
            public void onError() {
                AppMethodBeat.i(54395);
                ToastUtils.showToast("糟糕！没查到", Gravity.CENTER);
                AppMethodBeat.o(54395);
            }
        });
        AppMethodBeat.o(55026);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(55027);
        // Hands the word and its final favourite state back with result code 10025, then closes
        // the screen with finish() rather than the base back handling.
        Intent intent = new Intent();
        intent.putExtra("key_target_word", wordInfo.getKeyWord());
        intent.putExtra("key_word_is_favor", isFavor);
        setResult(10025, intent);

        finish();
        AppMethodBeat.o(55027);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        AppMethodBeat.i(55028);
        VdsAgent.onOptionsItemSelected(this, item);
        // The home button returns the same result as onBackPressed; every other item goes to the
        // base class, and each path reports its boolean to VdsAgent before returning.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("key_target_word", wordInfo.getKeyWord());
            intent.putExtra("key_word_is_favor", isFavor);
            setResult(10025, intent);

            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            AppMethodBeat.o(55028);
            return true;
        } else {
            boolean result = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(result));
            AppMethodBeat.o(55028);
            return result;
        }
    }

    public void onReady() {

    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout resource this activity supplies to its base class.
        return R.layout.activity_word_info;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Turns each explanation entry into one row showing its getKeyWordZh text; the list reference
     * is kept as given, so its size at each getItemCount call decides the row count.
     */
    public class WordExplainAdapter extends RecyclerView.Adapter {

        private final BaseActivity activity;
        private final List<WordInfoBean.KeyWordExplainVoListBean> explainList;

        public WordExplainAdapter(BaseActivity activity, List<WordInfoBean.KeyWordExplainVoListBean> explainList) {
            this.activity = activity;
            this.explainList = explainList;
        }

        @NonNull
        @Override
        public WordExplainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            AppMethodBeat.i(54195);
            // Rows are inflated with the parent for layout params but not attached here;
            // RecyclerView attaches them itself.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_word_explain, viewGroup, false);
            WordExplainViewHolder holder = new WordExplainViewHolder(view);
            AppMethodBeat.o(54195);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            AppMethodBeat.i(54196);
            ((WordExplainViewHolder) viewHolder).explainText.setText(explainList.get(i).getKeyWordZh());
            AppMethodBeat.o(54196);
        }

        @Override
        public int getItemCount() {
            AppMethodBeat.i(54197);
            int size = explainList.size();
            AppMethodBeat.o(54197);
            return size;
        }

        public class WordExplainViewHolder extends RecyclerView.ViewHolder {

            /**
             * Looked up once per row so that binding only has to set the text.
             */
            public TextView explainText;

            public WordExplainViewHolder(@NonNull View itemView) {
                super(itemView);
                AppMethodBeat.i(54035);
                explainText = (TextView) itemView.findViewById(R.id.tv_word_explain_item);
                AppMethodBeat.o(54035);
            }
        }
    }
}
