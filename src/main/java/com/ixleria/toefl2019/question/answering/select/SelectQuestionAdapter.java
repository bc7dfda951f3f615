/*
 * Shows a question's options as a list and tracks which ones are picked. Selection is stored in
 * two places that are kept in step: each OptionsBean's select flag, which bindHolder reads to
 * choose colours, and selectedPositions, which records adapter positions. A tap runs
 * toggleSelection, which updates both, refreshes the changed rows and passes the sorted letters
 * from getSelectedLabels to the AnswerListener. A maxSelect above 1 gives capped multi-select; 1
 * or less gives single-select, where a new tap replaces the old choice.
 */
package com.ixleria.toefl2019.question.answering.select;

import android.content.Context;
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
import com.ixleria.toefl2019.model.ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean;
import com.ixleria.toefl2019.question.answering.AnswerListener;
import com.ixleria.toefl2019.utils.QuestionIconUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectQuestionAdapter extends RecyclerView.Adapter {
    private Context context;
    public List<OptionsBean> options;
    public HashMap<Integer, String> labelMap = new HashMap<>();
    /**
     * Positions of the picked options, kept in tap order until getSelectedLabels sorts the list in
     * place; it must match the options whose select flag is set.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Above 1 means multi-select capped at this many picks; otherwise the list is single-select.
     */
    private int maxSelect;

    /**
     * Called after every toggle, so it must be set before the first tap or toggleSelection throws
     * a NullPointerException.
     */
    private AnswerListener listener;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((OptionViewHolder) holder, position);
    }

    public SelectQuestionAdapter(FragmentActivity context, List<OptionsBean> options, int maxSelect) {
        this.context = context;
        this.options = options;
        this.maxSelect = maxSelect;
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    @NonNull
    public OptionViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_question, parent, false));
    }

    public void bindHolder(@NonNull OptionViewHolder holder, int position) {
        OptionsBean optionsBean = options.get(position);
        // Row text is the option value, a dot and two spaces, then its label; the bold span covers
        // only the first character, so value A with label Paris gives "A.  Paris" with only A in
        // bold.
        SpannableString labelString = new SpannableString(optionsBean.getValue() + ".  " + optionsBean.getLabel());
        labelString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.label.setText(labelString);
        // Picked rows get the dark background with white text and other rows get the light one
        // with dark text, so a row's look follows its select flag after each notifyItemChanged.
        if (optionsBean.isSelect()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_ff424966_radius10);
            holder.label.setTextColor(context.getResources().getColor(R.color.w_FFFFFFFF));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
            holder.label.setTextColor(context.getResources().getColor(R.color.black_ff424966));
        }
        // The click uses the position this row was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position);
            }
        });

    }

    public void toggleSelection(int position) {
        if (maxSelect > 1) {
            // 多选
            if (options.get(position).isSelect()) {
                options.get(position).setSelect(false);
                // indexOf is needed because remove with an int argument removes by index, not by
                // value; with [3,1] stored, deselecting 1 finds index 1 and removes that entry.
                selectedPositions.remove(selectedPositions.indexOf(position));
                notifyItemChanged(position);
            } else {
                // At the cap, a tap on an unpicked option changes nothing, though the listener
                // below is still called; with maxSelect 2 and [0,2] picked, a tap on 3 is ignored.
                if (selectedPositions.size() < maxSelect) {
                    options.get(position).setSelect(true);
                    selectedPositions.add(position);
                    notifyItemChanged(position);
                }
            }
        } else {
            // 单选
            int allPosition = position;
            if (options.get(allPosition).isSelect()) {
                options.get(allPosition).setSelect(false);
                // In single mode at most one position is stored, so the current pick is always at
                // index 0.
                selectedPositions.remove(0);
                notifyItemChanged(allPosition);
            } else {
                // The tapped option is picked first, then any previous pick is cleared and
                // refreshed, and only then is the new position recorded.
                options.get(allPosition).setSelect(true);
                notifyItemChanged(allPosition);
                if (selectedPositions.size() > 0) {
                    Integer removeSelPosition = selectedPositions.get(0);
                    options.get(removeSelPosition).setSelect(false);
                    selectedPositions.remove(0);
                    notifyItemChanged(removeSelPosition);
                }
                selectedPositions.add(allPosition);
            }
        }
        // Every tap, including one ignored at the cap, reports the current sorted labels.
        listener.onAnswersReady(getSelectedLabels());


    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Holds the option's text view; the AppMethodBeat i and o calls share an id and bracket the
     * lookup.
     */
    class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public OptionViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(55990);
            label = itemView.findViewById(R.id.tv_sorting_item);
            AppMethodBeat.o(55990);
        }
    }

    public ArrayList<String> getSelectedLabels() {
        ArrayList<String> strings = new ArrayList<>();
        // Sorting in place changes selectedPositions itself, so later readers see ascending order
        // rather than tap order; taps on 2 then 0 yield letterAt(0) followed by letterAt(2).
        Collections.sort(selectedPositions);
        for (int i = 0; i < selectedPositions.size(); i++) {
            strings.add(QuestionIconUtils.letterAt(selectedPositions.get(i)));
        }
        return strings;
    }
}
