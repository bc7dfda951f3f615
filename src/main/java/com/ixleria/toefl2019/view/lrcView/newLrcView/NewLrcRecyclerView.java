/*
 * Extends RecyclerView to track whether a finger is on the list, and on each new touch stops any
 * running scroll and tells a registered RemoveSmoothScroolRunner to drop its pending work.
 * isCanScroll reports false from the ACTION_DOWN that reaches onTouchEvent until ACTION_UP or
 * ACTION_CANCEL, so the owner can skip programmatic scrolls while the user holds the list. Neither
 * method consumes events itself: both hand every event on to RecyclerView.
 */
package com.ixleria.toefl2019.view.lrcView.newLrcView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class NewLrcRecyclerView extends RecyclerView {

    private boolean isDownAndMove;
    private boolean isFingerMove;
    private boolean isCanScroll = true;

    private RemoveSmoothScroolRunner removeSmoothScroolRunner;

    private final Context context;

    public NewLrcRecyclerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public NewLrcRecyclerView(Context context, @Nullable AttributeSet attrs) throws NoSuchFieldException, IllegalAccessException {
        super(context, attrs);
        this.context = context;
    }

    public NewLrcRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setRemoveSmoothScroolRunner(RemoveSmoothScroolRunner removeSmoothScroolRunner) {
        this.removeSmoothScroolRunner = removeSmoothScroolRunner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.d("NewLrcRecyclerView", "-----------" + e.getAction() + "-------------");
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("NewLrcRecyclerView", "ACTION_DOWN isFingerMove=" + isFingerMove + "   isDownAndMove=" + isDownAndMove);
                // Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL. isCanScroll() is
                // false between the two.
                if (!isDownAndMove)
                    isDownAndMove = true;
                Log.d("NewLrcRecyclerView", "ACTION_DOWN isFingerMove=" + isFingerMove + "   isDownAndMove=" + isDownAndMove);

                break;
            case MotionEvent.ACTION_MOVE:
                isFingerMove = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.d("NewLrcRecyclerView", "ActionUp_ isFingerMove=" + isFingerMove + "   isDownAndMove=" + isDownAndMove);
                isFingerMove = false;
                isDownAndMove = false;
                break;
        }
        // Every event still goes to RecyclerView, so dragging and flinging behave normally; the
        // flags only observe the gesture.
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Stopping here halts a fling or smooth scroll at its current offset, so the new touch
            // takes over from where the list is.
            stopScroll();
            // The owner, NewLrcView, registers itself here and cancels its delayed re-centering,
            // so that task cannot move the list during this touch.
            if (removeSmoothScroolRunner != null)
                removeSmoothScroolRunner.removeScroolRunner();
        }
        return super.onInterceptTouchEvent(e);
    }

    public boolean isCanScroll() {
        return !isDownAndMove;
    }

    /**
     * Package-private, so only classes in this package, such as NewLrcView, can register for the
     * ACTION_DOWN callback.
     */
    interface RemoveSmoothScroolRunner {
        void removeScroolRunner();
    }
}
