/*
 * Binds the ad image, the launch layout and the countdown view into LaunchActivity and routes
 * clicks on each to onViewClicked. Each view is kept in a holder field so unbind can remove its
 * click listener, and unbind also clears the target's fields.
 */
package com.ixleria.toefl2019.home.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.CircleProgressBar;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View adViewHolder;

  private View launchViewHolder;

  private View progressViewHolder;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing and castView throws if the view has the wrong
    // type, so the layout must contain all three views.
    view = Utils.findRequiredView(source, R.id.iv_advertising, "field 'ivAdvertising' and method 'onViewClicked'");
    target.ivAdvertising = Utils.castView(view, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
    adViewHolder = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_launch, "field 'llLaunch' and method 'onViewClicked'");
    target.llLaunch = Utils.castView(view, R.id.ll_launch, "field 'llLaunch'", LinearLayout.class);
    launchViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_progress_bar, "field 'circleProgressBar' and method 'onViewClicked'");
    target.circleProgressBar = Utils.castView(view, R.id.circle_progress_bar, "field 'circleProgressBar'", CircleProgressBar.class);
    progressViewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvertising = null;
    target.llLaunch = null;
    target.circleProgressBar = null;

    // Removing the listeners keeps the views from calling back into the released activity.
    adViewHolder.setOnClickListener(null);
    adViewHolder = null;
    launchViewHolder.setOnClickListener(null);
    launchViewHolder = null;
    progressViewHolder.setOnClickListener(null);
    progressViewHolder = null;
  }
}
