package com.ixleria.toefl2019.view.scrollview;

public interface ObservableScrollViewCallbacks {
    /**
     * firstScroll is true for the first move after a finger went down; dragging while the finger
     * is on the view.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
