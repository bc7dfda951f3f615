/*
 * Scroll container that behaves exactly like NestedScrollView; its one override only wraps touch
 * handling in AppMethodBeat entry and exit calls.
 */
package com.ixleria.toefl2019.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PractiseFragmentScrollView extends NestedScrollView{


    /**
     * There is no Context-only constructor, so this view is built with attributes, as during
     * layout inflation.
     */
    public PractiseFragmentScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PractiseFragmentScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(53390);
        // The superclass result is held in a local so the exit marker can run before it is
        // returned.
        boolean result = super.onTouchEvent(ev);
        AppMethodBeat.o(53390);
        return result;
    }
}
