/*
 * Lists the direct children of one topic as numbered rows, each showing its name and article
 * count. Taps are reported by position to an OnLabelClickListener the caller sets. The first row
 * gets the top background plus a top margin, the last the bottom background, and the rest the
 * middle one. setTopic swaps the ObjBean and calls notifyDataSetChanged to rebind everything. A
 * null topic or children list shows no rows.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.TopicLabelListResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TopicLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Held by reference. getItemCount and the binder both read its children list on demand.
     */
    private TopicLabelListResponse.ObjBean topic;

    public  TopicLabelAdapter(Context context, TopicLabelListResponse.ObjBean topic) {
        this.context = context;
        this.topic = topic;
    }

    public void  setTopic(TopicLabelListResponse.ObjBean topic) {
        AppMethodBeat.i(54389);
        this.topic = topic;
        this.notifyDataSetChanged();
        AppMethodBeat.o(54389);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AppMethodBeat.i(54390);
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_label, null);
        LabelViewHolder labelViewHolder = new LabelViewHolder(view);
        AppMethodBeat.o(54390);
        return labelViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(54391);
        // Position 0 is checked first, so a single-row list gets the top style, not the bottom.
        // The other branches reset the margins to zero because a recycled view would otherwise
        // keep the first row's top margin.
        if (position == 0) {
            holder.itemView.findViewById(R.id.itemLabelContent).setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_top));
            RelativeLayout itemLabelContent = holder.itemView.findViewById(R.id.itemLabelContent);
            // The cast requires itemLabelContent's parent in item_topic_label to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLabelContent.getLayoutParams();
            params.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.x16), 0, 0);
            itemLabelContent.setLayoutParams(params);
        } else if (position + 1 == topic.getChildren().size()) {
            holder.itemView.findViewById(R.id.itemLabelContent).setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_bottom));
            RelativeLayout itemLabelContent = holder.itemView.findViewById(R.id.itemLabelContent);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLabelContent.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            itemLabelContent.setLayoutParams(params);
        } else {
            holder.itemView.findViewById(R.id.itemLabelContent).setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_middle));
            RelativeLayout itemLabelContent = holder.itemView.findViewById(R.id.itemLabelContent);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLabelContent.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            itemLabelContent.setLayoutParams(params);
        }
        TextView itemLabelTitleTv = holder.itemView.findViewById(R.id.itemLabelTitleTv);
        TextView itemLabelArrowTv = holder.itemView.findViewById(R.id.itemLabelArrowTv);

        TopicLabelListResponse.ObjBean.ChildrenBeanX topicItem = topic.getChildren().get(position);

        // Pads to two digits. Position 8 shows "09. " and position 9 shows "10. ".
        if (position >= 9) {
            itemLabelTitleTv.setText((position+1) + ". " + topicItem.getName());
        } else {
            itemLabelTitleTv.setText("0" + (position+1) + ". " + topicItem.getName());
        }
        itemLabelArrowTv.setText("共" + topicItem.getCount() + "篇");

        // A fresh click listener on each bind captures this row's position. The listener field is
        // read at click time, so setListener may be called after rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                AppMethodBeat.i(54372);
                // Passes the click to the analytics agent before the app's own handling.
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onLabelClick(position);
                }
                AppMethodBeat.o(54372);
            }
        });
        AppMethodBeat.o(54391);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(54392);
        int count = topic != null && topic.getChildren() != null ? topic.getChildren().size() : 0;
        AppMethodBeat.o(54392);
        return count;
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Optional; taps do nothing while it is null.
     */
    private OnLabelClickListener listener;

    public void setListener(OnLabelClickListener listener) {
        this.listener = listener;
    }



    /**
     * Receives the zero-based index of the tapped row in the topic's children list.
     */
    public interface OnLabelClickListener {
        void onLabelClick(int position);
    }
}
