/*
 * Binds views of the favorite-question screen to the activity's fields by resource id and routes
 * clicks on listenChooseTv to onViewClicked through Butter Knife's debouncing listener. unbind
 * clears those fields and the click listener and may run once per binding; a second call throws.
 */
package com.ixleria.toefl2019.listen.favor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.CustomCourseCategoryTitleBar;
import com.ixleria.toefl2019.view.CustomViewPager;

public class FavorQuestionActivityNew_ViewBinding implements Unbinder {
  private FavorQuestionActivityNew target;

  private View listenChooseTvView;

  @UiThread
  public FavorQuestionActivityNew_ViewBinding(final FavorQuestionActivityNew target, View source) {
    this.target = target;

    View view;
    target.tblExerciseType = Utils.findRequiredViewAsType(source, R.id.tbl_exercise_type, "field 'tblExerciseType'", CustomCourseCategoryTitleBar.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.vpExerciseType = Utils.findRequiredViewAsType(source, R.id.vp_exercise_type, "field 'vpExerciseType'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.listenChooseTv, "field 'listenChooseTv' and method 'onViewClicked'");
    target.listenChooseTv = Utils.castView(view, R.id.listenChooseTv, "field 'listenChooseTv'", TextView.class);
    // Kept so unbind can detach the click listener after the activity's field is cleared.
    listenChooseTvView = view;
    // The debouncing listener drops repeat clicks that arrive before the current one is handled,
    // so a double tap cannot open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorQuestionActivityNew target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tblExerciseType = null;
    target.commonToolbar = null;
    target.vpExerciseType = null;
    target.listenChooseTv = null;

    listenChooseTvView.setOnClickListener(null);
    listenChooseTvView = null;
  }
}
