/*
 * Checks how NewLrcView picks the highlighted line for a playback time, and that refreshData
 * replaces both the adapter's rows and the lines used for that lookup. A time lands on a line when
 * it falls in that line's span, which includes both ends in the cases below. A time in a gap, or
 * equal to mTerminatorTime, leaves the highlight where it was.
 */
package com.ixleria.toefl2019.view.lrcView.newLrcView;

import android.app.Activity;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.view.lrcView.LrcBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class NewLrcViewTest extends AppTest {
    /**
     * Start and end stay strings, as LrcBean takes them, and may carry a fraction, as in 1500.6.
     */
    private static LrcBean line(String start, String end) {
        LrcBean bean = new LrcBean();
        bean.setStart(start);
        bean.setEnd(end);
        bean.setEntext("line " + start);
        return bean;
    }

    @Test
    public void highlightsTheLineWhoseTimeSpanHoldsThePlaybackPosition() {
        NewLrcView view = new NewLrcView(Robolectric.buildActivity(Activity.class).setup().get());
        List<LrcBean> lines = new ArrayList<>();
        // spans after the 350 ms lead of getEnd: [0,1400] [1500,3100] [3200,5000]
        lines.add(line("0", "1750"));
        // The fraction is dropped, so 1500.6 gives a span starting at 1500, and 3450 less 350 ends
        // it at 3100.
        lines.add(line("1500.6", "3450"));
        // 5350.2 less 350 gives an end of 5000.
        lines.add(line("3200", "5350.2"));
        view.setLrcList(lines, false);
        // Set directly as the track's end time; the last check uses this same 6000.
        view.mTerminatorTime = 6000;

        view.setChangeTime(2000);
        assertEquals(1, view.getShowPosition());
        view.setChangeTime(1450); // between two lines: the highlight stays
        assertEquals(1, view.getShowPosition());
        view.setChangeTime(3200); // exact start
        assertEquals(2, view.getShowPosition());
        view.setChangeTime(1400); // inclusive end
        assertEquals(0, view.getShowPosition());
        view.setChangeTime(6000); // at the end of the track nothing changes
        assertEquals(0, view.getShowPosition());
    }

    @Test
    public void refreshedLinesReachTheListAndTheTimeLookup() {
        NewLrcView view = new NewLrcView(Robolectric.buildActivity(Activity.class).setup().get());
        List<LrcBean> lines = new ArrayList<>();
        lines.add(line("0", "1750"));
        view.setLrcList(lines, false);
        view.mTerminatorTime = 6000;
        // A copy, so the list the view was first given keeps its one line until refreshData.
        List<LrcBean> longer = new ArrayList<>(lines);
        longer.add(line("1500", "3450"));
        longer.add(line("3200", "5350"));
        view.refreshData(longer);

        // Three rows show the adapter now holds the new list.
        assertEquals(3, view.mLrcRecyclerView.getAdapter().getItemCount());
        view.setChangeTime(4000);
        // 4000 lies in the third span [3200,5000]; no line of the old one-line list holds it, so
        // index 2 proves the lookup uses the new lines.
        assertEquals(2, view.getShowPosition());
    }
}
