/*
 * Reports every ACTION_DOWN that reaches this layout's intercept stage to an optional
 * TouchClickListener. It always returns false, so the gesture still goes to the children as usual.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchRelativeLayout extends RelativeLayout {

    private TouchClickListener touchClickListener ;

    public InterceptTouchRelativeLayout(Context context) {
        super(context);
    }

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // getAction() is compared unmasked, so only the first finger's down matches. Later
        // pointers arrive as ACTION_POINTER_DOWN with an index packed into the value.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if(touchClickListener != null){
                    touchClickListener.touchClick();
                }

            }
        }
        // Never intercepting makes the listener a side notification only; the touched child still
        // receives and may consume the event.
        return false ;
    }

    public TouchClickListener getTouchClickListener() {
        return touchClickListener;
    }

    /**
     * 触摸屏幕后的点击事件
     */
    public void setTouchClickListener(TouchClickListener touchClickListener) {
        this.touchClickListener = touchClickListener;
    }

    public interface TouchClickListener{
        /**
         * 触摸屏幕后触发点击事件
         */
        void touchClick();
    }
}
