package com.ixleria.toefl2019.event;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view until detachView; getView() is null before attach and after detach.
 * Subscriptions added through addSubscrebe are disposed on detach.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;
    private CompositeDisposable disposables;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    public V getView() {
        return view;
    }

    public void addSubscrebe(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }
}
