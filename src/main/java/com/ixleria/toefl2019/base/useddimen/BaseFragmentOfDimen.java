package com.ixleria.toefl2019.base.useddimen;

import com.ixleria.toefl2019.Navigator;
import com.ixleria.toefl2019.base.BaseFragment;

import io.reactivex.disposables.Disposable;

/**
 * Base of the fragments laid out with the R.dimen (x/y) sizes. The navigator accessors all return
 * the host activity's navigator (null when detached or hosted elsewhere).
 */
public abstract class BaseFragmentOfDimen extends BaseFragment {

    public Navigator getNavigator() {
        return getCommonOperation();
    }

    public Navigator getBaseActivity() {
        return getCommonOperation();
    }

    public Navigator getActivityHelper() {
        return getCommonOperation();
    }

    protected void addDisposable(Disposable disposable) {
        addSubscription(disposable);
    }
}
