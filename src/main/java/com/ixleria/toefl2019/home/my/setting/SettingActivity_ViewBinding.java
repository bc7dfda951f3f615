/*
 * Binds the settings screen's layout views into SettingActivity's fields and sends clicks on its
 * rows to a single handler, in the ButterKnife binding style. The two-argument constructor looks
 * up each view by id under a root view, casts it and stores it on the activity. Fourteen rows also
 * get a DebouncingOnClickListener that calls target.onViewClicked(v). Each clickable view is also
 * kept in a private ViewRef field, so that unbind, which may run only once, can clear the
 * activity's fields and then detach every listener. Paired AppMethodBeat calls mark entry to and
 * exit from each method for tracing.
 */
package com.ixleria.toefl2019.home.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ui.SwitchButton;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private SettingActivity target;

    /**
     * Each ViewRef holds a clickable row apart from the activity's fields. unbind nulls those
     * fields before it removes listeners, and the evaluate row has no activity field at all, so
     * these refs are the only way back to the listeners.
     */
    private View studyHintTimeViewRef;
    private View pwdViewRef;
    private View phoneViewRef;
    private View deleteUserViewRef;
    private View wechatViewRef;
    private View sinaViewRef;
    private View qqViewRef;
    private View baiduViewRef;
    private View netDiagnoseViewRef;
    private View developerModuleViewRef;
    private View versionViewRef;
    private View logoutViewRef;
    private View clearCacheViewRef;
    private View evaluateViewRef;

    /**
     * Binds against the activity's window decor view, so every id is searched across the whole
     * window. The content view must already be set when this runs, or the required lookups throw.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Java requires the delegating call to come first, so this constructor's AppMethodBeat
        // pair only brackets an empty span after all binding has finished.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(53353);
        AppMethodBeat.o(53353);
    }

    /**
     * Every findRequired call throws IllegalStateException, naming the field from its description
     * string, when the id is absent under source; a cast to the wrong class also throws. A layout
     * change that drops or retypes one of these ids therefore fails here, at bind time, rather
     * than later when the field is used.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        AppMethodBeat.i(53354);
        this.target = target;

        // Display views and switches that take no clicks use findRequiredViewAsType, which does
        // the lookup and the class check in one call.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // The four switches must be SwitchButton instances in the layout, or the cast fails during
        // binding.
        target.btnWifiPlay = Utils.findRequiredViewAsType(source, R.id.btn_wifi_play, "field 'btnWifiPlay'", SwitchButton.class);
        target.btnWifiDownload = Utils.findRequiredViewAsType(source, R.id.btn_wifi_download, "field 'btnWifiDownload'", SwitchButton.class);
        target.btnStudyHint = Utils.findRequiredViewAsType(source, R.id.btn_study_hint, "field 'btnStudyHint'", SwitchButton.class);
        target.btnDownloadSwitch = Utils.findRequiredViewAsType(source, R.id.btn_download_switch, "field 'btnDownloadSwitch'", SwitchButton.class);
        target.tvStudyHintTime = Utils.findRequiredViewAsType(source, R.id.tv_study_hint_time, "field 'tvStudyHintTime'", TextView.class);
        // Clickable rows are fetched untyped, then cast for the field, then given a listener. The
        // description names both the field and onViewClicked, so a missing id reports both uses.
        View view = Utils.findRequiredView(source, R.id.ll_study_hint_time, "field 'llStudyHintTime' and method 'onViewClicked'");
        target.llStudyHintTime = Utils.castView(view, R.id.ll_study_hint_time, "field 'llStudyHintTime'", LinearLayout.class);
        studyHintTimeViewRef = view;
        // DebouncingOnClickListener shares one enabled flag and re-enables it on a post to the
        // view. A fast double tap, even across two of these rows, therefore reaches onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53352);
                // All fourteen rows call the same onViewClicked, so the activity tells them apart
                // by the view it receives; a new row needs its own case there as well.
                target.onViewClicked(v);
                AppMethodBeat.o(53352);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pwd, "field 'llPwd' and method 'onViewClicked'");
        target.llPwd = Utils.castView(view, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        pwdViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53335);
                target.onViewClicked(v);
                AppMethodBeat.o(53335);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        phoneViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53356);
                target.onViewClicked(v);
                AppMethodBeat.o(53356);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_delete_user, "field 'llDeleteUser' and method 'onViewClicked'");
        target.llDeleteUser = Utils.castView(view, R.id.ll_delete_user, "field 'llDeleteUser'", LinearLayout.class);
        deleteUserViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53283);
                target.onViewClicked(v);
                AppMethodBeat.o(53283);
            }
        });
        // The container is bound without a listener; only the rows inside it handle clicks.
        target.layoutAccountSafe = Utils.findRequiredViewAsType(source, R.id.layout_account_safe, "field 'layoutAccountSafe'", LinearLayout.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onViewClicked'");
        target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
        wechatViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53345);
                target.onViewClicked(v);
                AppMethodBeat.o(53345);
            }
        });
        target.tvSina = Utils.findRequiredViewAsType(source, R.id.tv_sina, "field 'tvSina'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sina, "field 'llSina' and method 'onViewClicked'");
        target.llSina = Utils.castView(view, R.id.ll_sina, "field 'llSina'", LinearLayout.class);
        sinaViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53295);
                target.onViewClicked(v);
                AppMethodBeat.o(53295);
            }
        });
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
        target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
        qqViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53339);
                target.onViewClicked(v);
                AppMethodBeat.o(53339);
            }
        });
        target.tvBaidu = Utils.findRequiredViewAsType(source, R.id.tv_baidu, "field 'tvBaidu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_baidu, "field 'llBaidu' and method 'onViewClicked'");
        target.llBaidu = Utils.castView(view, R.id.ll_baidu, "field 'llBaidu'", LinearLayout.class);
        baiduViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53280);
                target.onViewClicked(v);
                AppMethodBeat.o(53280);
            }
        });
        // Like layoutAccountSafe, this container takes no clicks and is bound only so the activity
        // can reach it.
        target.layoutAccountBind = Utils.findRequiredViewAsType(source, R.id.layout_account_bind, "field 'layoutAccountBind'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_net_diagnose, "field 'llNetDiagnose' and method 'onViewClicked'");
        target.llNetDiagnose = Utils.castView(view, R.id.ll_net_diagnose, "field 'llNetDiagnose'", LinearLayout.class);
        netDiagnoseViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53263);
                target.onViewClicked(v);
                AppMethodBeat.o(53263);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_developer_module, "field 'llDeveloperModule' and method 'onViewClicked'");
        target.llDeveloperModule = Utils.castView(view, R.id.ll_developer_module, "field 'llDeveloperModule'", LinearLayout.class);
        developerModuleViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53346);
                target.onViewClicked(v);
                AppMethodBeat.o(53346);
            }
        });
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onViewClicked'");
        target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
        versionViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53284);
                target.onViewClicked(v);
                AppMethodBeat.o(53284);
            }
        });
        // Bound without a listener, so the activity can only reach this group, not react to taps
        // on it.
        target.llDebugGroup = Utils.findRequiredViewAsType(source, R.id.ll_debug_group, "field 'llDebugGroup'", LinearLayout.class);
        // No class is requested for this view, so the field holds a plain View and any View
        // subclass in the layout is accepted.
        target.vIsHaveNewVersion = Utils.findRequiredView(source, R.id.v_is_have_new_version, "field 'vIsHaveNewVersion'");
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onViewClicked'");
        target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
        logoutViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53338);
                target.onViewClicked(v);
                AppMethodBeat.o(53338);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
        target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
        clearCacheViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53294);
                target.onViewClicked(v);
                AppMethodBeat.o(53294);
            }
        });
        target.mTvCleanCache = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache, "field 'mTvCleanCache'", TextView.class);
        // The evaluate row is bound only for its click. No activity field receives it, so
        // evaluateViewRef is the only reference that unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.ll_evaluate, "method 'onViewClicked'");
        evaluateViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(53351);
                target.onViewClicked(v);
                AppMethodBeat.o(53351);
            }
        });
        AppMethodBeat.o(53354);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(53355);
        SettingActivity target = this.target;
        // A second call finds target null and throws. AppMethodBeat.o is issued before the throw
        // so that the trace's enter and exit pair stays balanced.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(53355);
            throw exception;
        }
        // Cleared first, so any later call to unbind reports "Bindings already cleared" instead of
        // running the teardown again.
        this.target = null;

        // Once these fields are nulled the activity keeps no views from this binding; activity
        // code that reads them after unbind gets null.
        target.toolbarTitle = null;
        target.commonToolbar = null;
        target.btnWifiPlay = null;
        target.btnWifiDownload = null;
        target.btnStudyHint = null;
        target.btnDownloadSwitch = null;
        target.tvStudyHintTime = null;
        target.llStudyHintTime = null;
        target.llPwd = null;
        target.tvPhone = null;
        target.llPhone = null;
        target.llDeleteUser = null;
        target.layoutAccountSafe = null;
        target.tvWechat = null;
        target.llWechat = null;
        target.tvSina = null;
        target.llSina = null;
        target.tvQq = null;
        target.llQq = null;
        target.tvBaidu = null;
        target.llBaidu = null;
        target.layoutAccountBind = null;
        target.llNetDiagnose = null;
        target.llDeveloperModule = null;
        target.tvVersionName = null;
        target.llVersion = null;
        target.llDebugGroup = null;
        target.vIsHaveNewVersion = null;
        target.tvLogout = null;
        target.llLogout = null;
        target.llClearCache = null;
        target.mTvCleanCache = null;

        // Each listener is an anonymous class that captures target, so detaching it cuts the
        // view-to-activity reference. The refs are not checked for null, so this requires the
        // constructor to have finished binding every row.
        studyHintTimeViewRef.setOnClickListener(null);
        studyHintTimeViewRef = null;
        pwdViewRef.setOnClickListener(null);
        pwdViewRef = null;
        phoneViewRef.setOnClickListener(null);
        phoneViewRef = null;
        deleteUserViewRef.setOnClickListener(null);
        deleteUserViewRef = null;
        wechatViewRef.setOnClickListener(null);
        wechatViewRef = null;
        sinaViewRef.setOnClickListener(null);
        sinaViewRef = null;
        qqViewRef.setOnClickListener(null);
        qqViewRef = null;
        baiduViewRef.setOnClickListener(null);
        baiduViewRef = null;
        netDiagnoseViewRef.setOnClickListener(null);
        netDiagnoseViewRef = null;
        developerModuleViewRef.setOnClickListener(null);
        developerModuleViewRef = null;
        versionViewRef.setOnClickListener(null);
        versionViewRef = null;
        logoutViewRef.setOnClickListener(null);
        logoutViewRef = null;
        clearCacheViewRef.setOnClickListener(null);
        clearCacheViewRef = null;
        evaluateViewRef.setOnClickListener(null);
        evaluateViewRef = null;
        AppMethodBeat.o(53355);
    }
}
