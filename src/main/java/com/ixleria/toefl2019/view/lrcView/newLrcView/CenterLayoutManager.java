/*
 * Lays out a RecyclerView as a linear list and replaces smooth scrolling so that the target item
 * ends up centered in the list instead of just visible. smoothScrollToPosition builds a
 * CenterSmoothScroller, which computes a center-to-center offset and a per-pixel speed. Targets
 * fewer than eight positions from the first visible item scroll four times slower per pixel than
 * longer jumps.
 */
package com.ixleria.toefl2019.view.lrcView.newLrcView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class CenterLayoutManager extends LinearLayoutManager {


    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        // Example: first visible item 10 and target 15 gives a distance of 5, under 8, so the
        // speed becomes 100 ms per inch instead of 25. A jump of 20 lines keeps the faster
        // default.
        if (Math.abs(position - findFirstVisibleItemPosition()) < 8){
            ((CenterSmoothScroller)smoothScroller).setMax(100);
        }
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        /**
         * Milliseconds per inch; 0 means unset, and calculateSpeedPerPixel then uses 25.
         */
        private float max = 0 ;

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and returns the shift that puts the view's midpoint on the
            // box's midpoint. For a box of 0..1000 and a view of 700..800 this gives 500 - 750 =
            // -250, moving the view 250 pixels toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }


        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return max>0?max / displayMetrics.densityDpi:25f / displayMetrics.densityDpi;
        }

        public void setMax(float max){
            this.max = max;
        }
    }

}
