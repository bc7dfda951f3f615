/*
 * ButterKnife binder for ChartTestActivity: its constructor looks up the histogram view in the
 * source view and stores it on the target, and unbind clears that field.
 */
package com.ixleria.toefl2019.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.HistogramView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ChartTestActivity_ViewBinding implements Unbinder {
    private ChartTestActivity target;

    @UiThread
    public ChartTestActivity_ViewBinding(ChartTestActivity target, View source) {
        AppMethodBeat.i(54161);
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type, so binding
        // fails at once instead of leaving a null field.
        target.histogram = Utils.findRequiredViewAsType(source, R.id.histogram, "field 'histogram'", HistogramView.class);
        AppMethodBeat.o(54161);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(54162);
        ChartTestActivity target = this.target;
        // A second unbind finds target null and throws, so each binder can be unbound only once.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(54162);
            throw illegalStateException;
        }
        this.target = null;

        target.histogram = null;
        AppMethodBeat.o(54162);
    }
}
