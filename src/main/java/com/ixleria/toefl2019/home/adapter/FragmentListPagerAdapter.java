/*
 * Generic pager adapter that shows a given list of fragments in order. getItem and getCount both
 * read the list passed in, so position i always maps to fragments.get(i).
 */
package com.ixleria.toefl2019.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
  private List<Fragment> fragments;
  private FragmentManager fragmentManager;

  public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
    this.fragmentManager = fm;
  }

  @Override public Fragment getItem(int position) {
    AppMethodBeat.i(52491);
    // The same Fragment instance is returned on each call for a given position. The list owns the
    // instances, not the adapter.
    Fragment f = fragments.get(position);
    AppMethodBeat.o(52491);
    return f;
  }

  @Override public int getCount() {
    AppMethodBeat.i(52492);
    int size = fragments.size();
    AppMethodBeat.o(52492);
    return size;
  }

}
