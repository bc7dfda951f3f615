/*
 * Treats a short press anywhere on the row as a click. The intercept stage stamps the time on
 * ACTION_DOWN. When ACTION_UP or ACTION_CANCEL arrives within 150 ms, it calls the LrcClick
 * listener and returns true. The timing only works while a child is receiving the gesture, because
 * the framework stops calling onInterceptTouchEvent once the layout handles the events itself.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LrcItemView extends LinearLayout {

    private long time ;
    public LrcItemView(Context context) {
        super(context);
    }

    public LrcItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LrcItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis() ;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(System.currentTimeMillis() - time < 150){
                    //为点击事件

                    if(lrcClick != null){
                        lrcClick.onClick(this);
                        // Returning true takes over the rest of the gesture, so the child is sent
                        // ACTION_CANCEL instead of completing its own click.
                        return true ;
                    }
                }
                break;

            default:
        }

        return false ;
    }

    public interface LrcClick{
        void onClick(View v) ;
    }

    private LrcClick lrcClick ;

    public void setLrcClick(LrcClick lrcClick) {
        this.lrcClick = lrcClick;
    }
}
