/*
 * A ScrollView that ignores fling gestures, advances its own Scroller each frame, and passes every
 * scroll change to one optional listener. A scroll change first goes through ScrollView's handling
 * and then to the listener, with the same four values.
 */
package com.ixleria.toefl2019.question.result;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class HoldTabScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;
    private Scroller scroller;

    public HoldTabScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        AppMethodBeat.i(55747);
        this.scroller = new Scroller(context);
        AppMethodBeat.o(55747);
    }

    /**
     * Both constructors create a Scroller, so computeScroll can rely on it being non-null.
     */
    public HoldTabScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        AppMethodBeat.i(55748);
        this.scroller = new Scroller(context);
        AppMethodBeat.o(55748);
    }

    // Flinging is disabled.
    @Override
    public void fling(int i) {
    }

    /**
     * While the scroller reports an animation in progress, each frame scrolls to its current x and
     * y and asks for another redraw, so computeScroll runs again until the animation ends.
     */
    @Override
    public void computeScroll() {
        AppMethodBeat.i(55749);
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
        AppMethodBeat.o(55749);
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and passing null stops
     * notifications.
     */
    public void setOnObservableScrollViewScrollChanged(OnScrollChangedListener onScrollChangedListener) {
        this.scrollListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        AppMethodBeat.i(55750);
        super.onScrollChanged(i, i2, i3, i4);
        // Reads the field into a local, so the null check and the call below use the same
        // listener.
        OnScrollChangedListener onScrollChangedListener = this.scrollListener;
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged2(i, i2, i3, i4);
        }
        AppMethodBeat.o(55750);
    }

    /**
     * Receives onScrollChanged's arguments unchanged: new horizontal and vertical offsets, then
     * the old ones.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged2(int i, int i2, int i3, int i4);
    }
}
