/*
 * Binds the four view fields of ListeningFavorQuestionFragment to views found by id under a given
 * root, and nulls them again on unbind.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcRecyclerView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ListeningFavorQuestionFragment_ViewBinding implements Unbinder {
    private ListeningFavorQuestionFragment target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and names the field in
     * the message.
     */
    @UiThread
    public ListeningFavorQuestionFragment_ViewBinding(ListeningFavorQuestionFragment target, View source) {
        AppMethodBeat.i(54663);
        this.target = target;

        target.orderRecycleView = Utils.findRequiredViewAsType(source, R.id.orderRecycleView, "field 'orderRecycleView'", NewLrcRecyclerView.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame_layout_favor_question, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.floatTv = Utils.findRequiredViewAsType(source, R.id.floatTv, "field 'floatTv'", TextView.class);
        target.floatLl = Utils.findRequiredViewAsType(source, R.id.layout_float_header, "field 'floatLl'", LinearLayout.class);
        AppMethodBeat.o(54663);
    }

    /**
     * Nulling the fields lets the fragment's null checks skip work after unbinding; a second call
     * throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(54664);
        ListeningFavorQuestionFragment target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit marker is recorded before the throw, so entry and exit markers stay paired.
            AppMethodBeat.o(54664);
            throw exception;
        }
        this.target = null;

        target.orderRecycleView = null;
        target.ptrClassicFrameLayout = null;
        target.floatTv = null;
        target.floatLl = null;
        AppMethodBeat.o(54664);
    }
}
