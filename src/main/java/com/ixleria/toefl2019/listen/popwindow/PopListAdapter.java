/*
 * Base RecyclerView adapter for the popup lists. It shows one row per item, with a
 * subclass-supplied title. It keeps a single selected index that is drawn bold, recolored and
 * check-marked. The adapter acts as each row's listener, so a tap first moves the highlight and
 * then notifies the externally set listener. Subclasses implement only getItemTitle.
 */
package com.ixleria.toefl2019.listen.popwindow;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleria.toefl2019.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PopListAdapter<T> extends RecyclerView.Adapter implements ItemSelectListener{

    private List<T> items = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted until a selection is made.
     */
    private int selectedPosition = 0;
    protected ItemSelectListener listener;

    public PopListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        // Every row is rebound, so both the old and the new selection are redrawn.
        notifyDataSetChanged();
    }

    public void setListener(ItemSelectListener listener){
        this.listener = listener;
    }

    abstract public String getItemTitle(T item);

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            // The last row gets the bottom-rounded background. For example, with 4 items, position
            // 3 gives 3 + 1 == 4.
            if ((position + 1) == getItemCount()) {
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_bottom));
            } else {
                holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_middle));
            }
            T selectEntity = items.get(position);
            holder.titleView.setText(getItemTitle(selectEntity));
            if (position == selectedPosition){
                holder.titleView.setTextColor(context.getResources().getColor(R.color.c_3e4b82));
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.checkImage.setVisibility(View.VISIBLE);
            }else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.c_848ba2));
                holder.titleView.setTypeface(Typeface.DEFAULT);
                holder.checkImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favor_popwindow, parent, false);
        // The adapter passes itself as the listener, so taps go through onItemSelected below.
        return new ItemViewHolder(view, this);
    }

    @Override
    public void onItemSelected(int position) {
        // The highlight is updated and redrawn before the external listener runs, so the listener
        // sees the new selection.
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null){
            listener.onItemSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        this.bindItem((ItemViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
