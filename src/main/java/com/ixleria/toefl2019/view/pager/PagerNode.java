/*
 * A ViewPager page: createView builds its view for a position, destroy releases it after removal.
 */
package com.ixleria.toefl2019.view.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a PagerNodeAdapter.
 */
public interface PagerNode {
    View createView(LayoutInflater inflater, ViewGroup parent, int position);

    void destroy();
}
