/*
 * Shows the result of a table question: each stream becomes a numbered row listing up to four
 * options, with the correct option marked right and a differing user choice marked wrong. The
 * constructor turns the streams into TableSmallQuestionBean rows, each holding options from
 * NetworkUtil2.copyList. bindItem writes the text, resets every option view and applies the marks
 * through setOptionBackground, which maps option indexes 0 to 3 onto the four TextViews.
 * correctAnswers and userAnswers must hold an entry for every row, because bindItem reads them by
 * row position.
 */
package com.ixleria.toefl2019.question.result.e;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.model.TableSmallQuestionBean;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.QuestionIconUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row per stream, each offering the same option set. correctAnswers and userAnswers are read
 * by row index, one letter per row.
 */
public class TableResultAdapter extends RecyclerView.Adapter {

    private List<TableSmallQuestionBean> questions;
    private final List<String> correctAnswers;
    private final List<String> userAnswers;
    private Context context;
    private HashMap<Integer,Integer> positionMap;

    public TableResultAdapter(FragmentActivity fragmentActivity,
                          List<String> streams,
                          List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean
                                  .QuestionInfoBean.QuestionBean.OptionsBean>
                                  optionsBeans, List<String> correctAnswers, List<String> userAnswers) {
        AppMethodBeat.i(55839);
        this.positionMap = new HashMap<>();
        this.context = fragmentActivity;
        this.questions = new ArrayList<>();


        // Rows follow the order of streams, so row i pairs with entry i of correctAnswers and of
        // userAnswers. An empty streams list gives an empty table.
        for (String stream : streams) {
            TableSmallQuestionBean question=new TableSmallQuestionBean();
            question.setOptions(NetworkUtil2.copyList(optionsBeans));
            question.setStrem(stream);
            this.questions.add(question);
        }
        this.correctAnswers = correctAnswers;
        this.userAnswers = userAnswers;
        AppMethodBeat.o(55839);
    }

    @NonNull
    public TableViewHolder inflateViewHolder(@NonNull ViewGroup parent, int
            viewType) {
        AppMethodBeat.i(55840);
        TableViewHolder holder = new TableViewHolder(LayoutInflater.from(context).inflate(R.layout.item_table_question, parent, false));
        AppMethodBeat.o(55840);
        return holder;
    }

    public void bindItem(@NonNull TableViewHolder holder, int position) {
        AppMethodBeat.i(55841);
        // The height is set back to WRAP_CONTENT on every bind, so a reused view follows its new
        // content rather than any height left in its params.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The label is the one-based row number, a dot and the stream. For example, position 0
        // with stream "X" shows "1.X".
        holder.topic.setText((position + 1) + "." + questions.get(position).getStrem());

        // All four option views are hidden first, so a recycled row that showed four options does
        // not keep stale ones when this row has fewer.
        holder.optionA.setVisibility(View.GONE);
        holder.optionB.setVisibility(View.GONE);
        holder.optionC.setVisibility(View.GONE);
        holder.optionD.setVisibility(View.GONE);
        List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> list=questions.get(position).getOptions();
        // Each shown option gets the neutral background and text colour again, which wipes right
        // or error marks from a previous bind before the new marks are applied below. Options past
        // the fourth are never shown.
        if (list.size()>=1) {
            holder.optionA.setText(buildOptionText(position, 0));
            holder.optionA.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
            holder.optionA.setTextColor(context.getResources().getColor(R.color.black_ff424966));
            holder.optionA.setVisibility(View.VISIBLE);
        }
        if (list.size()>=2) {
            holder.optionB.setText(buildOptionText(position, 1));
            holder.optionB.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
            holder.optionB.setTextColor(context.getResources().getColor(R.color.black_ff424966));
            holder.optionB.setVisibility(View.VISIBLE);
        }
        if (list.size()>=3) {
            holder.optionC.setText(buildOptionText(position, 2));
            holder.optionC.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
            holder.optionC.setTextColor(context.getResources().getColor(R.color.black_ff424966));
            holder.optionC.setVisibility(View.VISIBLE);
        }
        if (list.size()>=4) {
            holder.optionD.setText(buildOptionText(position, 3));
            holder.optionD.setBackgroundResource(R.drawable.bg_corner_fff1f3fa_radius10);
            holder.optionD.setTextColor(context.getResources().getColor(R.color.black_ff424966));
            holder.optionD.setVisibility(View.VISIBLE);
        }

        String correctAnswer = correctAnswers.get(position);
        String userAnswer = userAnswers.get(position);
        // indexOfLetter turns an answer letter into an option index. The correct option is marked
        // first, and the user's choice is marked only when its letter differs, so a right answer
        // shows just one right mark.
        int correctPosition = QuestionIconUtils.indexOfLetter(correctAnswer);
        //检查答案是否正确
        setOptionBackground(correctPosition, true, holder);
        // Example: if the correct letter maps to 1 and the user's to 3, optionB is marked right
        // and optionD wrong; equal letters leave only optionB marked. equals is called on the
        // correct answer, so that entry must be non-null.
        if (!correctAnswer.equals(userAnswer)) {
            int userPosition = QuestionIconUtils.indexOfLetter(userAnswer);
            setOptionBackground(userPosition, false, holder);
        }
        AppMethodBeat.o(55841);
    }

