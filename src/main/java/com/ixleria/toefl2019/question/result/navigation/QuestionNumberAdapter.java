/*
 * Supplies a caller-built result fragment for each page of a view pager and builds each page's
 * numbered tab. Each tab is coloured from the matching entry of the answer list. The page count
 * comes from the fragment list alone, while the answer list only colours tabs, so the two lists
 * may differ in length.
 */
package com.ixleria.toefl2019.question.result.navigation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.question.result.QuestionResultFragment;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumberAdapter extends FragmentPagerAdapter {
	private ArrayList<QuestionResultFragment> fragments;
	private Context context;
	private List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> answerResults;

	public QuestionNumberAdapter(FragmentManager fm, Context context, ArrayList<QuestionResultFragment> fragments,
								 List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> answerResults) {
		super(fm);
		this.context = context;
		this.fragments = fragments;
		this.answerResults = answerResults;
	}

	@Override
	public int getCount() {
		AppMethodBeat.i(55791);
		// The page count comes only from the fragment list, not from the answer results.
		int size = fragments.size();
		AppMethodBeat.o(55791);
		return size;
	}

	@Override
	public Fragment getItem(int position) {
		AppMethodBeat.i(55792);
		// Returns the caller's existing fragment instance rather than creating a new one.
		QuestionResultFragment questionResultFragment = fragments.get(position);
		AppMethodBeat.o(55792);
		return questionResultFragment;
	}

	public View createTabView(int position) {
		AppMethodBeat.i(55793);
		View view = LayoutInflater.from(context).inflate(R.layout.tab_item_question_number, null);
		TextView topicNumber = (TextView) view.findViewById(R.id.tv_question_item_number);
		// Tabs are numbered from 1, so position 0 shows "1".
		topicNumber.setText(position + 1 + "");
		if (answerResults != null && position < answerResults.size()) { //判断answerResults是否为空，防止崩溃
			// userResult values 0 and 1 each get their own background, and any other value gets a
			// third one.
			switch (answerResults.get(position).getUserResult()) {
				case 0:
					topicNumber.setBackgroundResource(R.drawable.bg_cf2121_50);
					break;
				case 1:
					topicNumber.setBackgroundResource(R.drawable.bg_9bc695_50);
					break;
				default:
					topicNumber.setBackgroundResource(R.drawable.bg_d9d9d9_50);
					break;
			}
		} else {//无结果时使用默认背景
			// A missing answer list, or a position beyond its end, falls back to a fourth
			// background instead of indexing past the list.
			topicNumber.setBackgroundResource(R.drawable.bg_roundness_ff9bc69_r_17);
		}
		AppMethodBeat.o(55793);
		return view;
	}
}
