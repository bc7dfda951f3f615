/*
 * Shows a two-level topic tree as grouped rows. Each child of the held topic becomes a group
 * header showing its name, and each of that child's children becomes a numbered row with an
 * article count. All counts and texts are read directly from the held ObjBean on every bind.
 * setTopic replaces it and calls notifyDataSetChanged so every row is rebuilt. A null topic, or a
 * null children list, gives an empty list.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.TopicLabelListResponse;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TopicGroupAdapter extends GroupedRecyclerViewAdapter {

    Context context;

    /**
     * Held by reference. Changes made to it appear only after setTopic or another refresh.
     */
    private TopicLabelListResponse.ObjBean topic;

    public TopicGroupAdapter(Context context, TopicLabelListResponse.ObjBean topic) {
        super(context);
        this.context = context;
        this.topic = topic;

    }


    public void setTopic(TopicLabelListResponse.ObjBean topic) {
        AppMethodBeat.i(54373);
        this.topic = topic;
        notifyDataSetChanged();
        AppMethodBeat.o(54373);
    }


    @Override
    public int getGroupCount() {
        AppMethodBeat.i(54374);
        // Groups are the topic's direct children; zero when topic or its children list is null.
        int count = topic != null && topic.getChildren() != null ? topic.getChildren().size() : 0;
        AppMethodBeat.o(54374);
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AppMethodBeat.i(54375);
        // Zero when the topic, its children, or the selected group's children list is null.
        int count = topic != null && topic.getChildren() != null && topic.getChildren().get(groupPosition).getChildren() != null ? topic.getChildren().get(groupPosition).getChildren().size() : 0;
        AppMethodBeat.o(54375);
        return count;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    /**
     * No group has a footer here.
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_official_conversation_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_official_conversation_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_topic_label;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        AppMethodBeat.i(54376);
        View view = holder.itemView.findViewById(R.id.itemOfficialTitleTv);
        if (view != null && view instanceof TextView) {
            // The header shows only the group's name, without a count.
            TopicLabelListResponse.ObjBean.ChildrenBeanX bean = topic.getChildren().get(groupPosition);
            ((TextView) view).setText(bean.getName());
        }
        AppMethodBeat.o(54376);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54377);

        int len = childPosition + 1;

        // The last row in a group gets the bottom background and the others the middle one. Both
        // are set on every bind so that recycled rows stay correct.
        if (len == getChildrenCount(groupPosition)) {
            holder.itemView.findViewById(R.id.itemLabelContent).setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_bottom));
        } else {
            holder.itemView.findViewById(R.id.itemLabelContent).setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_middle));
        }

        TextView itemLabelTitleTv = holder.itemView.findViewById(R.id.itemLabelTitleTv);
        TextView itemLabelArrowTv = holder.itemView.findViewById(R.id.itemLabelArrowTv);

        TopicLabelListResponse.ObjBean.ChildrenBeanX.ChildrenBean topicItem = topic.getChildren().get(groupPosition).getChildren().get(childPosition);

        // Pads to two digits. childPosition 8 shows "09. " and childPosition 9 shows "10. ".
        if (childPosition >= 9) {
            itemLabelTitleTv.setText(len + ". " + topicItem.getName());
        } else {
            itemLabelTitleTv.setText("0" + len + ". " + topicItem.getName());
        }
        // For example, a count of 7 shows "共7篇".
        itemLabelArrowTv.setText("共" + topicItem.getCount() + "篇");

        AppMethodBeat.o(54377);
    }

}
