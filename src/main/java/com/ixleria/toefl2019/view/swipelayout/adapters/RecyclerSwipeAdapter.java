package com.ixleria.toefl2019.view.swipelayout.adapters;

import android.support.v7.widget.RecyclerView;

import com.ixleria.toefl2019.view.swipelayout.SwipeItemManager;

/**
 * Adapter whose rows hold a SwipeLayout; subclasses call mItemManger.bind in onBindViewHolder.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeItemManager.SwipeAdapter {
    public final SwipeItemManager mItemManger = new SwipeItemManager(this);
}
