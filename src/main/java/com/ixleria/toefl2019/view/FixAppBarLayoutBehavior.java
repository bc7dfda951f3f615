/*
 * Extends the AppBarLayout behavior so that fling-driven nested scrolling stops as soon as the app
 * bar reaches either end of its range. Both nested-scroll callbacks first let the superclass move
 * the bar. They then pass the vertical delta to a shared check that reads the resulting offset.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("ALL")
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {

    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // dyUnconsumed is the part of the fling the scrolling child could not absorb, and that
        // part keeps pushing the bar.
        stopNestedScrollIfNeeded(dyUnconsumed, abl, target, type);

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) { // TYPE_NON_TOUCH 表示由Fling引起的scroll

            int curOffset = getTopAndBottomOffset();

            // An offset of 0 means fully expanded, and the negative total scroll range means fully
            // collapsed. With a range of 200, an offset of -200 and a dy of 5, the fling is
            // stopped on the target.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -abl.getTotalScrollRange())) {
                // 不能再向上或向下滚动了，停止滚动
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
