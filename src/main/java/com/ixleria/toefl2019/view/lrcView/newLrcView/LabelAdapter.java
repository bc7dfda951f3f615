/*
 * Binds a list of FilterBean items to clickable text labels, showing each bean's name and marking
 * its selected state through the TextView's selected flag. Clicks are forwarded, with the bean and
 * its position, to the single OnLabelClickListener registered through setOnLabelClickListener. A
 * caller can refresh one aspect of a row by notifying a change with the payload UPDATE_STATE or
 * UPDATE_NAME. The payload overload then updates only that property and leaves the click listener
 * in place, while an empty payload list falls back to the full bind.
 */
package com.ixleria.toefl2019.view.lrcView.newLrcView;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.toefl2019.R;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelHolder> {

    private LayoutInflater inflater;
    private List<FilterBean> list;
    private Activity activity;
    private OnLabelClickListener onLabelClickListener;

    public final static int UPDATE_STATE = 101;//更新选中与不选中状态
    public final static int UPDATE_NAME = 102;//更新名称

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(inflater.inflate(R.layout.item_pos_type, parent, false));
    }

    public LabelAdapter(List<FilterBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(@NonNull final LabelHolder holder, int index) {
        // Uses the holder's adapter position rather than the index argument. The click listener
        // captures this value and the bean, so the listener receives the position as it was at
        // bind time.
        final int position = holder.getAdapterPosition();
        // A null list or a null entry leaves the holder's previous text, selected state and click
        // listener as they were.
        if (list != null && list.get(position) != null) {
            final FilterBean bean = list.get(position);
            holder.textView.setSelected(bean.isSelected());
            holder.textView.setText(bean.getName());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null)
                        onLabelClickListener.onClick(bean, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int index, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, index);
        } else if (payloads.get(0) instanceof Integer) {
            switch ((Integer) payloads.get(0)) {
                case UPDATE_STATE:
                    holder.textView.setSelected(list.get(index).isSelected());
                    break;
                case UPDATE_NAME:
                    holder.textView.setText(list.get(index).getName());
                    break;
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return list == null ? 0 : list.size();
    }

    final class LabelHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public LabelHolder(View view) {
            super(view);
            // The label view is the tv_type TextView inside the item_pos_type layout inflated in
            // onCreateViewHolder.
            textView = (TextView) view.findViewById(R.id.tv_type);
        }

    }

    public interface OnLabelClickListener {
        void onClick(FilterBean filterBean, int position);
    }
}
