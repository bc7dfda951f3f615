/*
 * Backs a fragment pager with a list of fragments supplied by the caller, so the page count and
 * each page's fragment come straight from that list.
 */
package com.ixleria.toefl2019.listen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {


    /**
     * Held by reference to the caller's list, so changes the caller makes to it change the count
     * and the pages this adapter reports.
     */
    private ArrayList<Fragment> fragments;

    public FragmentListAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragmentArrayList) {
        super(supportFragmentManager);
        fragments = fragmentArrayList;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(54370);
        int size = fragments.size();//View个数或Page个数
        AppMethodBeat.o(54370);
        return size;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(54371);
        // Position is zero-based and must be below getCount; the list's get throws for anything
        // outside that range.
        Fragment fragment = fragments.get(position);//返回该位置的Fragment
        AppMethodBeat.o(54371);
        return fragment;
    }


}
