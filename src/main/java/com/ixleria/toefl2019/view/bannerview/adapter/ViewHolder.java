/*
 * Bare RecyclerView holder wrapping one inflated banner page, created by BannerAdapter for
 * convert.
 */
package com.ixleria.toefl2019.view.bannerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one banner page.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
