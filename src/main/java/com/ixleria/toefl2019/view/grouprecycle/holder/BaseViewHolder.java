package com.ixleria.toefl2019.view.grouprecycle.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the grouped lists' header, child and footer rows.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
