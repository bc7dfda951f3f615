/*
 * Tracks which adapter position is open, not which view, since recycled rows move between
 * positions. bind registers a row's SwipeLayout, sets its position and open state while detached
 * from the manager, then attaches the manager. Layouts report drag start, open and close through
 * onStartOpen, onOpen and onClose, and opening one closes every other shown layout. The set holds
 * each layout once.
 */
package com.ixleria.toefl2019.view.swipelayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps at most one row of a swipe list open: opening (or starting to drag) a row closes the
 * others, and a rebound row takes the open state of its position.
 */
public class SwipeItemManager {
    /** The adapter side: where a row's SwipeLayout is. */
    public interface SwipeAdapter {
        int getSwipeLayoutResourceId(int position);
    }

    private final SwipeAdapter adapter;
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();
    /**
     * -1 means no row is open.
     */
    private int openPosition = -1;

    public SwipeItemManager(SwipeAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(View itemView, int position) {
        // A row without that id is neither tracked nor given a swipe state.
        SwipeLayout layout = itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (layout == null) {
            return;
        }
        shownLayouts.add(layout);
        // Detached so the open or close below reports no onOpen or onClose, which would otherwise
        // close the other shown rows.
        layout.manager = null;
        layout.position = position;
        if (position == openPosition) {
            // A width of 0 means the row is not laid out yet; its bottom width is then 0, so
            // open(false) leaves it closed and the open is repeated after layout.
            if (layout.getWidth() == 0) {
                openWhenLaidOut(layout, position);
            }
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.manager = this;
    }

    private void openWhenLaidOut(final SwipeLayout layout, final int position) {
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                layout.removeOnLayoutChangeListener(this);
                // The row may have been rebound to another position, or the open row closed,
                // before its layout; it then keeps the state it was bound with.
                if (layout.position == position && openPosition == position) {
                    SwipeItemManager owner = layout.manager;
                    layout.manager = null;
                    layout.open(false);
                    layout.manager = owner;
                }
            }
        });
    }

    /**
     * Called when a drag is captured, before the row opens, so other rows close as soon as one is
     * grabbed.
     */
    void onStartOpen(SwipeLayout layout) {
        for (SwipeLayout other : shownLayouts) {
            if (other != layout) {
                other.close(true);
            }
        }
    }

    void onOpen(SwipeLayout layout) {
        openPosition = layout.position;
        onStartOpen(layout);
    }

    void onClose(SwipeLayout layout) {
        // Clears only when the closing row is the open one; closing other rows leaves the open
        // position as it is.
        if (openPosition == layout.position) {
            openPosition = -1;
        }
    }

    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    public void closeAllItems() {
        // Reset first so rows bound later come up closed too.
        openPosition = -1;
        for (SwipeLayout layout : shownLayouts) {
            layout.close(true);
        }
    }
}
