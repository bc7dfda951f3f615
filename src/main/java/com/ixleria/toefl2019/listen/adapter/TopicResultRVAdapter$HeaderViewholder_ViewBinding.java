/*
 * Binds the results list's header holder to its layout: the constructor finds three text views and
 * the HistogramView under the root view and assigns them to the holder. unbind drops the target
 * reference and those four fields.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.HistogramView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TopicResultRVAdapter$HeaderViewholder_ViewBinding implements Unbinder {
  private TopicResultRVAdapter.HeaderViewholder target;

  @UiThread
  public TopicResultRVAdapter$HeaderViewholder_ViewBinding(TopicResultRVAdapter.HeaderViewholder target,
      View source) {
    AppMethodBeat.i(54357);
    this.target = target;

    target.tvHistoryAnswer = Utils.findRequiredViewAsType(source, R.id.tv_history_answer, "field 'tvHistoryAnswer'", TextView.class);
    target.tvStudyResult = Utils.findRequiredViewAsType(source, R.id.tv_study_result, "field 'tvStudyResult'", TextView.class);
    // The histogram view is cast to HistogramView, so the layout must declare that type for this
    // id.
    target.histogram = Utils.findRequiredViewAsType(source, R.id.histogram, "field 'histogram'", HistogramView.class);
    target.tvAnswerDetail = Utils.findRequiredViewAsType(source, R.id.tv_answer_detail, "field 'tvAnswerDetail'", TextView.class);
    AppMethodBeat.o(54357);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54358);
    TopicResultRVAdapter.HeaderViewholder target = this.target;
    if (target == null) {
      // The trace exit is recorded before throwing, so the entry mark made at the top of unbind is
      // still closed on this early path.
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(54358);
      throw illegalStateException;
    }
    this.target = null;

    target.tvHistoryAnswer = null;
    target.tvStudyResult = null;
    target.histogram = null;
    target.tvAnswerDetail = null;
    AppMethodBeat.o(54358);
  }
}
