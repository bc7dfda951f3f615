/*
 * Shows the logged-in user's review statistics and links to the screens behind them. `initData`
 * either asks a presenter to load the data or, when logged out, writes placeholder text at once.
 * The loaded response arrives as an `EventMessage` in `handleMessage`, which stores it in
 * `reviewData` and redraws the counters through `updateReviewCounts`. Taps on the bound tiles open
 * history, wrong-answer, question and sentence screens directly. The word tile instead opens a web
 * page whose URL comes from the last stored response.
 */
package com.ixleria.toefl2019.home;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.my.userinfo.presenter.HomePagePresenter;
import com.ixleria.toefl2019.home.review.StudyHistoryActivity;
import com.ixleria.toefl2019.listen.favor.FavorQuestionActivityNew;
import com.ixleria.toefl2019.listen.favor.FavorSentenceActivity;
import com.ixleria.toefl2019.listen.favor.FavorWrongActivity;
import com.ixleria.toefl2019.model.HomeReviewResponse;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.view.textview.NumFontTextView;
import com.ixleria.toefl2019.webview.WebViewActivity;

/**
 * Implements `BaseView` so that the presenter attached here can report back, with results
 * delivered through `handleMessage`.
 */
public class ReviewFragment extends ViewPagerBaseFragment implements BaseView{

    @BindView(R.id.tv_study_record_count) NumFontTextView tvStudyRecordCount;
    @BindView(R.id.tv_today_record_count) NumFontTextView tvTodayRecordCount;
    @BindView(R.id.tv_error_note) TextView tvErrorNote;
    @BindView(R.id.tv_error_note_count) TextView tvErrorNoteCount;
    @BindView(R.id.tv_collect_question) TextView tvCollectQuestion;
    @BindView(R.id.tv_review_question) TextView tvReviewQuestion;
    @BindView(R.id.tv_collect_sentence) TextView tvCollectSentence;
    @BindView(R.id.tv_review_sentence) TextView tvReviewSentence;
    @BindView(R.id.tv_collect_word) TextView tvCollectWord;
    @BindView(R.id.tv_review_word) TextView tvReviewWord;
    @BindView(R.id.rl_practise_record2) RelativeLayout rlPractiseRecord2;
    @BindView(R.id.fl_errer_note) FrameLayout flErrerNote;
    @BindView(R.id.fl_question) FrameLayout flQuestion;
    @BindView(R.id.fl_sentence) FrameLayout flSentence;
    @BindView(R.id.fl_word) FrameLayout flWord;
    @BindView(R.id.sv_home_review) NestedScrollView svHomeReview;
    @BindView(R.id.v_go_practice) View vGoPractice;
    /**
     * Created lazily on the first logged-in `initData` and attached once. It is reused by later
     * calls and detached and cleared in `onDestroy`.
     */
    private HomePagePresenter presenter;

    @Override protected int getLayoutResId() {
        return R.layout.fragment_review;
    }

    /**
     * The most recent review response. It stays null until the first matching message, and
     * `openWordBook` also reads it for the word book URL.
     */
    private HomeReviewResponse reviewData;

    /**
     * Nothing is written to the views on the logged-in path. The counters change only when the
     * response reaches `handleMessage`, so until then they keep whatever text they had.
     */
    @Override protected void initData() {
        if (LoginUtil.isLoggedIn()){
            if (presenter == null){
                presenter = new HomePagePresenter();
                presenter.attachView(this);
            }
            presenter.loadHomeReview();
        }else {
            // If the user has logged out, a `reviewData` left from an earlier session is ignored.
            // `updateReviewCounts` checks login again and shows placeholders.
            updateReviewCounts();
        }
    }

    @Override public void handleMessage(EventMessage message) {
        // 8011: home review data loaded
        if (message.what == 8011) {
            // Data is stored only while the views are bound, because updateReviewCounts writes to
            // them. A message that arrives before binding is dropped.
            if (message.data != null && message.data instanceof HomeReviewResponse && tvErrorNote != null) {
                reviewData = (HomeReviewResponse) message.data;
                updateReviewCounts();
            }
        }
    }

