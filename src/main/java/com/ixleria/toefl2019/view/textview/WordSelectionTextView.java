package com.ixleria.toefl2019.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 用于选中一个英文单词
 */
public class WordSelectionTextView extends AppCompatTextView {
    /**
     * 当前触摸的X轴坐标
     */
    private float Tounch_X=0;
    /**
     * 当前触摸的Y轴坐标
     */
    private float Tounch_Y=0;

    public WordSelectionTextView(Context context) {
        super(context);
    }

    public WordSelectionTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }



    public WordSelectionTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }



    /**
     * Records every event's point before the framework handles it. On ACTION_UP both values are
     * reset to -1, so a long-click listener sees the press point while the finger is down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(56219);
        Tounch_X=event.getX();
        Tounch_Y=event.getY();

        if(event.getAction()== MotionEvent.ACTION_UP){
            Release();
        }
        boolean b = super.onTouchEvent(event);
        AppMethodBeat.o(56219);
        return b;
    }

    private void Release(){
        Tounch_X=-1;
        Tounch_Y=-1;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        AppMethodBeat.i(56220);
        super.setOnLongClickListener(l);
        AppMethodBeat.o(56220);
    }


    /**
     * 0 before any touch, and -1 after a touch has ended.
     */
    public float getTounch_X() {
        return Tounch_X;
    }


    public float getTounch_Y() {
        return Tounch_Y;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(56221);
        super.onDraw(canvas);
        drawSelectText(canvas);
        AppMethodBeat.o(56221);
    }

    private void drawSelectText(Canvas canvas) {
    }
}
