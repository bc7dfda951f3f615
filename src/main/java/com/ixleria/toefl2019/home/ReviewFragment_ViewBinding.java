/*
 * Binds the review screen's views and clicks to a ReviewFragment and later clears them, using
 * ButterKnife's binder contract. The constructor looks up each view in source and stores it in a
 * field of the target. It also gives five container views a debounced click listener, and every
 * one of those listeners forwards to the target's single onViewClicked. Those five containers are
 * also kept in this binder's own fields. That lets unbind detach their listeners after it has
 * nulled the target's fields. unbind works only once: it clears this.target first, so a second
 * call throws.
 */
package com.ixleria.toefl2019.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.textview.NumFontTextView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ReviewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. A null value here is the sign that the
   * bindings were already cleared.
   */
  private ReviewFragment target;

  /**
   * The clickable containers are kept here as well as in the target. unbind nulls the target's
   * fields before it removes the listeners, so it still needs these references.
   */
  private View errorNoteView;

  private View questionView;

  private View wordView;

  private View sentenceView;

  private View practiseRecordView;

  @UiThread
  public ReviewFragment_ViewBinding(final ReviewFragment target, View source) {
    // Each AppMethodBeat.i call is matched by an AppMethodBeat.o call with the same id at every
    // exit of the method. The pair brackets the method for the tracing library.
    AppMethodBeat.i(53367);
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // class. The quoted description is used in the error message.
    target.tvErrorNote = Utils.findRequiredViewAsType(source, R.id.tv_error_note, "field 'tvErrorNote'", TextView.class);
    target.tvErrorNoteCount = Utils.findRequiredViewAsType(source, R.id.tv_error_note_count, "field 'tvErrorNoteCount'", TextView.class);
    // The view is found and cast in two steps because the same View is needed both as the typed
    // field and as the host for the click listener.
    view = Utils.findRequiredView(source, R.id.fl_errer_note, "field 'flErrerNote' and method 'onViewClicked'");
    target.flErrerNote = Utils.castView(view, R.id.fl_errer_note, "field 'flErrerNote'", FrameLayout.class);
    errorNoteView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another one in quick
    // succession, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(52389);
        // All five containers send their clicks to this one method. The target must tell them
        // apart from the View it receives, p0.
        target.onViewClicked(p0);
        AppMethodBeat.o(52389);
      }
    });
    target.tvCollectQuestion = Utils.findRequiredViewAsType(source, R.id.tv_collect_question, "field 'tvCollectQuestion'", TextView.class);
    target.tvReviewQuestion = Utils.findRequiredViewAsType(source, R.id.tv_review_question, "field 'tvReviewQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_question, "field 'flQuestion' and method 'onViewClicked'");
    target.flQuestion = Utils.castView(view, R.id.fl_question, "field 'flQuestion'", FrameLayout.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(52450);
        target.onViewClicked(p0);
        AppMethodBeat.o(52450);
      }
    });
    target.tvCollectSentence = Utils.findRequiredViewAsType(source, R.id.tv_collect_sentence, "field 'tvCollectSentence'", TextView.class);
    target.tvReviewSentence = Utils.findRequiredViewAsType(source, R.id.tv_review_sentence, "field 'tvReviewSentence'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_word, "field 'flWord' and method 'onViewClicked'");
    target.flWord = Utils.castView(view, R.id.fl_word, "field 'flWord'", FrameLayout.class);
    wordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(52438);
        target.onViewClicked(p0);
        AppMethodBeat.o(52438);
      }
    });
    target.tvCollectWord = Utils.findRequiredViewAsType(source, R.id.tv_collect_word, "field 'tvCollectWord'", TextView.class);
    target.tvReviewWord = Utils.findRequiredViewAsType(source, R.id.tv_review_word, "field 'tvReviewWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_sentence, "field 'flSentence' and method 'onViewClicked'");
    target.flSentence = Utils.castView(view, R.id.fl_sentence, "field 'flSentence'", FrameLayout.class);
    sentenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(52482);
        target.onViewClicked(p0);
        AppMethodBeat.o(52482);
      }
    });
    // vGoPractice is bound as a plain View. It gets no listener and is not kept by the binder, so
    // unbind only has to null it.
    target.vGoPractice = Utils.findRequiredView(source, R.id.v_go_practice, "field 'vGoPractice'");
    target.tvStudyRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_study_record_count, "field 'tvStudyRecordCount'", NumFontTextView.class);
    target.tvTodayRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_today_record_count, "field 'tvTodayRecordCount'", NumFontTextView.class);
    target.svHomeReview = Utils.findRequiredViewAsType(source, R.id.sv_home_review, "field 'svHomeReview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_practise_record2, "field 'rlPractiseRecord2' and method 'onViewClicked'");
    target.rlPractiseRecord2 = Utils.castView(view, R.id.rl_practise_record2, "field 'rlPractiseRecord2'", RelativeLayout.class);
    practiseRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(52445);
        target.onViewClicked(p0);
        AppMethodBeat.o(52445);
      }
    });
    AppMethodBeat.o(53367);
  }

  @CallSuper
  @Override
  public void unbind() {
    AppMethodBeat.i(53368);
    // The target is copied to a local so its fields can still be cleared after this.target is set
    // to null.
    ReviewFragment target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace is closed before the throw so that the exit marker is still recorded on this
      // path.
      AppMethodBeat.o(53368);
      throw e;
    }
    // this.target is cleared before any other work, so a second call to unbind throws instead of
    // running the rest twice.
    this.target = null;

    // Nulling the fragment's view fields stops it from holding on to a view hierarchy that has
    // been torn down.
    target.tvErrorNote = null;
    target.tvErrorNoteCount = null;
    target.flErrerNote = null;
    target.tvCollectQuestion = null;
    target.tvReviewQuestion = null;
    target.flQuestion = null;
    target.tvCollectSentence = null;
    target.tvReviewSentence = null;
    target.flWord = null;
    target.tvCollectWord = null;
    target.tvReviewWord = null;
    target.flSentence = null;
    target.vGoPractice = null;
    target.tvStudyRecordCount = null;
    target.tvTodayRecordCount = null;
    target.svHomeReview = null;
    target.rlPractiseRecord2 = null;

    // Each anonymous listener captures target. Removing the listeners breaks the link from the
    // views back to the fragment.
    errorNoteView.setOnClickListener(null);
    errorNoteView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    wordView.setOnClickListener(null);
    wordView = null;
    sentenceView.setOnClickListener(null);
    sentenceView = null;
    practiseRecordView.setOnClickListener(null);
    practiseRecordView = null;

    AppMethodBeat.o(53368);
  }
}
