/*
 * Shows a horizontal row of numbered cells, one per original sentence, with one of them styled as
 * selected. createSentenceViewHolder sizes each cell from the RecyclerView's current width.
 * bindSentenceViewHolder styles a cell from selectedPosition, including hiding the divider next to
 * the selected cell. A tap on an unselected cell goes through setSelectedPosition, which refreshes
 * every cell whose look depends on the old or new selection and then informs the registered
 * listener. The listener has to be set with setSentenceSelectedListener before the first selection
 * change.
 */
package com.ixleria.toefl2019.question.result.navigation;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.QuestionOriginalSentenceBean;
import com.ixleria.toefl2019.question.result.QuestionOriginalSentenceActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class OriginalSentenceAdapter extends RecyclerView.Adapter {
	private QuestionOriginalSentenceActivity activity;
	private ArrayList<QuestionOriginalSentenceBean> sentences;
	/**
	 * Told the new position after every selection change; set through setSentenceSelectedListener.
	 */
	OnSentenceSelectedListener listener;
	/**
	 * Read for its width each time a cell is created, so it must already be laid out by then.
	 */
	RecyclerView recyclerView;
	/**
	 * Index of the highlighted cell; it starts at 0, so the first sentence is shown as selected
	 * before any tap.
	 */
	private int selectedPosition = 0; //默认选中第一行

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		AppMethodBeat.i(55789);
		bindSentenceViewHolder((SentenceViewHolder) holder, position);
		AppMethodBeat.o(55789);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		AppMethodBeat.i(55790);
		SentenceViewHolder sentenceViewHolder = createSentenceViewHolder(parent, viewType);
		AppMethodBeat.o(55790);
		return sentenceViewHolder;
	}

	public OriginalSentenceAdapter(QuestionOriginalSentenceActivity activity,
								   ArrayList<QuestionOriginalSentenceBean> sentences,
								   RecyclerView recyclerView) {
		this.activity = activity;
		this.sentences = sentences;
		this.recyclerView = recyclerView;
	}

	@NonNull
	public SentenceViewHolder createSentenceViewHolder(@NonNull ViewGroup parent, int viewType) {
		AppMethodBeat.i(55785);
		View view = LayoutInflater.from(activity).inflate(R.layout.item_question_original_sentence_num, parent, false);
		// With more than five sentences each cell takes width/4.5, e.g. a 900px list gives 200px
		// cells and the row scrolls. Otherwise the width is split evenly, e.g. five sentences in
		// 900px get 180px each.
		if (sentences.size() > 5) {
			view.getLayoutParams().width = (int) (recyclerView.getWidth() / 4.5);  //一排显示4.5个条目
		} else {
			view.getLayoutParams().width = recyclerView.getWidth() / sentences.size(); //平分一排
		}
		SentenceViewHolder sentenceViewHolder = new SentenceViewHolder(view);
		AppMethodBeat.o(55785);
		return sentenceViewHolder;
	}

	public void bindSentenceViewHolder(@NonNull SentenceViewHolder holder, final int position) {
		AppMethodBeat.i(55786);
		QuestionOriginalSentenceBean sentenceBean = sentences.get(position);
		String numText = "";
		// Ordinal labels cover the first six positions; from the seventh on, the label is just the
		// number, e.g. position 6 shows "7".
		switch (position) {
			case 0:
				numText = "1st";
				break;
			case 1:
				numText = "2nd";
				break;
			case 2:
				numText = "3rd";
				break;
			case 3:
				numText = "4th";
				break;
			case 4:
				numText = "5th";
				break;
			case 5:
				numText = "6th";
				break;
			default:
				numText = (position + 1) + "";
				break;
		}
		// Reset on every bind because a recycled holder keeps whatever visibility its previous
		// position left.
		holder.boundaryLine.setVisibility(View.VISIBLE); //默认所有都显示，除非有选中
		holder.numberView.setText(numText);
		if (selectedPosition == position) {
			// The first and last cells use backgrounds rounded on their outer top corner; middle
			// cells use a plain fill.
			if (position == 0) {
				holder.container.setBackgroundResource(R.drawable.bg_corner_ff57b2a9_radius10_topleft);
			} else if (position == sentences.size() - 1) {
				holder.container.setBackgroundResource(R.drawable.bg_corner_ff57b2a9_radius10_topright);
			} else {
				holder.container.setBackgroundResource(R.color.green_FF57B2A9);
			}
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.boundaryLine.setVisibility(View.GONE);
			holder.numberView.setTextColor(activity.getResources().getColor(R.color.w_FFFFFFFF));
			holder.numberView.setTypeface(Typeface.DEFAULT_BOLD);
			holder.normalLine.setVisibility(View.GONE);
		} else {
			if (position == 0) {
				holder.container.setBackgroundResource(R.drawable.bg_corner_white_radius10_topleft);
			} else if (position == sentences.size() - 1) {
				holder.container.setBackgroundResource(R.drawable.bg_corner_white_radius10_topright);
			} else {
				holder.container.setBackgroundResource(R.color.w_00FFFFFF);
			}
			holder.arrowView.setVisibility(View.GONE);

			// The divider separates this cell from the next one. It is hidden when the next cell
			// is selected or when there is no next cell, e.g. with position 2 selected, cell 1
			// hides its divider.
			if (position < sentences.size() - 1) {
				if (position + 1 == selectedPosition) {
					holder.boundaryLine.setVisibility(View.GONE);
				} else {
					holder.boundaryLine.setVisibility(View.VISIBLE);
				}
			} else {
				holder.boundaryLine.setVisibility(View.GONE);
			}
			holder.numberView.setTextColor(activity.getResources().getColor(R.color.gray_FF848BA2));
			holder.numberView.setTypeface(Typeface.DEFAULT);
			holder.normalLine.setVisibility(View.VISIBLE);
		}
		// Tapping the already selected cell does nothing; any other tap moves the selection to
		// this cell's position.
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				AppMethodBeat.i(55784);
				VdsAgent.onClick(this, view);
				if (position != selectedPosition) {
					setSelectedPosition(position);
				}
				AppMethodBeat.o(55784);
			}
		});
		AppMethodBeat.o(55786);
	}

	@Override
	public int getItemCount() {
		AppMethodBeat.i(55787);
		int size = sentences.size();
		AppMethodBeat.o(55787);
		return size;
	}

	public void setSelectedPosition(int position) {
		AppMethodBeat.i(55788);
		int last = selectedPosition;
		selectedPosition = position;
		// The cell before each of the old and new selections is also refreshed, because its
		// divider depends on its neighbour. For example, moving from 3 to 1 refreshes cells 2, 3,
		// 0 and 1.
		if (last > 0) {
			notifyItemChanged(last - 1);  //由于前一个有分割线 所以要刷新前一个
		}
		notifyItemChanged(last);

		if (position > 0) {
			notifyItemChanged(position - 1);
		}
		notifyItemChanged(position);

		// Runs after the refresh requests, even when the caller passes the current position, since
		// the equality check exists only in the tap handler.
		listener.onSentenceSelected(position);
		AppMethodBeat.o(55788);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSentenceSelectedListener(OnSentenceSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnSentenceSelectedListener {
		void onSentenceSelected(int position);
	}


	/**
	 * Holds each cell's views, looked up once when the cell is created, so binding only restyles
	 * them.
	 */
	public class SentenceViewHolder extends RecyclerView.ViewHolder {
		private TextView numberView;
		private LinearLayout container;
		private ImageView arrowView;
		private TextView boundaryLine;
		private LinearLayout normalLine;

		public SentenceViewHolder(@NonNull View itemView) {
			super(itemView);
			AppMethodBeat.i(55783);
			this.numberView = (TextView) itemView.findViewById(R.id.tv_sentence_num);
			this.container = (LinearLayout) itemView.findViewById(R.id.ll_sentence_num);
			this.arrowView = (ImageView) itemView.findViewById(R.id.iv_mark_arrow);
			this.boundaryLine = (TextView) itemView.findViewById(R.id.tv_boundary_line);
			this.normalLine = (LinearLayout) itemView.findViewById(R.id.ll_line_normal);
			AppMethodBeat.o(55783);
		}
	}

}
