/*
 * Connects TestPaperResultActivity's @BindView fields to views in an inflated layout, and clears
 * them again. The constructor looks up each required id in source and casts it to the field's
 * type. unbind sets every bound field to null, so code such as handleMessage can detect a
 * torn-down screen through a null view. The AppMethodBeat.i/o calls bracket each method with a
 * matching id.
 */
package com.ixleria.toefl2019.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TestPaperResultActivity_ViewBinding implements Unbinder {


    private TestPaperResultActivity target;

    @UiThread
    public TestPaperResultActivity_ViewBinding(TestPaperResultActivity target, View source) {
        // The enter and exit markers use the same id, so each trace pair matches.
        AppMethodBeat.i(55029);
        this.target = target;
        // findRequiredViewAsType fails at bind time if the id is missing or has the wrong type,
        // and the field-name text appears in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.tvHistoryAnswer = Utils.findRequiredViewAsType(source, R.id.tv_history_answer, "field 'tvHistoryAnswer'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAnswerDetail = Utils.findRequiredViewAsType(source, R.id.tv_answer_detail, "field 'tvAnswerDetail'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        AppMethodBeat.o(55029);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The exit marker is recorded on both paths, including just before the exception is
        // thrown.
        AppMethodBeat.i(55030);
        TestPaperResultActivity target = this.target;
        // A second call finds target already null and throws "Bindings already cleared.", so
        // unbind works only once per binding.
        if (target != null) {
            this.target = null;
            target.toolbarTitle = null;
            target.commonToolbar = null;
            target.tvHistoryAnswer = null;
            target.tvGrade = null;
            target.tvTime = null;
            target.tvAnswerDetail = null;
            target.recyclerView = null;
            target.scrollView = null;
            AppMethodBeat.o(55030);
        } else {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(55030);
            throw exception;
        }
    }

}
