/*
 * Puts a horizontal RecyclerView with a snap helper inside a RelativeLayout and drives it with one
 * posted Runnable. schedule() posts the turn 3 s ahead only while attached with more than one
 * page, and every turn reschedules itself. Touches, detaching and data changes cancel or restart
 * it. current is updated when scrolling settles and is passed to the indicator.
 */
package com.ixleria.toefl2019.view.bannerview.banner_view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixleria.toefl2019.view.bannerview.banner_view.indicator.ImageIndicator;

/**
 * Horizontal banner: one page at a time, swiped by hand or turned every 3 s while shown, after the
 * last page back to the first; an indicator marks the current page.
 */
public class BannerView extends RelativeLayout {
    static final long INTERVAL = 3000;
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private RecyclerView.Adapter<?> adapter;
    private ImageIndicator indicator;
    private float moveSpeed = 1f;
    /**
     * Page the indicator shows; set when a scroll settles, on a jump back to page 0, and on
     * adapter changes.
     */
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // With 3 pages, current 2 gives next 0: the pager jumps back to the first page
                // without animation and sets current directly.
                int next = (current + 1) % count;
                if (next == 0) {
                    pager.scrollToPosition(0);
                    setCurrent(0);
                } else {
                    LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
                            // Milliseconds per pixel: at 480 dpi and speed 1 about 0.21, so a
                            // 1080-pixel page takes about 225 ms; speed 2 halves it.
                            return 100f / metrics.densityDpi / moveSpeed;
                        }
                    };
                    scroller.setTargetPosition(next);
                    layoutManager.startSmoothScroll(scroller);
                }
            }
            // Rescheduling here keeps the loop going; schedule checks attachment and page count
            // again and posts nothing for a single page.
            schedule();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        // Snapping makes a fling or drag settle on a single page, so the first completely visible
        // item is the page shown.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 while no page is fully visible; current is then left unchanged.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) {
                        setCurrent(position);
                    }
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(final BannerAdapter<?> bannerAdapter) {
        adapter = bannerAdapter;
        pager.setAdapter(bannerAdapter);
        bannerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Any data change starts over at the first page with a fresh 3 s wait.
                setCurrent(0);
                pager.scrollToPosition(0);
                schedule();
            }
        });
        setCurrent(0);
        schedule();
    }

    /** Speed factor of the automatic page turn, 1 for normal. */
    public void setMoveSpeed(float speed) {
        moveSpeed = speed > 0 ? speed : 1f;
    }

    public void addIndicator(ImageIndicator imageIndicator) {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = imageIndicator;
        addView(imageIndicator);
        // Fills the new indicator with marks for the current page at once.
        setCurrent(current);
    }

    private void setCurrent(int position) {
        current = position;
        if (indicator != null) {
            indicator.show(adapter == null ? 0 : adapter.getItemCount(), position);
        }
    }

    private void schedule() {
        // Cancelling first leaves at most one turn pending, whichever path calls this.
        removeCallbacks(turn);
        if (isAttachedToWindow() && adapter != null && adapter.getItemCount() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No automatic turn while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Holding a finger down cancels the turn; lifting or cancelling the touch restarts the
            // full 3 s wait.
            removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
