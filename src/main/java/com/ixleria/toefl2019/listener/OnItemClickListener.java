package com.ixleria.toefl2019.listener;

import android.view.View;

/**
 * Click on a list row: the row view and its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
