/*
 * Reports scrolls and touch phases to every registered callback, in the order added. A down seen
 * in onInterceptTouchEvent starts a gesture: it sets firstScroll and dragging and calls
 * onDownMotionEvent. Each scroll change is passed on with those flags, after which firstScroll
 * clears and the direction is derived from the previous y. An up or cancel in onTouchEvent clears
 * both flags and reports the last direction.
 */
package com.ixleria.toefl2019.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that reports its scroll position and touch phases to callbacks.
 */
public class ObservableScrollView extends ScrollView {
    /**
     * A callback added twice is called twice.
     */
    private final List<ObservableScrollViewCallbacks> callbacks = new ArrayList<>();
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callback) {
        callbacks.add(callback);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ObservableScrollViewCallbacks c : callbacks) {
            c.onScrollChanged(t, firstScroll, dragging);
        }
        // Cleared after the callbacks, so only the first scroll callback of a gesture sees true.
        if (firstScroll) {
            firstScroll = false;
        }
        // y going from 100 to 140 gives UP, from 140 to 120 gives DOWN, and an unchanged y gives
        // STOP.
        scrollState = t > prevScrollY ? ScrollState.UP : t < prevScrollY ? ScrollState.DOWN : ScrollState.STOP;
        prevScrollY = t;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is caught here because interception sees touches that go on to a child, which
        // onTouchEvent may never receive.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = dragging = true;
            for (ObservableScrollViewCallbacks c : callbacks) {
                c.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Both flags are cleared before the callbacks, so scrolls that continue after the lift
        // report dragging as false.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            firstScroll = false;
            for (ObservableScrollViewCallbacks c : callbacks) {
                c.onUpOrCancelMotionEvent(scrollState);
            }
        }
        return super.onTouchEvent(ev);
    }
}
