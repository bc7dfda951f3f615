/*
 * Fills the fragment's annotated view fields from a source view and clears them again on unbind.
 * Each lookup requires the view to exist with the stated type and fails otherwise. Each method is
 * bracketed by AppMethodBeat.i and AppMethodBeat.o calls that share an id.
 */
package com.ixleria.toefl2019.question.answering.Sorting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SortingQuestionFragment_ViewBinding implements Unbinder {
  private SortingQuestionFragment target;

  @UiThread
  public SortingQuestionFragment_ViewBinding(SortingQuestionFragment target, View source) {
    AppMethodBeat.i(55951);
    // The target is kept only so that unbind can clear its fields.
    this.target = target;

    target.tvQuestionTopic = Utils.findRequiredViewAsType(source, R.id.tv_select_question_topic, "field 'tvQuestionTopic'", TextView.class);
    target.ivAssistantSoundPlayState = Utils.findRequiredViewAsType(source, R.id.iv_assistant_sound_play_state, "field 'ivAssistantSoundPlayState'", ImageView.class);
    target.tvAssistantSoundPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_assistant_sound_play_time, "field 'tvAssistantSoundPlayTime'", TextView.class);
    target.rvQuestionSorting = Utils.findRequiredViewAsType(source, R.id.rv_question_sorting, "field 'rvQuestionSorting'", RecyclerView.class);
    target.llSunshade = Utils.findRequiredViewAsType(source, R.id.ll_sunshade, "field 'llSunshade'", LinearLayout.class);
    AppMethodBeat.o(55951);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(55952);
    SortingQuestionFragment target = this.target;
    // A second unbind finds target null and throws; the o call runs before the throw so each i has
    // its matching o.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(55952);
      throw exception;
    }
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.tvQuestionTopic = null;
    target.ivAssistantSoundPlayState = null;
    target.tvAssistantSoundPlayTime = null;
    target.rvQuestionSorting = null;
    target.llSunshade = null;
    AppMethodBeat.o(55952);
  }
}
