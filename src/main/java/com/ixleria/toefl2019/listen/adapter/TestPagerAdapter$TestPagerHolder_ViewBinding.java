/*
 * Wires a TestPagerAdapter row holder to its layout and releases it again: the constructor looks
 * up the four views under the row's root view and stores them in the holder's fields, and unbind
 * clears them. The two are meant to run once each, in that order, and a second unbind throws.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TestPagerAdapter$TestPagerHolder_ViewBinding implements Unbinder {
  private TestPagerAdapter.TestPagerHolder target;

  @UiThread
  public TestPagerAdapter$TestPagerHolder_ViewBinding(TestPagerAdapter.TestPagerHolder target,
      View source) {
    AppMethodBeat.i(54378);
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing from
    // the layout or the view has another type, so a layout change shows up as soon as the holder
    // is created.
    target.tvItemLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_item_left_top, "field 'tvItemLeftTop'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvLookReport = Utils.findRequiredViewAsType(source, R.id.tv_look_report, "field 'tvLookReport'", TextView.class);
    target.tvRePractice = Utils.findRequiredViewAsType(source, R.id.tv_re_practice, "field 'tvRePractice'", TextView.class);
    AppMethodBeat.o(54378);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(54379);
    TestPagerAdapter.TestPagerHolder target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(54379);
      throw illegalStateException;
    }
    this.target = null;

    target.tvItemLeftTop = null;
    target.llContainer = null;
    target.tvLookReport = null;
    target.tvRePractice = null;
    AppMethodBeat.o(54379);
  }
}
