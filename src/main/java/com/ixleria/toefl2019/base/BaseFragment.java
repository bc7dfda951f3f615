/*
 * Base fragment that shares screen plumbing with its host activity. Navigation and Rx
 * subscriptions are delegated to the hosting BaseActivity, while the loading dialog belongs to the
 * fragment itself. Lifecycle callbacks log under the FragmentLife tag and report visibility
 * changes to the two analytics SDKs, and onActivityCreated restyles a shared toolbar when the view
 * has one.
 */
package com.ixleria.toefl2019.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.Navigator;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.ui.ToeflLoadingDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

@Instrumented
public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {
    /**
     * Created on the first showLoading call, with the host activity as its context.
     */
    private ToeflLoadingDialog loadingDialog;

    protected View rootView;
    protected Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("FragmentLife", "onCreate" + ":" + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        Log.i("FragmentLife", "onResume" + ":" + getClass().getSimpleName());
        // The page name is the concrete fragment class, which pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause(){
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    public Navigator getCommonOperation() {
        try {
            // Returns null when the host is not a BaseActivity or the fragment is detached,
            // because the failed cast or null access is caught.
            return ((BaseActivity) getActivity()).getCommonPperation();
        }catch (Exception e) {
            return null;
        }
    }

    protected void addSubscription(Disposable subscrebe) {
        // Subscriptions are tracked by the host activity and disposed when it is destroyed, not
        // when this fragment is; with no host the subscription is not tracked at all.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity)getActivity()).addSubscrebe(subscrebe);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("FragmentLife", "onActivityCreated" + ":" + getClass().getSimpleName());

        // getView is null when onCreateView returned no view, and the toolbar lookup is skipped in
        // that case.
        if (getView() != null) {
            toolbar = (Toolbar) getView().findViewById(R.id.common_toolbar);
            if (toolbar != null) {
                toolbar.setBackgroundResource(R.drawable.bg_toolbar);
            }
        };
    }

    @Override
    public void toast(String msg) {
        BaseApplication.toast(msg);
    }

    @Override
    public void showLoading() {
        // No dialog is created without a live host, because the dialog needs the activity as its
        // context.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ToeflLoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showLoading(String str) {

    }

    @Override
    public void hideLoading() {
        // Returns early when detached, which leaves any showing dialog in place.
        if (getActivity() == null) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the fragment is destroyed while attached.
        hideLoading();
    }

    @Override
    public void handleMessage(EventMessage msg) {
        //子类继承处理
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
