/*
 * Displays a table-style question as a list: each row shows one stem with up to four option
 * buttons, and each row allows at most one selected option. Selection is kept in two places that
 * must agree: each option bean's select flag, which drives how the row is drawn, and the
 * selectedOptions map, which drives the reported answers. A click goes to toggleOption, which
 * updates both, rebinds that row and sends the answered letters to the AnswerListener.
 * getSelectedLetters turns the map into letters in stem order.
 */
package com.ixleria.toefl2019.question.answering.table;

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
import com.ixleria.toefl2019.model.TableSmallQuestionBean;
import com.ixleria.toefl2019.question.answering.AnswerListener;
import com.ixleria.toefl2019.utils.NetworkUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableQuestionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TableSmallQuestionBean> stemItems;
    private final boolean multiSelect;
    /**
     * Maps a stem (row) index to the index of its selected option. A stem with nothing selected
     * has no key, so there is at most one entry per stem.
     */
    private HashMap<Integer, Integer> selectedOptions = new HashMap<>();
    private AnswerListener answerListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TableQuestionViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Builds one row item per stem, in the order of questionStems. Each item gets the option list
     * returned by its own NetworkUtil2.copyList call on the shared options, and select flags are
     * then set per item.
     */
    public TableQuestionAdapter(FragmentActivity activity, List<String> questionStems, List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> options, boolean oneMutiSelect) {
        context = activity;
        this.stemItems = new ArrayList<>();
        for (String stem : questionStems) {
            TableSmallQuestionBean questionItem = new TableSmallQuestionBean();
            questionItem.setOptions(NetworkUtil2.copyList(options));
            questionItem.setStrem(stem);
            stemItems.add(questionItem);
        }
        multiSelect = oneMutiSelect;
    }

    /**
     * Must be set before the first option click, because toggleOption calls the listener without
     * checking for null.
     */
    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }


    @NonNull
    public TableQuestionViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new TableQuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_table_question, parent, false));
    }


    /**
     * Rebuilds the whole row from the item's state on every bind, so rows rebound by
     * notifyItemChanged show the current selection.
     */
    public void bindViewHolder(@NonNull TableQuestionViewHolder holder, final int position) {
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The row number is 1-based, so position 0 shows "1.  " followed by the stem.
        holder.stemText.setText((position + 1) + ".  " + stemItems.get(position).getStrem());

        // Holders are recycled, so all four options are hidden first. Otherwise a row with two
        // options could still show the C and D views left over from an earlier row.
        holder.optionA.setVisibility(View.GONE);
        holder.optionB.setVisibility(View.GONE);
        holder.optionC.setVisibility(View.GONE);
        holder.optionD.setVisibility(View.GONE);

        //选项
        List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> options = stemItems.get(position).getOptions();
        // Only the first four options get a view. A fifth option is never shown and can't be
        // clicked.
        if (options.size() >= 1) {
            holder.optionA.setText(buildOptionLabel(position, 0));
            // The select flag picks the style: selected options get the dark background with white
            // text, others get the light background with dark text.
            if (options.get(0).isSelect()) {
                //选中状态
                holder.optionA.setBackgroundResource(R.drawable.bg_corner_ff424966_radius10);
                holder.optionA.setTextColor(context.getResources().getColor(R.color.w_FFFFFFFF));
            } else {
                holder.optionA.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
                holder.optionA.setTextColor(context.getResources().getColor(R.color.black_ff424966));
            }
            holder.optionA.setVisibility(View.VISIBLE);
            // The listener keeps the position from this bind. That stays correct because
            // toggleOption calls notifyItemChanged, which rebinds the row and replaces the
            // listener.
            holder.optionA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOption(position, 0);
                }
            });
        }
        if (options.size() >= 2) {
            holder.optionB.setText(buildOptionLabel(position, 1));
            if (options.get(1).isSelect()) {
                //选中状态
                holder.optionB.setBackgroundResource(R.drawable.bg_corner_ff424966_radius10);
                holder.optionB.setTextColor(context.getResources().getColor(R.color.w_FFFFFFFF));
            } else {
                holder.optionB.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
                holder.optionB.setTextColor(context.getResources().getColor(R.color.black_ff424966));
            }
            holder.optionB.setVisibility(View.VISIBLE);
            holder.optionB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOption(position, 1);
                }
            });
        }
        if (options.size() >= 3) {
            holder.optionC.setText(buildOptionLabel(position, 2));
            if (options.get(2).isSelect()) {
                //选中状态
                holder.optionC.setBackgroundResource(R.drawable.bg_corner_ff424966_radius10);
                holder.optionC.setTextColor(context.getResources().getColor(R.color.w_FFFFFFFF));
            } else {
                holder.optionC.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
                holder.optionC.setTextColor(context.getResources().getColor(R.color.black_ff424966));
            }
            holder.optionC.setVisibility(View.VISIBLE);
            holder.optionC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOption(position, 2);
                }
            });
        }
        if (options.size() >= 4) {
            holder.optionD.setText(buildOptionLabel(position, 3));
            if (options.get(3).isSelect()) {
                //选中状态
                holder.optionD.setBackgroundResource(R.drawable.bg_corner_ff424966_radius10);
                holder.optionD.setTextColor(context.getResources().getColor(R.color.w_FFFFFFFF));
            } else {
                holder.optionD.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
                holder.optionD.setTextColor(context.getResources().getColor(R.color.black_ff424966));
            }
            holder.optionD.setVisibility(View.VISIBLE);
            holder.optionD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleOption(position, 3);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 切换选项的选中状态，每个题干只保留一个选中项
     */
    public void toggleOption(int stemIndex, int optionIndex) {
        ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean optionBean = stemItems.get(stemIndex).getOptions().get(optionIndex);
        // Example: stem 2 has option 1 selected, so the map is {2:1}. Clicking option 3 takes the
        // else branch, clears option 1's flag, sets option 3 and makes the map {2:3}. Clicking
        // option 3 again takes this branch, clears its flag and removes key 2.
        if (optionBean.isSelect()) {
            optionBean.setSelect(false);
            selectedOptions.remove(stemIndex);
            notifyItemChanged(stemIndex);
        } else {
            // Clearing the previous choice before setting the new one keeps the flags in step with
            // the map, which holds only one index per stem.
            if (selectedOptions.containsKey(stemIndex)) {
                int selectedIndex = selectedOptions.get(stemIndex);
                stemItems.get(stemIndex).getOptions().get(selectedIndex).setSelect(false);
            }
            optionBean.setSelect(true);
            selectedOptions.put(stemIndex, optionIndex);
            notifyItemChanged(stemIndex);
        }
        // Runs after selecting and after deselecting, so the listener always sees the current
        // answered set.
        answerListener.onAnswersReady(getSelectedLetters());
    }

    @Override
    public int getItemCount() {
        return stemItems.size();
    }

    /**
     * 选项文字，首字符加粗
     */
    public SpannableString buildOptionLabel(int stemIndex, int optionIndex) {
        ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean optionBean = stemItems.get(stemIndex).getOptions().get(optionIndex);
        // For example, value "A" and label "text" give "A.text" with "A" in bold. The "." is
        // always added, so the string has at least one character and the 0..1 span below is always
        // in range.
        SpannableString spannableString = new SpannableString(optionBean.getValue() + "." + optionBean.getLabel());
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Walks the stems in row order and skips unanswered ones. The list length is therefore the
     * number of answered stems, not the number of stems. Example: stems 0 and 2 answered with
     * options 1 and 0 give ["B", "A"], and there is no entry for stem 1.
     */
    public List<String> getSelectedLetters() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < stemItems.size(); i++) {
            if (selectedOptions.containsKey(i)) {
                result.add(getOptionLetter(selectedOptions.get(i)));
            }
        }
        return result;
    }

    /**
     * Maps option indices 0–3 to "A"–"D". Any other index gives "".
     */
    public String getOptionLetter(int index) {
        switch (index) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            default:
                return "";
        }
    }


    /**
     * Holds the stem text and the four fixed option views for one row of item_table_question.
     */
    class TableQuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView stemText;
        public TextView optionA;
        public TextView optionB;
        public TextView optionC;
        public TextView optionD;

        public TableQuestionViewHolder(View itemView) {
            super(itemView);
            stemText = itemView.findViewById(R.id.tv_table_assistant_topic);
            optionA = itemView.findViewById(R.id.tv_assistant_table_a);
            optionB = itemView.findViewById(R.id.tv_assistant_table_b);
            optionC = itemView.findViewById(R.id.tv_assistant_table_c);
            optionD = itemView.findViewById(R.id.tv_assistant_table_d);
        }
    }
}
