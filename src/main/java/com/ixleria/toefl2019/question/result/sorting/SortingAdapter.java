/*
 * Lists a sorting question's options in the order given by a list of option keys. Each row shows
 * the option's value, a separator and its label, with the first character in bold. Each row's key
 * is turned into an index into the options list by QuestionIconUtils.indexOfLetter, so row order
 * follows optionKeys rather than the order of options. The row count comes from options, so
 * optionKeys must have at least that many entries.
 */
package com.ixleria.toefl2019.question.result.sorting;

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
import com.ixleria.toefl2019.utils.QuestionIconUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class SortingAdapter extends RecyclerView.Adapter {
	/**
	 * Public and read on every bind; the row count follows its size.
	 */
	public List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> options;
	private Context context;
	/**
	 * Keys in display order: the key at row i chooses which option row i shows.
	 */
	private final List<String> optionKeys;

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		AppMethodBeat.i(55857);
		bindSortingViewHolder((SortingViewHolder) holder, position);
		AppMethodBeat.o(55857);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		AppMethodBeat.i(55858);
		SortingViewHolder sortingViewHolder = createSortingViewHolder(parent, viewType);
		AppMethodBeat.o(55858);
		return sortingViewHolder;
	}

	public SortingAdapter(FragmentActivity context,
						  List<ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean.QuestionInfoBean.QuestionBean.OptionsBean> options,
						  List<String> optionKeys) {
		this.context = context;
		this.options = options;
		this.optionKeys = optionKeys;
	}

	@NonNull
	public SortingViewHolder createSortingViewHolder(@NonNull ViewGroup parent, int viewType) {
		AppMethodBeat.i(55854);
		SortingViewHolder sortingViewHolder = new SortingViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.item_sorting_question, parent, false));
		AppMethodBeat.o(55854);
		return sortingViewHolder;
	}

	public void bindSortingViewHolder(@NonNull SortingViewHolder holder, int position) {
		AppMethodBeat.i(55855);
		String labelChar = optionKeys.get(position);
		// The key is mapped to a position in options, and that position must fall within the list.
		int index = QuestionIconUtils.indexOfLetter(labelChar);
		ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean
				.QuestionInfoBean.QuestionBean.OptionsBean optionsBean = options.get(index);
		// For example, value "A" and label "text" give "A.  text".
		String optionText = optionsBean.getValue() + ".  " + optionsBean.getLabel();
		SpannableString textSpan = new SpannableString(optionText);
		//加粗
		StyleSpan span2 = new StyleSpan(Typeface.BOLD);
		// The bold span covers only characters 0 to 1, so a value longer than one character is
		// bold only in its first character.
		textSpan.setSpan(span2, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.textView.setText(textSpan);
		AppMethodBeat.o(55855);
	}

	@Override
	public int getItemCount() {
		AppMethodBeat.i(55856);
		int size = options.size();
		AppMethodBeat.o(55856);
		return size;
	}

	/**
	 * Holds the row's single text view, looked up once when the row is created.
	 */
	class SortingViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public SortingViewHolder(View itemView) {
			super(itemView);
			AppMethodBeat.i(55853);
			textView = (TextView) itemView.findViewById(R.id.tv_sorting_item);
			AppMethodBeat.o(55853);
		}
	}
}
