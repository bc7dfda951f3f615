/*
 * Binds the sentence screen's views into the activity's fields and sends clicks on the back and
 * play/pause views to onViewClicked. unbind clears those fields and removes the two click
 * listeners. The clickable views are kept in this object's own fields so unbind can still reach
 * them after the activity's fields are nulled.
 */
package com.ixleria.toefl2019.question.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class QuestionOriginalSentenceActivity_ViewBinding implements Unbinder {
	private QuestionOriginalSentenceActivity target;

	/**
	 * Kept only so unbind can remove the click listener it added.
	 */
	private View gotoBackView;
	private View playPauseView;

	@UiThread
	public QuestionOriginalSentenceActivity_ViewBinding(final QuestionOriginalSentenceActivity target, View source) {
		AppMethodBeat.i(55737);
		this.target = target;

		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
		target.rvSentenceNum = Utils.findRequiredViewAsType(source, R.id.rv_sentence_num, "field 'rvSentenceNum'", RecyclerView.class);
		target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'mLrcView'", NewLrcView.class);
		// Uses a separate lookup and cast because the same view is both stored in a field and
		// given a listener. The description names both the field and the method for the error
		// message.
		View view = Utils.findRequiredView(source, R.id.tv_goto_back, "field 'tvGotoBack' and method 'onViewClicked'");
		target.tvGotoBack = Utils.castView(view, R.id.tv_goto_back, "field 'tvGotoBack'", TextView.class);
		gotoBackView = view;
		// Butter Knife's DebouncingOnClickListener drops clicks that come too fast after one
		// another, so quick repeated taps reach onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				AppMethodBeat.i(55742);
				target.onViewClicked(v);
				AppMethodBeat.o(55742);
			}
		});
		View view2 = Utils.findRequiredView(source, R.id.iv_sentence_play_pause, "field 'ivSentencePlayOrPause' and method 'onViewClicked'");
		target.ivSentencePlayOrPause = Utils.castView(view2, R.id.iv_sentence_play_pause, "field 'ivSentencePlayOrPause'", ImageView.class);
		playPauseView = view2;
		// Same wiring as the back view. Both go to onViewClicked, which tells the two apart by
		// view id.
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				AppMethodBeat.i(55728);
				target.onViewClicked(v);
				AppMethodBeat.o(55728);
			}
		});
		target.tvSentencePlayerStarTime = Utils.findRequiredViewAsType(source, R.id.tv_sentence_player_star_time, "field 'tvSentencePlayerStarTime'", TextView.class);
		target.tvSentencePlayerEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sentence_player_end_time, "field 'tvSentencePlayerEndTime'", TextView.class);
		target.pbSentencePlayer = Utils.findRequiredViewAsType(source, R.id.pb_sentence_player, "field 'pbSentencePlayer'", SeekBar.class);
		AppMethodBeat.o(55737);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(55738);
		QuestionOriginalSentenceActivity target = this.target;
		if (target == null) {
			IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(55738);
			throw ise;
		}
		// With the target nulled first, any later unbind call takes the exception branch above.
		this.target = null;

		target.toolbarTitle = null;
		target.commonToolbar = null;
		target.rvSentenceNum = null;
		target.mLrcView = null;
		target.tvGotoBack = null;
		target.ivSentencePlayOrPause = null;
		target.tvSentencePlayerStarTime = null;
		target.tvSentencePlayerEndTime = null;
		target.pbSentencePlayer = null;

		// Removing the listeners stops the views from calling into the activity once it is
		// unbound.
		gotoBackView.setOnClickListener(null);
		gotoBackView = null;
		playPauseView.setOnClickListener(null);
		playPauseView = null;
		AppMethodBeat.o(55738);
	}
}
