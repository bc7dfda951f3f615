/*
 * Backs the main bottom-tab ViewPager with a fixed array of fragments and builds each tab's view.
 * getTabView fills a tab with its title and normal icon from arrays at the same position. It also
 * sets an animation icon when an animationIcons array with at least one entry is supplied.
 */
package com.ixleria.toefl2019.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.MyImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MainTabPagerAdapter extends FragmentPagerAdapter {

    private Context       context;
    /**
     * Pages map one to one onto this array. Its length is the page count.
     */
    private Fragment[]    fragments;
    private int[]         icons;
    private int[]         titles;
    private int[]         animationIcons;


    /**
     * animationIcons comes before titles in the parameter list, so the order of the arguments
     * matters. animationIcons may be null or empty.
     */
    public MainTabPagerAdapter(FragmentManager fm, Context context, Fragment[] fragments, int[] icons,
                               int[] animationIcons, int[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.icons = icons;
        this.titles = titles;
        this.animationIcons = animationIcons;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }

    /**
     * 获取底部导航View 传进 Position
     *
     * @param position Position
     * @return View
     */
    public View getTabView(int position) {
        AppMethodBeat.i(52490);
        View view = LayoutInflater.from(context).inflate(R.layout.tab_main, null);
        TextView viewTextView = view.findViewById(R.id.tv_title_home_tab);
        MyImageView viewImageView = view.findViewById(R.id.iv_icon_home_tab);
        // titles and icons are read at position, so each needs an entry for every fragment.
        viewTextView.setText(titles[position]);
        viewImageView.setNormalImageResource(icons[position]);
        // A null or empty animationIcons skips the animated image. A non-empty one must cover
        // every position that is asked for.
        if (animationIcons != null && animationIcons.length > 0) {
            viewImageView.setAnimationImageResource(animationIcons[position]);
        }
        AppMethodBeat.o(52490);
        return view;
    }
}
