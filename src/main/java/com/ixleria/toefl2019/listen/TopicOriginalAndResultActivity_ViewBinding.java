/*
 * Connects TopicOriginalAndResultActivity's @BindView fields (toolbar title, toolbar, tab layout
 * and view pager) to views found by id in source, and clears them in unbind. The constructor fails
 * if a required view is missing or has the wrong type. unbind nulls the fields and throws if it is
 * called a second time. The AppMethodBeat.i/o calls bracket each method with a matching id.
 */
package com.ixleria.toefl2019.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.CustomViewPager;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TopicOriginalAndResultActivity_ViewBinding implements Unbinder {


    private TopicOriginalAndResultActivity target;

    @UiThread
    public TopicOriginalAndResultActivity_ViewBinding(TopicOriginalAndResultActivity target, View source) {
        AppMethodBeat.i(54324);
        this.target = target;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // onCreate uses tabLayout and viewPager straight after super.onCreate, so they must
        // already be bound by then.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        AppMethodBeat.o(54324);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(54325);
        TopicOriginalAndResultActivity target = this.target;
        // target is cleared first, so a repeat call reaches the else branch and throws instead of
        // nulling the fields twice.
        if (target != null) {
            this.target = null;
            target.toolbarTitle = null;
            target.commonToolbar = null;
            target.tabLayout = null;
            target.viewPager = null;
            AppMethodBeat.o(54325);
        } else {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(54325);
            throw exception;
        }
    }
}
