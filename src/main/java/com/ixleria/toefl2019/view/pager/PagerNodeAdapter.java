/*
 * Adapts PagerNode pages to a ViewPager. Each page view carries its node in its tag, so
 * destroyItem can get the node back and release it after removing the view. Subclasses only supply
 * a node for each position.
 */
package com.ixleria.toefl2019.view.pager;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager adapter whose pages are PagerNodes.
 */
public abstract class PagerNodeAdapter extends PagerAdapter {
    private final LayoutInflater inflater;

    public PagerNodeAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    protected abstract PagerNode getItemPagerNode(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PagerNode node = getItemPagerNode(position);
        View view = node.createView(inflater, container, position);
        // destroyItem reads the node back from this tag, so the page view's tag must stay the
        // node.
        view.setTag(node);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        ((PagerNode) view.getTag()).destroy();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself.
        return view == object;
    }
}
