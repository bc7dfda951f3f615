package com.ixleria.toefl2019.view.swipemenu;

/**
 * Callbacks of a list whose rows swipe open to a delete action.
 */
public interface onSwipeListener {
    void onItemDelete(int position);

    void onChildClick(int position, int childPosition);
}
