/*
 * Connects MainActivity's three @BindView fields to views in an inflated layout and clears them
 * again on unbind, as ButterKnife's Unbinder. The constructor looks up each view by id and assigns
 * it to the target. unbind nulls those fields and can be called only once.
 */
package com.ixleria.toefl2019.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    AppMethodBeat.i(52391);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message. The fields are therefore non-null once binding succeeds.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewPager_home, "field 'viewPagerHome'", CustomViewPager.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    AppMethodBeat.o(52391);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(52392);
    MainActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(52392);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is cleared before the fields, so a second unbind finds it null and
    // throws IllegalStateException.
    this.target = null;

    target.tabLayout = null;
    target.viewPagerHome = null;
    target.rlMain = null;
    AppMethodBeat.o(52392);
  }
}
