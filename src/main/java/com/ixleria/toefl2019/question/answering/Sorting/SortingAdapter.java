/*
 * Adapter listing a sorting question's options, each row showing value, a dot and label with the
 * first character in bold. getValues reports the values in their current order as the answer. It
 * keeps the list it is given rather than a copy, so the fragment's in-place reordering of that
 * list is what getValues returns.
 */
package com.ixleria.toefl2019.question.answering.Sorting;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.ExamData;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序
 */
public class SortingAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the fragment, which swaps entries in place while dragging; its order is the
     * answer order.
     */
    public List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> items;
    private Context context;

    public SortingAdapter(FragmentActivity activity, List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindViewHolder((SortingViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public SortingViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        SortingViewHolder itemView = new SortingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sorting_question, parent, false));
        return itemView;
    }

    public void bindViewHolder(@NonNull SortingViewHolder holder, int position) {
        ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean item = items.get(position);

        // E.g. value A and label Dog give "A.  Dog"; only the first character is bolded, so a
        // longer value is bold only in its first letter.
        String content = item.getValue() + ".  " + item.getLabel();

        SpannableString texts = new SpannableString(content);
        texts.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//首字符加粗
        holder.itemText.setText(texts);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Collects values in list order, e.g. [B, A, C] after B is dragged above A.
     */
    public List<String> getValues() {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            values.add(items.get(i).getValue());
        }
        return values;
    }

    // ItemVH, holds the views
    class SortingViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public SortingViewHolder(@NonNull View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.tv_sorting_item);
        }
    }


}
