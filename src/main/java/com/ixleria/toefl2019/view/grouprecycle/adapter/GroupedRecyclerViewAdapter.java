/*
 * Flattens groups into one list of rows: for each group a header if hasHeader, getChildrenCount
 * children, then a footer if hasFooter. getItemCount rebuilds a per-group table from the subclass,
 * and every position lookup walks that table, so lookups reflect the data as of the last count.
 * Binding splits each row back into group and child and calls the matching subclass method, adding
 * click listeners for headers and children.
 */
package com.ixleria.toefl2019.view.grouprecycle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List of groups, each laid out as an optional header, its children and an optional footer, one
 * after the other. Subclasses describe the groups; this class maps adapter positions to
 * (group, child) and back and routes binding and clicks.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_FOOTER = 1002;
    public static final int TYPE_CHILD = 1003;

    /** Per group: {hasHeader 0/1, children, hasFooter 0/1}. */
    private final List<int[]> structures = new ArrayList<>();
    /** The position of the last getItemViewType call, so onCreateViewHolder knows the row kind. */
    private int mTempPosition;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
    }

    /** Re-reads the group structure from the subclass. */
    public void structureChanged() {
        structures.clear();
        // Each call asks the subclass again about every group, so data changes show up on the next
        // count without being pushed here.
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            structures.add(new int[]{hasHeader(i) ? 1 : 0, getChildrenCount(i), hasFooter(i) ? 1 : 0});
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Rebuilding here is what refreshes the table that every position lookup below reads.
        structureChanged();
        int count = 0;
        for (int[] s : structures) {
            count += s[0] + s[1] + s[2];
        }
        return count;
    }

    /** Group of an adapter position, or -1 when it is past the end. */
    public int getGroupPositionForPosition(int position) {
        // Running totals of rows per group: with groups {1,2,1} and {0,3,0}, group 0 holds rows
        // 0-3 and group 1 rows 4-6, so position 5 fails 5 < 4 and passes 5 < 7, giving group 1.
        int start = 0;
        for (int g = 0; g < structures.size(); g++) {
            int[] s = structures.get(g);
            start += s[0] + s[1] + s[2];
            if (position < start) {
                return g;
            }
        }
        return -1;
    }

    /** Child index within its group of an adapter position, or -1 for a header or footer row. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        // Skips the group's start and its header: position 5 in group 1 gives 5 - 4 - 0 = 1, while
        // position 3, the footer of group 0, gives 3 - 0 - 1 = 2, not below its 2 children, so -1.
        int child = position - getPositionForGroupHeader(groupPosition) - structures.get(groupPosition)[0];
        return child >= 0 && child < structures.get(groupPosition)[1] ? child : -1;
    }

    /** Adapter position of a group's first row (its header when it has one). */
    public int getPositionForGroupHeader(int groupPosition) {
        // Sums the rows of all earlier groups, so group 1 of the example starts at 4.
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            int[] s = structures.get(g);
            start += s[0] + s[1] + s[2];
        }
        return start;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD: the kind of row at an adapter position. */
    public int judgeType(int position) {
        int group = getGroupPositionForPosition(position);
        int[] s = structures.get(group);
        int inGroup = position - getPositionForGroupHeader(group);
        // A header is the group's first row; a footer is the row right after the children, inGroup
        // 3 for group 0 of the example (1 + 2).
        if (s[0] == 1 && inGroup == 0) {
            return TYPE_HEADER;
        }
        return s[2] == 1 && inGroup == s[0] + s[1] ? TYPE_FOOTER : TYPE_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on RecyclerView asking for this position's type just before it creates a holder
        // for it.
        mTempPosition = position;
        int group = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            return getHeaderViewType(group);
        }
        if (type == TYPE_FOOTER) {
            // Footers get TYPE_FOOTER here; headers and children take their type from the
            // overridable methods below, given the row's group and child.
            return TYPE_FOOTER;
        }
        return getChildViewType(group, getChildPositionForPosition(group, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int type = judgeType(mTempPosition);
        // The row kind picks which layout getter runs, and the view type, possibly a subclass's
        // own, picks the layout within it.
        int layout = type == TYPE_HEADER ? getHeaderLayout(viewType)
                : type == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        final int group = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            // Listeners are set on every bind and capture group and child at bind time, so a
            // recycled holder reports its current row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerClicked(holder, group);
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            // Footers are bound without a click listener.
            onBindFooterViewHolder(holder, group);
        } else {
            final int child = getChildPositionForPosition(group, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childClicked(holder, group, child);
                }
            });
            onBindChildViewHolder(holder, group, child);
        }
    }

    void headerClicked(BaseViewHolder holder, int group) {
        if (mOnHeaderClickListener != null) {
            mOnHeaderClickListener.onHeaderClick(this, holder, group);
        }
    }

    void childClicked(BaseViewHolder holder, int group, int child) {
        if (mOnChildClickListener != null) {
            mOnChildClickListener.onChildClick(this, holder, group, child);
        }
    }

    /**
     * Default types; a subclass returning its own values gets them back as viewType in the layout
     * getters.
     */
    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
