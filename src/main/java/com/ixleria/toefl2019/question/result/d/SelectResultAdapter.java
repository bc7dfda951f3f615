/*
 * Shows the options of one answered choice question as a list, one row per option, each coloured
 * by whether its letter is among the right or the wrong answers. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which pass the work to inflateViewHolder and bindItem.
 * The option list and both answer lists are read on every bind and never changed here.
 */
package com.ixleria.toefl2019.question.result.d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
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
import com.ixleria.toefl2019.utils.QuestionIconUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class SelectResultAdapter extends RecyclerView.Adapter {
    private Context context;
    public List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean
            .QuestionInfoBean.QuestionBean.OptionsBean> options;
    /**
     * Letters compared against QuestionIconUtils.letterAt(position). A letter that is in both this
     * list and wrongAnswers is drawn as right, because bindItem tests this list first.
     */
    private final List<String> rightAnswers;
    private final List<String> wrongAnswers;

    public SelectResultAdapter(Activity context, List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean
            .QuestionInfoBean.QuestionBean.OptionsBean> options, List<String> rightAnswers, List<String> wrongAnswers) {
        this.context = context;
        this.options = options;
        this.rightAnswers = rightAnswers;
        this.wrongAnswers = wrongAnswers;
    }

    @NonNull
    public SelectViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(55862);
        SelectViewHolder holder = new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_question, parent, false));
        AppMethodBeat.o(55862);
        return holder;
    }

    public void bindItem(@NonNull SelectViewHolder holder, int position) {
        AppMethodBeat.i(55863);
        ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean bean = options.get(position);
        // The text is the value, a dot, two spaces, then the label. For value "A" and label "Cat"
        // this gives "A.  Cat", and the span over index 0 to 1 makes only the first character
        // bold.
        SpannableString stringBuilder = new SpannableString(bean.getValue() + ".  " + bean.getLabel());
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.text.setText(stringBuilder);
        // The row index is turned into the letter form the answer lists use, so the options must
        // be in the same order as those letters.
        String position1 = QuestionIconUtils.letterAt(position);
        if (rightAnswers.contains(position1)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_right_result_item);
        } else if (wrongAnswers.contains(position1) && !rightAnswers.contains(position1)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_error_result_item);
        } else {
            // A recycled row may still carry a right or error background from an earlier bind, so
            // the layout's own background, saved in the holder, is put back.
            ViewCompat.setBackground(holder.itemView, holder.defaultBackground);
        }
        AppMethodBeat.o(55863);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(55864);
        int size = options.size();
        AppMethodBeat.o(55864);
        return size;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(55865);
        // The cast holds because onCreateViewHolder only ever creates SelectViewHolder.
        bindItem((SelectViewHolder) holder, position);
        AppMethodBeat.o(55865);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(55866);
        SelectViewHolder holder = inflateViewHolder(parent, viewType);
        AppMethodBeat.o(55866);
        return holder;
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        final Drawable defaultBackground;

        public SelectViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(55867);
            text = itemView.findViewById(R.id.tv_sorting_item);
            // Captured once at creation, before bindItem can replace it, so the plain look can be
            // restored on later binds.
            defaultBackground = itemView.getBackground();
            AppMethodBeat.o(55867);
        }
    }

}
