/*
 * Adds swipe-to-open child rows to the grouped adapter. Each bound child row is handed to a
 * SwipeItemManager, which asks this adapter (through its SwipeAdapter side, left to subclasses)
 * where the row's SwipeLayout is. Header and child clicks from the base class are forwarded to
 * optional listeners. The delete listener is only stored here for subclasses to call.
 */
package com.ixleria.toefl2019.view.grouprecycle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.ixleria.toefl2019.view.swipelayout.SwipeItemManager;

/**
 * Grouped list whose child rows swipe open (their SwipeLayout at getSwipeLayoutResourceId) to a
 * delete action, one row open at a time.
 */
public abstract class GroupedRecyclerViewSwipeAdapter extends GroupedRecyclerViewAdapter
        implements SwipeItemManager.SwipeAdapter {
    /**
     * Public and created with this adapter, so callers can close rows with closeAllItems or drop
     * recycled layouts; it calls back getSwipeLayoutResourceId for each bound row.
     */
    public final SwipeItemManager mItemManger = new SwipeItemManager(this);
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;
    /**
     * Protected so a subclass can call it from its own delete button; nothing in this class
     * invokes it.
     */
    protected OnChildDeleteClickListener mOnDeleteClickListener;

    public GroupedRecyclerViewSwipeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only child rows carry a SwipeLayout, so headers and footers never join the manager's
        // set. Binding after super sets the row's content first, then restores the open state of
        // this position.
        if (judgeType(position) == TYPE_CHILD) {
            mItemManger.bind(holder.itemView, position);
        }
    }

    @Override
    void headerClicked(BaseViewHolder holder, int group) {
        // With no listener set, the click is ignored.
        if (mOnHeaderClickListener != null) {
            mOnHeaderClickListener.onHeaderClick(this, holder, group);
        }
    }

    @Override
    void childClicked(BaseViewHolder holder, int group, int child) {
        if (mOnChildClickListener != null) {
            mOnChildClickListener.onChildClick(this, holder, group, child);
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void setOnChildDeleteClickListener(OnChildDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public interface OnChildDeleteClickListener {
        void onChildDeleteClick(GroupedRecyclerViewSwipeAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
