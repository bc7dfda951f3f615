/*
 * Looks up the result screen's views inside a given source view and stores each one in a field of
 * the target activity, then sets those fields back to null on unbind. Construction must happen
 * after the layout exists, because every lookup is required. Unbind clears the saved target before
 * clearing the fields, so only one unbind can succeed and a second one throws.
 */
package com.ixleria.toefl2019.question.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.ixleria.toefl2019.view.textview.NumFontTextView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class EvolutionQuestionResultActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity until unbind; null here means the bindings were already cleared.
	 */
	private EvolutionQuestionResultActivity target;

	@UiThread
	public EvolutionQuestionResultActivity_ViewBinding(EvolutionQuestionResultActivity target, View source) {
		// The i/o calls that share a number mark method entry and exit for Matrix tracing. Every
		// exit path calls o first, including the throw in unbind.
		AppMethodBeat.i(55733);
		this.target = target;

		// Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is absent
		// or the view has another type, and the quoted field description goes into that message.
		// So a layout missing any of these ids fails here rather than later with a null field.
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
		target.tlQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tl_question_number, "field 'tlQuestionNumber'", TabLayout.class);
		target.vpQuestionFragment = Utils.findRequiredViewAsType(source, R.id.vp_question_fragment, "field 'vpQuestionFragment'", CustomViewPager.class);
		target.tvGoToIntensiveListening = Utils.findRequiredViewAsType(source, R.id.tv_go_to_intensive_listening, "field 'tvGoToIntensiveListening'", TextView.class);
		target.tvGoToAnswering = Utils.findRequiredViewAsType(source, R.id.tv_go_to_answering, "field 'tvGoToAnswering'", TextView.class);
		target.tvQuestionAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_question_accuracy, "field 'tvQuestionAccuracy'", NumFontTextView.class);
		target.ivQuestionAccuracyIcon = Utils.findRequiredViewAsType(source, R.id.iv_question_accuracy_icon, "field 'ivQuestionAccuracyIcon'", ImageView.class);
		target.ivQuestionAccuracyIconRing = Utils.findRequiredViewAsType(source, R.id.iv_question_accuracy_icon_ring, "field 'ivQuestionAccuracyIconRing'", ImageView.class);
		// The layout id is tv_question_user_time while the field is tvQuestionUsedTime; the lookup
		// goes by the id.
		target.tvQuestionUsedTime = Utils.findRequiredViewAsType(source, R.id.tv_question_user_time, "field 'tvQuestionUsedTime'", TextView.class);
		target.tvQuestionAnsweredNumber = Utils.findRequiredViewAsType(source, R.id.tv_question_answered_number, "field 'tvQuestionAnsweredNumber'", TextView.class);
		target.rlQuestionAccuracyBg = Utils.findRequiredViewAsType(source, R.id.rl_question_accuracy_bg, "field 'rlQuestionAccuracyBg'", RelativeLayout.class);
		target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
		target.mainRootView = Utils.findRequiredViewAsType(source, R.id.mainRootView, "field 'mainRootView'", LinearLayout.class);
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", AppBarLayout.class);
		AppMethodBeat.o(55733);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(55734);
		// Reads the target into a local before nulling the field, so the field clears below still
		// reach the activity.
		EvolutionQuestionResultActivity target = this.target;
		if (target == null) {
			// The exception is built before o is called, so the trace records the exit before the
			// throw leaves the method.
			IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(55734);
			throw ise;
		}
		// With the target nulled first, any later unbind call takes the exception branch above.
		this.target = null;

		// Nulling each field drops the activity's references to the views, so the activity no
		// longer holds them after unbind.
		target.toolbarTitle = null;
		target.commonToolbar = null;
		target.tlQuestionNumber = null;
		target.vpQuestionFragment = null;
		target.tvGoToIntensiveListening = null;
		target.tvGoToAnswering = null;
		target.tvQuestionAccuracy = null;
		target.ivQuestionAccuracyIcon = null;
		target.ivQuestionAccuracyIconRing = null;
		target.tvQuestionUsedTime = null;
		target.tvQuestionAnsweredNumber = null;
		target.rlQuestionAccuracyBg = null;
		target.rlCenter = null;
		target.mainRootView = null;
		target.topBar = null;
		AppMethodBeat.o(55734);
	}
}
