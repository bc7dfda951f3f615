/*
 * Slides the surface horizontally with a ViewDragHelper, clamped between minus the bottom view's
 * width and 0. surfaceLeft mirrors the surface offset and is reapplied after each layout, so a
 * relayout keeps the row as it was. Settling after a release or a smooth open or close runs
 * through the settle runnable on each animation frame, and setOpened reports a change to the
 * manager when the helper goes idle or the surface jumps. Touches go to FrameLayout as taps until
 * a horizontal move passes the touch slop; then its gesture is cancelled, the parent stops
 * intercepting and the helper drags.
 */
package com.ixleria.toefl2019.view.swipelayout;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that slides its surface (the last child) to the left to uncover the bottom view (the first
 * child, e.g. a delete button) laid out at its right edge. Released past half of the bottom
 * view's width, or flung left, it opens; otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    /**
     * Left offset of the surface: 0 when closed, minus the bottom view's width when open.
     */
    private int surfaceLeft;
    private boolean opened;
    private boolean dragging;
    private float downX;
    /** Set by SwipeItemManager.bind: the adapter position and the manager of this row. */
    int position = -1;
    SwipeItemManager manager;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Needs at least two children; with one child, nothing can be dragged.
                return child == getSurfaceView() && getBottomView() != null;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (manager != null) {
                    // The manager closes the other rows as soon as this one is grabbed.
                    manager.onStartOpen(SwipeLayout.this);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // The drag range is the bottom view's width, 0 when there is none.
                return bottomWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a 200 px bottom view, left -250 becomes -200 and 30 becomes 0: the surface
                // never moves right or past the bottom width.
                return Math.max(-bottomWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceLeft = left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A fling left faster than the minimum velocity opens and a fling right closes;
                // otherwise position decides: with a 200 px bottom view, release at -120 opens
                // (below -100) and at -80 closes.
                boolean open = xvel < -dragHelper.getMinVelocity()
                        || (xvel <= dragHelper.getMinVelocity() && surfaceLeft < -bottomWidth() / 2);
                // True while the surface still has to move; the runnable then drives it frame by
                // frame.
                if (dragHelper.settleCapturedViewAt(open ? -bottomWidth() : 0, releasedChild.getTop())) {
                    postOnAnimation(settle);
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    // Any non-zero offset counts as open, and it is only reported once the helper
                    // is at rest.
                    setOpened(surfaceLeft != 0);
                }
            }
        });
    }

    View getSurfaceView() {
        // The last child is drawn on top, so it covers the bottom view.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int bottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    private void setOpened(boolean open) {
        // Only real changes reach the manager, so repeating open or close does not repeat
        // callbacks.
        if (opened != open) {
            opened = open;
            if (manager != null) {
                if (open) {
                    manager.onOpen(this);
                } else {
                    manager.onClose(this);
                }
            }
        }
    }

    public void open(boolean smooth) {
        slideTo(-bottomWidth(), smooth);
    }

    public void close(boolean smooth) {
        slideTo(0, smooth);
    }

    private void slideTo(int left, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // Smooth moves animate, and their opened state is set when the helper goes idle.
        // Otherwise, or when no move is needed, the surface jumps: abort stops any running settle
        // and the offset is applied at once.
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            postOnAnimation(settle);
            return;
        }
        dragHelper.abort();
        surface.offsetLeftAndRight(left - surface.getLeft());
        surfaceLeft = left;
        setOpened(left != 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            // Pins the bottom view to the right edge at its measured width, keeping its vertical
            // placement.
            bottomView.layout(getWidth() - bottomView.getMeasuredWidth(), bottomView.getTop(), getWidth(), bottomView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null) {
            // FrameLayout lays the surface out at 0, so the saved offset is reapplied to keep an
            // open row open.
            surface.offsetLeftAndRight(surfaceLeft);
        }
    }

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // Returns true while the surface is still moving, so the runnable reposts itself until
            // it settles.
            if (dragHelper.continueSettling(false)) {
                postOnAnimation(this);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new gesture resets the drag state; this path runs when a child such as a button got
        // the down.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        // Once the helper takes the gesture, the drag starts here, since later events no longer go
        // to the child.
        if (intercept && !dragging) {
            startDrag(ev);
        }
        return intercept;
    }

    /** A horizontal move past the touch slop: the row is dragged, no longer tapped or scrolled. */
    private void startDrag(MotionEvent ev) {
        dragging = true;
        // Stops a scrolling parent from taking the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // A cancel to FrameLayout's own handling keeps a pending click or long press on the row
        // from firing.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(ev.getX() - downX) > dragHelper.getTouchSlop()) {
            startDrag(ev);
        }
        // Moves reach the helper only while dragging; downs and ups always do, so the helper sees
        // where the gesture began and when it ends.
        if (action != MotionEvent.ACTION_MOVE || dragging) {
            dragHelper.processTouchEvent(ev);
        }
        // While not dragging, FrameLayout gets the events, so row clicks still work.
        if (!dragging) {
            super.onTouchEvent(ev);
        }
        // Always true so the rest of the gesture keeps coming here.
        return true;
    }
}
