/*
 * Binds the list, the pull-to-refresh layout and the detail button of an inflated layout to
 * TopicResultFragment's fields, and unbind nulls them again.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TopicResultFragment_ViewBinding implements Unbinder {
  private TopicResultFragment target;

  @UiThread
  public TopicResultFragment_ViewBinding(TopicResultFragment target, View source) {
    AppMethodBeat.i(54661);
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // is of another type.
    target.recyclerViewTopicResult = Utils.findRequiredViewAsType(source, R.id.recycler_view_topic_result, "field 'recyclerViewTopicResult'", RecyclerView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame_layout, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.btnLookDetail = Utils.findRequiredViewAsType(source, R.id.btn_look_detail, "field 'btnLookDetail'", Button.class);
    AppMethodBeat.o(54661);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54662);
    TopicResultFragment target = this.target;
    // Unbinding twice throws; the trace exit is recorded first so that it stays paired with the
    // entry.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(54662);
      throw localIllegalStateException;
    }
    // The target reference is cleared before its fields, which marks this binding as used.
    this.target = null;

    target.recyclerViewTopicResult = null;
    target.ptrClassicFrameLayout = null;
    target.btnLookDetail = null;
    AppMethodBeat.o(54662);
  }
}
