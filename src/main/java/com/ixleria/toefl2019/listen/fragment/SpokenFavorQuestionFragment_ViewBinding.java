/*
 * Butter Knife view binding for SpokenFavorQuestionFragment: the constructor assigns its four view
 * fields by id from the inflated view, and unbind clears them again, so those fields hold views
 * only between these two calls.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcRecyclerView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SpokenFavorQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SpokenFavorQuestionFragment target;

  @UiThread
  public SpokenFavorQuestionFragment_ViewBinding(SpokenFavorQuestionFragment target, View source) {
    AppMethodBeat.i(54548);
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type.
    target.orderRecycleView = Utils.findRequiredViewAsType(source, R.id.orderRecycleView, "field 'orderRecycleView'", NewLrcRecyclerView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame_layout_favor_question, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.floatTv = Utils.findRequiredViewAsType(source, R.id.floatTv, "field 'floatTv'", TextView.class);
    target.floatLl = Utils.findRequiredViewAsType(source, R.id.layout_float_header, "field 'floatLl'", LinearLayout.class);
    AppMethodBeat.o(54548);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54549);
    SpokenFavorQuestionFragment target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before throwing so the AppMethodBeat pair stays matched.
      AppMethodBeat.o(54549);
      throw e;
    }
    this.target = null;

    target.orderRecycleView = null;
    target.ptrClassicFrameLayout = null;
    target.floatTv = null;
    target.floatLl = null;
    AppMethodBeat.o(54549);
  }
}