    /**
     * Shows real counts only when the user is logged in, `reviewData` is non-null and its `obj` is
     * non-null. Otherwise every counter shows "--" in the same wording. For example,
     * `getErrorNoteCount()` returning 3 gives "当前错题 3 个". The views must be bound before this
     * runs.
     */
    private void updateReviewCounts() {
        if (LoginUtil.isLoggedIn() && reviewData != null && reviewData.getObj() != null){
            HomeReviewResponse.ObjBean obj = reviewData.getObj();
            // Concatenating with "" turns the value into text, so the `CharSequence` form of
            // `setText` is used.
            tvStudyRecordCount.setText(obj.getStudyRecordCount() + "");
            tvTodayRecordCount.setText(obj.getTodayRecordCount() + "");
            tvErrorNote.setText("当前错题 " + obj.getErrorNoteCount() + " 个");
            tvErrorNoteCount.setText("已消灭 " + obj.getCancelErrorNote() + " 个错题");
            tvCollectQuestion.setText("收藏题目 " + obj.getCollectQuestion() + " 个");
            tvReviewQuestion.setText("复习题目 " + obj.getReviewQuestion()+ " 个");
            tvCollectSentence.setText("收藏句子 " + obj.getCollectSentence()+ " 个");
            tvReviewSentence.setText("复习句子 " + obj.getReviewSentence()+ " 个");
            tvCollectWord.setText("收藏单词 " + obj.getCollectWord()+ " 个");
            tvReviewWord.setText("已掌握单词 " + obj.getMasteredword()+ " 个");
        }else {
            tvStudyRecordCount.setText("--");
            tvTodayRecordCount.setText("--");
            tvErrorNote.setText("当前错题 -- 个");
            tvErrorNoteCount.setText("已消灭 -- 个错题");
            tvCollectQuestion.setText("收藏题目 -- 个");
            tvReviewQuestion.setText("复习题目 -- 个");
            tvCollectSentence.setText("收藏句子 -- 个");
            tvReviewSentence.setText("复习句子 -- 个");
            tvCollectWord.setText("收藏单词 -- 个");
            tvReviewWord.setText("已掌握单词 -- 个");
        }
    }

    /**
     * fl_word does not open a screen directly. It goes through openWordBook, which needs a word
     * book URL.
     */
    @OnClick({R.id.rl_practise_record2, R.id.fl_errer_note, R.id.fl_question, R.id.fl_sentence, R.id.fl_word})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_practise_record2:
                getBaseActivity().openActivity(StudyHistoryActivity.class);
                break;
            case R.id.fl_errer_note:
                getBaseActivity().openActivity(FavorWrongActivity.class);
                break;
            case R.id.fl_question:
                getBaseActivity().openActivity(FavorQuestionActivityNew.class);
                break;
            case R.id.fl_sentence:
                getBaseActivity().openActivity(FavorSentenceActivity.class);
                break;
            case R.id.fl_word:
                openWordBook();
                break;
            default:
                break;
        }
    }

    /**
     * The presenter is detached before `super.onDestroy()` and then set to null, so a later
     * `initData` would create and attach a fresh one.
     */
    @Override public void onDestroy() {
        if (presenter != null){
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing when no response has arrived, `obj` is null, or the URL is null or empty. A tap
     * on the word tile before the data loads is therefore silently ignored.
     */
    private void openWordBook() {
        Bundle bundle = new Bundle();
        if (reviewData != null && reviewData.getObj() != null && !TextUtils.isEmpty(reviewData.getObj().getWordBookUrl())){
            // The URL and the two true flags travel together in one bundle, passed to
            // `openActivity` with `WebViewActivity`.
            bundle.putString("intent_key_url", reviewData.getObj().getWordBookUrl());
            bundle.putBoolean("intent_key_is_only_show_status_bar", true);
            bundle.putBoolean("intent_key_is_show_loading", true);
            getBaseActivity().openActivity(WebViewActivity.class, bundle);
        }
    }

    /**
     * Intentionally empty: no state is cleared and no load is cancelled when this page stops being
     * visible.
     */
    @Override protected void onInvisible() {}
}
