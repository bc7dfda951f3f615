/*
 * Pager adapter that serves a fixed list of favorite-question fragments to a ViewPager. The page
 * count and each page come directly from the list passed to the constructor.
 */
package com.ixleria.toefl2019.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixleria.toefl2019.listen.fragment.BaseFavorQuestionFragment;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class FavorQuestionPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * The list is kept by reference, so the caller's later changes change what the pager sees.
     */
    private ArrayList<BaseFavorQuestionFragment> fragments;

    public FavorQuestionPagerAdapter(FragmentManager fm, Context context, ArrayList<BaseFavorQuestionFragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(52488);
        int size = fragments.size();
        AppMethodBeat.o(52488);
        return size;
    }

    @Override
    public Fragment getItem(int i) {
        AppMethodBeat.i(52489);
        // The element typed BaseFavorQuestionFragment is returned as a plain Fragment, which is
        // what the pager API expects.
        Fragment f  = fragments.get(i);
        AppMethodBeat.o(52489);
        return f;
    }
}
