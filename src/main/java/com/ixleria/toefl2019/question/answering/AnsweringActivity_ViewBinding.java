/*
 * Connects AnsweringActivity's annotated view fields to views found in the inflated layout and
 * routes clicks on the question-number view to onViewClicked. The constructor performs every
 * lookup, and unbind clears the same fields and removes the click listener. Each public method
 * body is bracketed by an AppMethodBeat.i call at entry and a matching AppMethodBeat.o call at
 * exit.
 */
package com.ixleria.toefl2019.question.answering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AnsweringActivity_ViewBinding implements Unbinder {
    private AnsweringActivity activity;
    private View questionNumberView;

    @UiThread
    public AnsweringActivity_ViewBinding(final AnsweringActivity activity, View view) {
        AppMethodBeat.i(55991);
        this.activity = activity;

        // findRequiredViewAsType throws if the id is missing or the view has another type, using
        // the quoted field description in the message.
        activity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        activity.tvTimeKeeping = Utils.findRequiredViewAsType(view, R.id.tv_time_keeping, "field 'tvTimeKeeping'", TextView.class);
        // The question-number view is looked up once, then cast for the field and kept in
        // questionNumberView so unbind can remove its listener.
        View numberView = Utils.findRequiredView(view, R.id.tv_question_number, "field 'tvQuestionNumber' and method 'onViewClicked'");
        activity.tvQuestionNumber = Utils.castView(numberView, R.id.tv_question_number, "field 'tvQuestionNumber'", TextView.class);
        questionNumberView = numberView;
        // ButterKnife's debouncing listener drops repeated clicks that arrive before the previous
        // one has been released, so rapid taps reach onViewClicked once.
        numberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(55903);
                activity.onViewClicked(v);
                AppMethodBeat.o(55903);

            }
        });
        activity.commonToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        activity.vpFragment = Utils.findRequiredViewAsType(view, R.id.vp_fragment, "field 'vpFragment'", CustomViewPager.class);
        activity.tvNextQuestionString = Utils.findRequiredViewAsType(view, R.id.tv_next_question_sting, "field 'tvNextQuestionString'", TextView.class);
        activity.rlCoverMatte = Utils.findRequiredViewAsType(view, R.id.rl_cover_matte, "field 'rlCoverMatte'", RelativeLayout.class);
        activity.ivSubmitAnimation = Utils.findRequiredViewAsType(view, R.id.iv_submit_animation, "field 'ivSubmitAnimation'", ImageView.class);
        AppMethodBeat.o(55991);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(55992);
        AnsweringActivity target = activity;
        // A second unbind finds activity already null and throws. The exit trace call runs before
        // the throw so the entry and exit pair still closes.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(55992);
            throw illegalStateException;

        }
        // activity is cleared first, which is what lets a repeated unbind be detected.
        activity = null;

        target.toolbarTitle = null;
        target.tvTimeKeeping = null;
        target.tvQuestionNumber = null;
        target.commonToolbar = null;
        target.vpFragment = null;
        target.tvNextQuestionString = null;
        target.rlCoverMatte = null;
        target.ivSubmitAnimation = null;

        questionNumberView.setOnClickListener(null);
        questionNumberView = null;

        AppMethodBeat.o(55992);
    }
}
