package com.ixleria.toefl2019.view.grouprecycle;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class GroupedRecyclerViewAdapterTest extends AppTest {
    /** Group sizes; a group has a header unless noHeader, and a footer when hasFooter. */
    static class Groups extends GroupedRecyclerViewAdapter {
        int[] children;
        final List<String> bound = new ArrayList<>();

        Groups(Activity context, int... children) {
            super(context);
            this.children = children;
        }

        @Override public int getGroupCount() { return children.length; }
        @Override public int getChildrenCount(int g) { return children[g]; }
        @Override public boolean hasHeader(int g) { return g != 2; }
        @Override public boolean hasFooter(int g) { return g == 2; }
        @Override public int getHeaderLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        @Override public int getFooterLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        @Override public int getChildLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        @Override public void onBindHeaderViewHolder(BaseViewHolder h, int g) { bound.add("H" + g); }
        @Override public void onBindFooterViewHolder(BaseViewHolder h, int g) { bound.add("F" + g); }
        @Override public void onBindChildViewHolder(BaseViewHolder h, int g, int c) { bound.add("C" + g + "." + c); }
    }

    @Test
    public void positionsMapToGroupsChildrenHeadersAndFooters() {
        Groups adapter = new Groups(Robolectric.buildActivity(Activity.class).get(), 2, 0, 1);
        // H0 C0.0 C0.1 | H1 | C2.0 F2
        assertEquals(6, adapter.getItemCount());
        int[] groups = {0, 0, 0, 1, 2, 2};
        int[] types = {GroupedRecyclerViewAdapter.TYPE_HEADER, GroupedRecyclerViewAdapter.TYPE_CHILD,
                GroupedRecyclerViewAdapter.TYPE_CHILD, GroupedRecyclerViewAdapter.TYPE_HEADER,
                GroupedRecyclerViewAdapter.TYPE_CHILD, GroupedRecyclerViewAdapter.TYPE_FOOTER};
        int[] children = {-1, 0, 1, -1, 0, -1};
        for (int p = 0; p < 6; p++) {
            assertEquals(groups[p], adapter.getGroupPositionForPosition(p));
            assertEquals(types[p], adapter.judgeType(p));
            assertEquals(children[p], adapter.getChildPositionForPosition(groups[p], p));
        }
        assertEquals(-1, adapter.getGroupPositionForPosition(6));
        assertEquals(Arrays.asList(0, 3, 4), Arrays.asList(adapter.getPositionForGroupHeader(0),
                adapter.getPositionForGroupHeader(1), adapter.getPositionForGroupHeader(2)));

        // changed groups are counted again on the next count: H0 | H1 C1.0 C1.1 C1.2 | F2
        adapter.children = new int[]{0, 3, 0};
        assertEquals(6, adapter.getItemCount());
        assertEquals(2, adapter.getChildPositionForPosition(1, 4));
        assertEquals(GroupedRecyclerViewAdapter.TYPE_FOOTER, adapter.judgeType(5));
    }

    @Test
    public void listBindsEachRowAndReportsClicksWithTheirGroupAndChild() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Groups adapter = new Groups(activity, 2, 0, 1);
        final List<String> clicks = new ArrayList<>();
        adapter.setOnChildClickListener((a, holder, g, c) -> clicks.add("C" + g + "." + c));
        adapter.setOnHeaderClickListener((a, holder, g) -> clicks.add("H" + g));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(Arrays.asList("H0", "C0.0", "C0.1", "H1", "C2.0", "F2"), adapter.bound);
        list.getChildAt(2).performClick();
        list.getChildAt(3).performClick();
        list.getChildAt(4).performClick();
        assertEquals(Arrays.asList("C0.1", "H1", "C2.0"), clicks);
    }
}
