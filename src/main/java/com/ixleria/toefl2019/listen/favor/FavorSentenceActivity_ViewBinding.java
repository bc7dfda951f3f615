/*
 * Binds the activity's views from its layout and wires their clicks, then undoes this on unbind.
 * The constructor finds each required view by id and assigns it to the matching target field. It
 * gives listenChooseTv and chooseRl debounced click listeners that both call onViewClicked, and
 * keeps those two views so unbind can remove their listeners. unbind nulls the target reference
 * first, so a second call throws IllegalStateException.
 */
package com.ixleria.toefl2019.listen.favor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcRecyclerView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class FavorSentenceActivity_ViewBinding implements Unbinder {
  private FavorSentenceActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View listenChooseTvView;

  private View chooseRlView;

  @UiThread
  public FavorSentenceActivity_ViewBinding(final FavorSentenceActivity target, View source) {
    AppMethodBeat.i(54409);
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has
    // another type. The description string is used in that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.listenChooseTv, "field 'listenChooseTv' and method 'onViewClicked'");
    target.listenChooseTv = Utils.castView(view, R.id.listenChooseTv, "field 'listenChooseTv'", TextView.class);
    listenChooseTvView = view;
    // A debouncing listener ignores a click that arrives just after another click, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(54497);
        target.onViewClicked(v);
        AppMethodBeat.o(54497);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseRl, "field 'chooseRl' and method 'onViewClicked'");
    target.chooseRl = Utils.castView(view, R.id.chooseRl, "field 'chooseRl'", RelativeLayout.class);
    chooseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(54408);
        target.onViewClicked(v);
        AppMethodBeat.o(54408);
      }
    });
    target.orderRecycleView = Utils.findRequiredViewAsType(source, R.id.orderRecycleView, "field 'orderRecycleView'", NewLrcRecyclerView.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame_layout_favor_sentence, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
    AppMethodBeat.o(54409);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54410);
    FavorSentenceActivity target = this.target;
    // The target reference is the marker of an active binding; once nulled, a repeated unbind
    // fails here.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(54410);
      throw e;
    }
    this.target = null;

    target.toolbarTitle = null;
    target.commonToolbar = null;
    target.listenChooseTv = null;
    target.chooseRl = null;
    target.orderRecycleView = null;
    target.ptrClassicFrameLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    listenChooseTvView.setOnClickListener(null);
    listenChooseTvView = null;
    chooseRlView.setOnClickListener(null);
    chooseRlView = null;
    AppMethodBeat.o(54410);
  }
}
