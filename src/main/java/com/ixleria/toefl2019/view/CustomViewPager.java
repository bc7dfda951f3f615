/*
 * A ViewPager with two switches. setForbidScroll stops it from both intercepting and consuming
 * touches, which leaves the events to its children. setInterceptSwipeRight makes it take rightward
 * drags away from its children. The one-argument setCurrentItem jumps to a page without the
 * sliding animation.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * @Description: 能够控制是否允许viewpager 滑动
 */
public class CustomViewPager extends ViewPager {
    private boolean isForbidScroll = false;
    private int downX;
    /**
     * Distance in pixels a finger must move before it counts as a drag, taken from the platform's
     * ViewConfiguration.
     */
    private int mTouchSlop;
    private boolean isInterceptSwipeRight = false;

    public CustomViewPager(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setForbidScroll(boolean isForbidScroll) {
        this.isForbidScroll = isForbidScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // While scrolling is forbidden the pager returns false here, so it never consumes a touch
        // and cannot be dragged.
        if (!isForbidScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isForbidScroll) { //判断有没有禁止滑动，没有禁止滑动才需要控制swipe滑动
            int action = ev.getAction();

            switch (action) {
                // downX holds the raw screen x of the press, so later moves are compared against
                // it whatever the pager's own scroll offset is.
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getRawX();//获取手指按下时的点
                    break;
                // Example: with a touch slop of 16 px, a press at x 100 and a move to x 120 give
                // 20 > 16, so the gesture is taken. A leftward move never qualifies because the
                // difference is negative.
                case MotionEvent.ACTION_MOVE:
                    int currentX = (int) ev.getRawX();//获取手指当前的点
                    if (isInterceptSwipeRight) { //判断是否拦截向右滑动
                        if (currentX - downX > mTouchSlop) { //判断是否滑动超过了mTouchSlop。
                            return true;//拦截向右滑动
                        }
                    }

                    break;
            }
        }
        // Otherwise the pager defers to ViewPager's own decision; while scrolling is forbidden the
        // result is always false.
        return !isForbidScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        //去除页面切换时的滑动翻页效果
        setCurrentItem(item, false);
    }

    public boolean isInterceptSwipeRight() {
        return isInterceptSwipeRight;
    }

    public void setInterceptSwipeRight(boolean interceptSwipeRight) {
        isInterceptSwipeRight = interceptSwipeRight;
    }
}
