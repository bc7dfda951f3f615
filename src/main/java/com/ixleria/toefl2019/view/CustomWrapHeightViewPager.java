/*
 * A ViewPager whose height wraps its tallest child and whose swiping can be turned off with
 * setScanScroll. While swiping is off, touches are neither intercepted nor consumed.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomWrapHeightViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public CustomWrapHeightViewPager(Context context) {
        super(context);
    }

    public CustomWrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any exception from the ViewPager touch handling is swallowed, and the event is reported
        // as not handled.
        try {
            if (isCanScroll) {
                return super.onTouchEvent(ev);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (isCanScroll) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with the pager's width and an unspecified height, and the largest
        // measured height is then forced as an exact height spec. Example: children of 200 and 350
        // px give 350, and with no children the pager gets height 0. Only children currently
        // attached count, so pages the adapter has not created do not affect the height.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)
                height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
