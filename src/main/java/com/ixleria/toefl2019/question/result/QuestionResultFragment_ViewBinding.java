/*
 * Looks up the result screen's views in the inflated layout and stores them in the fragment's
 * fields. It then wires four of those views to the fragment's single onViewClicked handler. The
 * constructor must run once against the fragment's root view before any of those fields are used.
 * unbind reverses every step and may be called only once, after which the fragment's view fields
 * are all null. The four clickable views are also kept in this object's own fields, so unbind can
 * detach their listeners after the fragment's references have been cleared.
 */
package com.ixleria.toefl2019.question.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.MyImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class QuestionResultFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment whose fields are filled here; it becomes null after unbind, which is how a second
	 * unbind is detected.
	 */
	private QuestionResultFragment target;

	/**
	 * Clickable views are held apart from the fragment's fields so unbind can still remove their
	 * listeners after nulling those fields.
	 */
	private View viewAssistantSoundClick;
	private View viewGotoOriginalSentence;
	private View viewQuestionFavor;
	private View viewSwitchResultAnalyze;

	@UiThread
	public QuestionResultFragment_ViewBinding(final QuestionResultFragment target, View source) {
		// Paired with the AppMethodBeat.o call at the end of the constructor; together they mark
		// this method's entry and exit for tracing.
		AppMethodBeat.i(55735);
		this.target = target;

		View view;
		// Each findRequiredViewAsType call throws if the id is absent from source or the view is
		// not of the given class, and the quoted text names the field in that error.
		target.nsvQuestionResult = Utils.findRequiredViewAsType(source, R.id.nsv_question_result, "field 'nsvQuestionResult'", NestedScrollView.class);
		target.tvQuestionTopic = Utils.findRequiredViewAsType(source, R.id.tv_question_topic, "field 'tvQuestionTopic'", TextView.class);
		target.tvQuestionHint = Utils.findRequiredViewAsType(source, R.id.tv_question_hint, "field 'tvQuestionHint'", TextView.class);
		target.ivAssistantSoundPlayState = Utils.findRequiredViewAsType(source, R.id.iv_assistant_sound_play_state, "field 'ivAssistantSoundPlayState'", ImageView.class);
		target.tvAssistantSoundPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_assistant_sound_play_time, "field 'tvAssistantSoundPlayTime'", TextView.class);
		// For clickable views the lookup and the cast are split, so the same View can be kept for
		// unbind and given a listener. The description also names the method, because a missing
		// view breaks both the field and the handler.
		view = Utils.findRequiredView(source, R.id.ll_question_assistant_sound_click, "field 'llQuestionAssistantSoundClick' and method 'onViewClicked'");
		target.llQuestionAssistantSoundClick = Utils.castView(view, R.id.ll_question_assistant_sound_click, "field 'llQuestionAssistantSoundClick'", LinearLayout.class);
		viewAssistantSoundClick = view;
		// The debouncing listener filters rapid repeated taps. All four clickable views route to
		// the same onViewClicked, which must tell them apart by the view passed in.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				AppMethodBeat.i(55859);
				target.onViewClicked(p0);
				AppMethodBeat.o(55859);
			}
		});
		target.rlQuestionAssistantSound = Utils.findRequiredViewAsType(source, R.id.rl_question_assistant_sound, "field 'rlQuestionAssistantSound'", RelativeLayout.class);
		target.rvQuestionOptions = Utils.findRequiredViewAsType(source, R.id.rv_question_options, "field 'rvQuestionOptions'", RecyclerView.class);
		target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
		target.tvMyResult = Utils.findRequiredViewAsType(source, R.id.tv_my_result, "field 'tvMyResult'", TextView.class);
		target.ivQuestionFavorStar = Utils.findRequiredViewAsType(source, R.id.iv_question_favor_star, "field 'ivQuestionFavorStar'", MyImageView.class);
		target.tvQuestionFavorHint = Utils.findRequiredViewAsType(source, R.id.tv_question_favor_hint, "field 'tvQuestionFavorHint'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_goto_question_original_sentence, "field 'tvGotoQuestionOriginalSentence' and method 'onViewClicked'");
		target.tvGotoQuestionOriginalSentence = Utils.castView(view, R.id.tv_goto_question_original_sentence, "field 'tvGotoQuestionOriginalSentence'", TextView.class);
		viewGotoOriginalSentence = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				AppMethodBeat.i(55879);
				target.onViewClicked(p0);
				AppMethodBeat.o(55879);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_question_favor, "field 'llQuestionFavor' and method 'onViewClicked'");
		target.llQuestionFavor = Utils.castView(view, R.id.ll_question_favor, "field 'llQuestionFavor'", LinearLayout.class);
		viewQuestionFavor = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				AppMethodBeat.i(55849);
				target.onViewClicked(p0);
				AppMethodBeat.o(55849);
			}
		});
		target.ivOpenArrows = Utils.findRequiredViewAsType(source, R.id.iv_open_arrows, "field 'ivOpenArrows'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ll_switch_question_result_analyze, "field 'llSwitchQuestionResultAnalyze' and method 'onViewClicked'");
		target.llSwitchQuestionResultAnalyze = Utils.castView(view, R.id.ll_switch_question_result_analyze, "field 'llSwitchQuestionResultAnalyze'", LinearLayout.class);
		viewSwitchResultAnalyze = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				AppMethodBeat.i(55868);
				target.onViewClicked(p0);
				AppMethodBeat.o(55868);
			}
		});
		target.tvQuestionResultAnalyze = Utils.findRequiredViewAsType(source, R.id.tv_question_result_analyze, "field 'tvQuestionResultAnalyze'", TextView.class);
		target.llQuestionAnalyze = Utils.findRequiredViewAsType(source, R.id.ll_question_analyze, "field 'llQuestionAnalyze'", LinearLayout.class);
		AppMethodBeat.o(55735);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(55736);
		QuestionResultFragment target = this.target;
		// A second unbind finds target already null and fails here instead of clearing fields on a
		// fragment it no longer owns.
		if (target == null) {
			IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
			// Closes the trace mark before throwing so entry and exit stay paired.
			AppMethodBeat.o(55736);
			throw exception;
		}
		// Cleared before the field resets so that the null check above catches any later call.
		this.target = null;

		target.nsvQuestionResult = null;
		target.tvQuestionTopic = null;
		target.tvQuestionHint = null;
		target.ivAssistantSoundPlayState = null;
		target.tvAssistantSoundPlayTime = null;
		target.llQuestionAssistantSoundClick = null;
		target.rlQuestionAssistantSound = null;
		target.rvQuestionOptions = null;
		target.tvRightResult = null;
		target.tvMyResult = null;
		target.ivQuestionFavorStar = null;
		target.tvQuestionFavorHint = null;
		target.tvGotoQuestionOriginalSentence = null;
		target.llQuestionFavor = null;
		target.ivOpenArrows = null;
		target.llSwitchQuestionResultAnalyze = null;
		target.tvQuestionResultAnalyze = null;
		target.llQuestionAnalyze = null;

		// Detaching each listener drops the anonymous class that captures target, so the views no
		// longer reference the fragment.
		viewAssistantSoundClick.setOnClickListener(null);
		viewAssistantSoundClick = null;
		viewGotoOriginalSentence.setOnClickListener(null);
		viewGotoOriginalSentence = null;
		viewQuestionFavor.setOnClickListener(null);
		viewQuestionFavor = null;
		viewSwitchResultAnalyze.setOnClickListener(null);
		viewSwitchResultAnalyze = null;

		AppMethodBeat.o(55736);
	}
}
