/*
 * Binds the guide ViewPager into GuidePageActivity and clears it again on unbind.
 */
package com.ixleria.toefl2019.home.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a ViewPager.
    target.viewPagerSplash = Utils.findRequiredViewAsType(source, R.id.view_pager_splash, "field 'viewPagerSplash'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerSplash = null;
  }
}
