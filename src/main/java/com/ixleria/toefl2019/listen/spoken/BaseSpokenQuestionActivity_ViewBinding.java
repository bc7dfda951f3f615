/*
 * Binds seven views of a BaseSpokenQuestionActivity to its fields by resource id, and unbind
 * clears them again. The constructor looks up each view in the given source view and casts it, so
 * a missing id or a wrong view type fails at bind time rather than on first use. Call unbind once,
 * after a successful bind; the target is held only between the two calls.
 */
package com.ixleria.toefl2019.listen.spoken;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.InterceptTouchRelativeLayout;
import com.ixleria.toefl2019.view.MyImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class BaseSpokenQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here means the bindings were already
     * cleared.
     */
    private BaseSpokenQuestionActivity target;

    @UiThread
    public BaseSpokenQuestionActivity_ViewBinding(BaseSpokenQuestionActivity target, View source) {
        AppMethodBeat.i(54940);
        this.target = target;

        target.spokenQuestionContentRl = Utils.findRequiredViewAsType(source,
                R.id.spokenQuestionContentRl, "field 'spokenQuestionContentRl'",
                RelativeLayout.class);
        target.cdlMain = Utils.findRequiredViewAsType(source, R.id.cdl_main,
                "field 'cdlMain'", CoordinatorLayout.class);
        target.mainRootView = Utils.findRequiredViewAsType(source, R.id.mainRootView,
                "field 'mainRootView'", InterceptTouchRelativeLayout.class);
        target.goToAnswerRl = Utils.findRequiredViewAsType(source, R.id.goToAnswerRl,
                "field 'goToAnswerRl'", RelativeLayout.class);
        target.favorRl = Utils.findRequiredViewAsType(source, R.id.favorRl, "field 'favorRl'",
                LinearLayout.class);
        target.favorTv = Utils.findRequiredViewAsType(source, R.id.favorTv, "field 'favorTv'",
                TextView.class);
        target.favorImg = Utils.findRequiredViewAsType(source, R.id.favorImg, "field 'favorImg'",
                MyImageView.class);
        AppMethodBeat.o(54940);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(54941);
        BaseSpokenQuestionActivity target = this.target;
        // A second unbind call throws. The trace exit marker is emitted before the throw so that
        // the AppMethodBeat entry and exit records stay paired.
        if (target == null) {
            AppMethodBeat.o(54941);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so any later unbind fails fast.
        this.target = null;

        target.spokenQuestionContentRl = null;
        target.cdlMain = null;
        target.mainRootView = null;
        target.goToAnswerRl = null;
        target.favorRl = null;
        target.favorTv = null;
        target.favorImg = null;
        AppMethodBeat.o(54941);
    }
}
