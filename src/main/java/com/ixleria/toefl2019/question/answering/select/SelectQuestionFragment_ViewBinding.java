/*
 * Binds SelectQuestionFragment's four view fields to their views by id and clears them again
 * later. The constructor looks up each required view with its type, passing a field description
 * for the lookup's error message. unbind sets the fields to null and may run only once.
 * AppMethodBeat i and o calls with a matching id bracket each method.
 */
package com.ixleria.toefl2019.question.answering.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SelectQuestionFragment_ViewBinding implements Unbinder {
    private SelectQuestionFragment target;

    @UiThread
    public SelectQuestionFragment_ViewBinding(SelectQuestionFragment target, View source) {
        AppMethodBeat.i(55983);
        this.target = target;

        // findRequiredViewAsType uses the quoted field description in its error when the view is
        // missing or has another type.
        target.tvQuestionTopic = Utils.findRequiredViewAsType(source, R.id.tv_select_question_topic, "field 'tvQuestionTopic'", TextView.class);
        target.tvMultiChoiceHint = Utils.findRequiredViewAsType(source, R.id.tv_multi_choice_hint, "field 'tvMultiChoiceHint'", TextView.class);
        target.rvQuestionSelect = Utils.findRequiredViewAsType(source, R.id.rv_question_select, "field 'rvQuestionSelect'", RecyclerView.class);
        target.llSunshade = Utils.findRequiredViewAsType(source, R.id.ll_sunshade, "field 'llSunshade'", LinearLayout.class);
        AppMethodBeat.o(55983);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(55984);
        SelectQuestionFragment target = this.target;
        // A second unbind finds target null and throws; AppMethodBeat.o runs first so the bracket
        // is closed before the exception leaves.
        if (target == null) {
            IllegalStateException sxe = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(55984);
            throw sxe;
        } else {
            // target is cleared before the fields, so a repeat call is detected and the fragment
            // no longer holds its views.
            this.target = null;

            target.tvQuestionTopic = null;
            target.tvMultiChoiceHint = null;
            target.rvQuestionSelect = null;
            target.llSunshade = null;
            AppMethodBeat.o(55984);
        }
    }
}
