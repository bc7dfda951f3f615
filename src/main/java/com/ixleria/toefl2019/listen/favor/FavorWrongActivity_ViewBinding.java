/*
 * Connects FavorWrongActivity's annotated view fields to the views found under source, and sends
 * clicks on listenChooseTv to onViewClicked through a debouncing listener; unbind reverses this.
 * Each required lookup throws if the view is missing, naming the field in its message. Every body
 * is wrapped in a pair of AppMethodBeat i and o calls with the same id.
 */
package com.ixleria.toefl2019.listen.favor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixleria.toefl2019.R;

public class FavorWrongActivity_ViewBinding implements Unbinder {
    private FavorWrongActivity target;
    /**
     * Held so that unbind can detach the click listener from the same view.
     */
    private View view2;

    @UiThread
    public FavorWrongActivity_ViewBinding(FavorWrongActivity target, View source) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(54545);
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // One lookup serves both the field and the click target; castView then checks that the
        // view is a TextView.
        View view = Utils.findRequiredView(source, R.id.listenChooseTv, "field 'listenChooseTv' and method 'onViewClicked'");
        target.listenChooseTv = Utils.castView(view, R.id.listenChooseTv, "field 'listenChooseTv'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                com.tencent.matrix.trace.core.AppMethodBeat.i(54537);
                target.onViewClicked(p0);
                com.tencent.matrix.trace.core.AppMethodBeat.o(54537);
            }
        });
        target.chooseRl = Utils.findRequiredViewAsType(source, R.id.chooseRl, "field 'chooseRl'", RelativeLayout.class);
        target.orderRecycleView = Utils.findRequiredViewAsType(source, R.id.orderRecycleView, "field 'orderRecycleView'", RecyclerView.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_frame_layout_favor_wrong, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        com.tencent.matrix.trace.core.AppMethodBeat.o(54545);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(54546);
        FavorWrongActivity target = this.target;
        // A second unbind throws, and the matching o call runs before the throw so the i/o pair
        // stays balanced.
        if ( target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            com.tencent.matrix.trace.core.AppMethodBeat.o(54546);
            throw exception;
        }

        // target is cleared first so the check above catches a repeated call. Then each bound
        // field is set to null and the click listener is removed.
        this.target = null;
        target.toolbarTitle = null;
        target.commonToolbar = null;
        target.listenChooseTv = null;
        target.chooseRl = null;
        target.orderRecycleView = null;
        target.ptrClassicFrameLayout = null;
        view2.setOnClickListener(null);
        view2 = null;
        com.tencent.matrix.trace.core.AppMethodBeat.o(54546);
    }
}
