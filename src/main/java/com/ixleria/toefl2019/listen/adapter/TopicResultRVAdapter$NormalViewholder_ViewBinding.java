/*
 * Binds a TopicResultRVAdapter record row to its layout: the constructor finds the seven views the
 * row uses, including the swipe menu root and the divider, and assigns them to the holder, while
 * unbind clears the target and each field. The holder's constructor reads swipeMenuLayout's
 * background right after this binding runs, so that field must be filled here.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TopicResultRVAdapter$NormalViewholder_ViewBinding implements Unbinder {
  private TopicResultRVAdapter.NormalViewholder target;

  @UiThread
  public TopicResultRVAdapter$NormalViewholder_ViewBinding(TopicResultRVAdapter.NormalViewholder target,
      View source) {
    AppMethodBeat.i(54387);
    this.target = target;

    target.tvItemLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_item_left_top, "field 'tvItemLeftTop'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rlLeftItem = Utils.findRequiredViewAsType(source, R.id.rl_left_item, "field 'rlLeftItem'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    // vLine and swipeMenuLayout are held as plain View, so findRequiredView is used with no type
    // check and only the presence of the id is enforced.
    target.vLine = Utils.findRequiredView(source, R.id.v_line_topic_result_item, "field 'vLine'");
    target.swipeMenuLayout = Utils.findRequiredView(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
    AppMethodBeat.o(54387);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54388);
    TopicResultRVAdapter.NormalViewholder target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(54388);
      throw illegalStateException;
    }
    // Clearing the target before the fields means any later unbind call reaches the
    // IllegalStateException branch above.
    this.target = null;

    target.tvItemLeftTop = null;
    target.llContainer = null;
    target.rlLeftItem = null;
    target.tvDelete = null;
    target.llDelete = null;
    target.vLine = null;
    target.swipeMenuLayout = null;
    AppMethodBeat.o(54388);
  }
}
