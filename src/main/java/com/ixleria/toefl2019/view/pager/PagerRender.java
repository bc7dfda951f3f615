package com.ixleria.toefl2019.view.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixleria.lib.net.IxleriaException;

/**
 * Shows one pager page: makes its view from the page's data and follows the page's life.
 */
public interface PagerRender {
    void onCreate(PagerEngine engine);

    View onCreateView(LayoutInflater inflater, ViewGroup parent, Object data);

    void onDataLoading();

    void onDataLoadSuccess(Object data);

    void onDataLoadError(IxleriaException exception);

    void onPause();

    void onResume();

    void onDestroy();
}
