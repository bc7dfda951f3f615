/*
 * Supplies a pager with a fixed number of pages, set once in the constructor. Each call to
 * getItemPagerNode builds a new node bound to the same engine that was passed in, so nodes are not
 * reused between calls.
 */
package com.ixleria.toefl2019.home.my.mycourse.schedule;

import android.view.LayoutInflater;

import com.ixleria.toefl2019.view.pager.PagerEngine;
import com.ixleria.toefl2019.view.pager.PagerNode;
import com.ixleria.toefl2019.view.pager.PagerNodeAdapter;
import com.ixleria.toefl2019.view.pager.PagerNodeImpl;

public class PagerNodeCountAdapter extends PagerNodeAdapter {
    private int pagerCount;
    private PagerEngine engine;

    public PagerNodeCountAdapter(LayoutInflater layoutInflater, PagerEngine engine, int count) {
        super(layoutInflater);
        pagerCount = count;
        this.engine = engine;
    }

    @Override
    protected PagerNode getItemPagerNode(int position) {
        return new PagerNodeImpl(engine);
    }

    @Override
    public int getCount() {
        return pagerCount;
    }
}
