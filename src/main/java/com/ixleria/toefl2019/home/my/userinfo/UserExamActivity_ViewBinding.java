/*
 * Connects UserExamActivity's annotated fields to views found by id in the given root, and makes
 * seven row layouts call the activity's onViewClicked. The constructor does all lookups and
 * listener setup at once. It keeps each clickable view so unbind can later remove its listener and
 * clear every field it set on the activity. unbind may run once; a second call throws.
 */
package com.ixleria.toefl2019.home.my.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class UserExamActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private UserExamActivity target;

  /**
   * Kept only so unbind can remove the click listeners, since the activity fields are cleared
   * first.
   */
  private View examTimeView;
  private View examTargetView;
  private View joinExamView;
  private View listeningView;
  private View speakingView;
  private View readingView;
  private View writingView;

  @UiThread
  public UserExamActivity_ViewBinding(UserExamActivity target, View source) {
      AppMethodBeat.i(53248);
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has the wrong type,
    // and the quoted description names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a LinearLayout before it is assigned.
    View viewll_exam_time = Utils.findRequiredView(source, R.id.ll_exam_time, "field 'llExamTime' and method 'onViewClicked'");
    target.llExamTime = Utils.castView(viewll_exam_time, R.id.ll_exam_time, "field 'llExamTime'", LinearLayout.class);
    examTimeView = viewll_exam_time;
    // The debouncing listener suppresses rapid repeated clicks and forwards to onViewClicked,
    // which tells the rows apart by view id.
    viewll_exam_time.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          AppMethodBeat.i(53230);
        target.onViewClicked(p0);
          AppMethodBeat.o(53230);
      }
    });
    target.tvExamTarget = Utils.findRequiredViewAsType(source, R.id.tv_exam_target, "field 'tvExamTarget'", TextView.class);
    View viewll_exam_target = Utils.findRequiredView(source, R.id.ll_exam_target, "field 'llExamTarget' and method 'onViewClicked'");
    target.llExamTarget = Utils.castView(viewll_exam_target, R.id.ll_exam_target, "field 'llExamTarget'", LinearLayout.class);
    examTargetView = viewll_exam_target;
    viewll_exam_target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          AppMethodBeat.i(53225);
        target.onViewClicked(p0);
          AppMethodBeat.o(53225);
      }
    });
    target.tvIsJoinExam = Utils.findRequiredViewAsType(source, R.id.tv_is_join_exam, "field 'tvIsJoinExam'", TextView.class);
    View viewll_is_join_exam = Utils.findRequiredView(source, R.id.ll_is_join_exam, "field 'llIsJoinExam' and method 'onViewClicked'");
    target.llIsJoinExam = Utils.castView(viewll_is_join_exam, R.id.ll_is_join_exam, "field 'llIsJoinExam'", LinearLayout.class);
    joinExamView = viewll_is_join_exam;
    viewll_is_join_exam.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          AppMethodBeat.i(53250);
        target.onViewClicked(p0);
          AppMethodBeat.o(53250);
      }
    });
    target.tvListening = Utils.findRequiredViewAsType(source, R.id.tv_listening, "field 'tvListening'", TextView.class);
    View viewll_listening = Utils.findRequiredView(source, R.id.ll_listening, "field 'llListening' and method 'onViewClicked'");
    target.llListening = Utils.castView(viewll_listening, R.id.ll_listening, "field 'llListening'", LinearLayout.class);
    listeningView = viewll_listening;
    viewll_listening.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          AppMethodBeat.i(53226);
        target.onViewClicked(p0);
          AppMethodBeat.o(53226);
      }
    });
    target.tvSpeaking = Utils.findRequiredViewAsType(source, R.id.tv_speaking, "field 'tvSpeaking'", TextView.class);
    View viewll_speaking = Utils.findRequiredView(source, R.id.ll_speaking, "field 'llSpeaking' and method 'onViewClicked'");
    target.llSpeaking = Utils.castView(viewll_speaking, R.id.ll_speaking, "field 'llSpeaking'", LinearLayout.class);
    speakingView = viewll_speaking;
    viewll_speaking.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          AppMethodBeat.i(53253);
        target.onViewClicked(p0);
          AppMethodBeat.o(53253);
      }
    });
    target.tvReading = Utils.findRequiredViewAsType(source, R.id.tv_reading, "field 'tvReading'", TextView.class);
    View viewll_reading = Utils.findRequiredView(source, R.id.ll_reading, "field 'llReading' and method 'onViewClicked'");
    target.llReading = Utils.castView(viewll_reading, R.id.ll_reading, "field 'llReading'", LinearLayout.class);
    readingView = viewll_reading;
    viewll_reading.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          AppMethodBeat.i(53228);
        target.onViewClicked(p0);
          AppMethodBeat.o(53228);
      }
    });
    target.tvWriting = Utils.findRequiredViewAsType(source, R.id.tv_writing, "field 'tvWriting'", TextView.class);
    View viewll_writing = Utils.findRequiredView(source, R.id.ll_writing, "field 'llWriting' and method 'onViewClicked'");
    target.llWriting = Utils.castView(viewll_writing, R.id.ll_writing, "field 'llWriting'", LinearLayout.class);
    writingView = viewll_writing;
    viewll_writing.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          AppMethodBeat.i(53252);
        target.onViewClicked(p0);
          AppMethodBeat.o(53252);
      }
    });
    // The total score label is bound last and has no click handler; the activity only sets its
    // text and visibility.
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
      AppMethodBeat.o(53248);
  }

  @Override
  @CallSuper
  public void unbind() {
      AppMethodBeat.i(53249);
    UserExamActivity target = this.target;
    // Only one unbind is allowed; the trace exit call runs before the throw so method tracing
    // stays balanced.
    if (target == null) {
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(53249);
      throw illegalStateException;
    }
    // Cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    // Every field the constructor assigned on the activity is cleared here, so using a view after
    // unbind gives a null reference.
    target.toolbarTitle = null;
    target.commonToolbar = null;
    target.tvExamTime = null;
    target.llExamTime = null;
    target.tvExamTarget = null;
    target.llExamTarget = null;
    target.tvIsJoinExam = null;
    target.llIsJoinExam = null;
    target.tvListening = null;
    target.llListening = null;
    target.tvSpeaking = null;
    target.llSpeaking = null;
    target.tvReading = null;
    target.llReading = null;
    target.tvWriting = null;
    target.llWriting = null;
    target.tvTotalScore = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    examTimeView.setOnClickListener(null);
    examTimeView = null;
    examTargetView.setOnClickListener(null);
    examTargetView = null;
    joinExamView.setOnClickListener(null);
    joinExamView = null;
    listeningView.setOnClickListener(null);
    listeningView = null;
    speakingView.setOnClickListener(null);
    speakingView = null;
    readingView.setOnClickListener(null);
    readingView = null;
    writingView.setOnClickListener(null);
    writingView = null;
      AppMethodBeat.o(53249);
  }
}