    /**
     * Always returns the base value, so the adapter has a single view type and the cast to
     * TableViewHolder in onBindViewHolder holds.
     */
    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(55842);
        int itemViewType = super.getItemViewType(position);
        AppMethodBeat.o(55842);
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(55843);
        int size = questions.size();
        AppMethodBeat.o(55843);
        return size;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(55846);
            bindItem((TableViewHolder) holder, position);
        AppMethodBeat.o(55846);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(55847);
        TableViewHolder holder = inflateViewHolder(parent, viewType);
        AppMethodBeat.o(55847);
        return holder;
    }

    /**
     * Holds the topic view and exactly four option views, which caps how many options a row can
     * show.
     */
    class TableViewHolder extends RecyclerView.ViewHolder {
        public TextView topic;
        public TextView optionA;
        public TextView optionB;
        public TextView optionC;
        public TextView optionD;

        public TableViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(55848);
            topic = itemView.findViewById(R.id.tv_table_assistant_topic);
            optionA = itemView.findViewById(R.id.tv_assistant_table_a);
            optionB = itemView.findViewById(R.id.tv_assistant_table_b);
            optionC = itemView.findViewById(R.id.tv_assistant_table_c);
            optionD = itemView.findViewById(R.id.tv_assistant_table_d);
            AppMethodBeat.o(55848);
        }
    }

    /**
     * Builds the same "value.  label" text as the option rows, bolding only its first character.
     * position picks the row and optionPosition picks the option, and both must be in range of
     * their lists.
     */
    public SpannableString buildOptionText(int position, int optionPosition) {
        AppMethodBeat.i(55844);
        ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean optionsBean = questions.get(position).getOptions().get(optionPosition);
        String content = optionsBean.getValue() + ".  " + optionsBean.getLabel();
        SpannableString stringBuilder = new SpannableString(content);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        AppMethodBeat.o(55844);
        return stringBuilder;
    }

    /**
     * 录入答案是否正确
     *
     * @param correct
     */
    public void setOptionBackground(int position, boolean correct, TableViewHolder holder) {
        AppMethodBeat.i(55845);
        int backgroundId;
        if (correct) {
            backgroundId = R.drawable.bg_corner_right_result_item;
        } else {
            backgroundId = R.drawable.bg_corner_error_result_item;
        }
        // Only indexes 0 to 3 reach a view. Any other value, such as one past the fourth option,
        // falls through the switch and changes nothing.
        switch (position) {
            case 0:
                holder.optionA.setBackgroundResource(backgroundId);
                break;
            case 1:
                holder.optionB.setBackgroundResource(backgroundId);
                break;
            case 2:
                holder.optionC.setBackgroundResource(backgroundId);
                break;
            case 3:
                holder.optionD.setBackgroundResource(backgroundId);
                break;
        }
        AppMethodBeat.o(55845);
    }
}
