/*
 * Adds, detaches and reattaches page fragments in one transaction per pager update.
 * instantiateItem and destroyItem only queue steps, and finishUpdate commits them together.
 * setPrimaryItem moves the menu and user-visible flags to the page now shown.
 */
package com.ixleria.toefl2019.home.my.mycourse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages the caller's fragments, each added under its class simple name, so that a recreated
 * screen finds them again with findFragmentByTag(X.class.getSimpleName()).
 */
public class CourseFragmentAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private FragmentTransaction transaction;
    private Fragment primary;

    public CourseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = fragments.get(position);
        // A fragment already held by a manager was detached earlier by destroyItem, so it is
        // reattached rather than added a second time.
        if (fragment.getFragmentManager() != null) {
            transaction.attach(fragment);
        } else {
            transaction.add(container.getId(), fragment, fragment.getClass().getSimpleName());
        }
        // Every page except the current one starts hidden, so only the primary fragment has its
        // user-visible hint set to true.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detached, not removed: the fragment keeps its state and can still be found by its tag.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committed immediately so the fragment views exist when the pager next calls
            // isViewFromObject. Allowing state loss keeps a commit made after the state is saved
            // from throwing.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
