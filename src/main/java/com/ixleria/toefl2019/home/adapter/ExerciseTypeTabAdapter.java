/*
 * Feeds a ViewPager from a fixed list of fragments and builds the matching tab views for exercise
 * types. getCount and getItem read straight from the fragments list. getTabView inflates one tab
 * layout and fills it from the parallel titles and icons arrays at the same position.
 */
package com.ixleria.toefl2019.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

public class ExerciseTypeTabAdapter extends FragmentPagerAdapter {

    private Context       context;
    /**
     * The list is stored as passed in, not copied. The page count follows its size, so changes
     * made by the caller show up on the next getCount.
     */
    private ArrayList<Fragment> fragments;
    private int[]         icons;

    private int[]         titles;

    public ExerciseTypeTabAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments, int[] icons, int[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.icons = icons;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(52493);
        int size = fragments.size();
        AppMethodBeat.o(52493);
        return size;
    }

    @Override
    public Fragment getItem(int i) {
        AppMethodBeat.i(52494);
        // The position comes from the ViewPager and is within getCount, because both methods read
        // the same list.
        Fragment f  = fragments.get(i);
        AppMethodBeat.o(52494);
        return f;
    }

    /**
     * 获取练习类型标签View 传进 Position
     *
     * @param position Position
     * @return View
     */
    public View getTabView(int position) {
        AppMethodBeat.i(52495);
        // Passing a null parent means the root's layout_ attributes in the tab layout are not
        // applied. The caller sizes the view when it places it in the tab.
        View       view              = LayoutInflater.from(context).inflate(R.layout.tab_main_exercise_type, null);
        TextView viewTextView      = view.findViewById(R.id.tv_title_exercise_type_tab);
        ImageView viewImageView      = view.findViewById(R.id.iv_icon_exercise_type_tab);
        // titles holds string resource ids. titles and icons are indexed here, with no check that
        // position is below fragments.size().
        viewTextView.setText(titles[position]);
        // icons holds drawable resource ids and is indexed in step with titles.
        viewImageView.setImageResource(icons[position]);
        AppMethodBeat.o(52495);
        return view;
    }
}
