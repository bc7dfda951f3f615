/*
 * Drives two SwipeLayout rows with synthetic touch sequences and checks that SwipeItemManager
 * keeps at most one row open. It also checks that a short drag leaves an open row alone, that
 * closeAllItems closes it, and that swipes cause no click while performClick still reaches the
 * row's listener. Each row has a 100 px wide back view under a full-width, 60 px tall surface. A
 * row counts as open when the surface's left edge sits at -100. The manager gets each row's id
 * from a position-to-id function and from bind.
 */
package com.ixleria.toefl2019.view.swipelayout;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixleria.toefl2019.AppTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SwipeItemManagerTest extends AppTest {
    /**
     * Child 0 is the 100 px back and child 1 the full-width surface; both rows add to the same
     * click counter.
     */
    private static SwipeLayout row(Activity activity, LinearLayout list, final int[] clicks) {
        SwipeLayout row = new SwipeLayout(activity);
        // Each row gets its own generated id, which the manager's position function returns.
        row.setId(View.generateViewId());
        row.addView(new View(activity), new FrameLayout.LayoutParams(100, 60));
        row.addView(new View(activity), new FrameLayout.LayoutParams(-1, 60));
        row.setOnClickListener(v -> clicks[0]++);
        list.addView(row, new LinearLayout.LayoutParams(-1, 60));
        return row;
    }

    private static boolean open(SwipeLayout row) {
        return row.getChildAt(1).getLeft() == -100;
    }

    private static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // The x positions are down, a 10 px step left, the midpoint and the end; for 300 to 200
        // that is 300, 290, 250 and 200.
        float[] xs = {fromX, fromX - 10, (fromX + toX) / 2, toX};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Events are 100 ms apart at y 30, the middle of the 60 px row.
            MotionEvent e = MotionEvent.obtain(t, t + i * 100, action, xs[i], 30, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // The up comes 2000 ms after the down, at the final x.
        MotionEvent up = MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, toX, 30, 0);
        v.dispatchTouchEvent(up);
        up.recycle();
        // Idling a second lets posted settling steps finish before positions are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void swipingARowOpenClosesTheOtherAndATapStillClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int[] clicks = {0};
        SwipeLayout first = row(activity, list, clicks), second = row(activity, list, clicks);
        activity.setContentView(list);
        // Lets layout run so the rows have sizes before they are touched.
        ShadowLooper.idleMainLooper();
        SwipeItemManager manager = new SwipeItemManager(position -> position == 0 ? first.getId() : second.getId());
        manager.bind(first, 0);
        manager.bind(second, 1);

        // A 100 px drag, the back's full width, opens the first row.
        swipe(first, 300, 200);
        assertTrue(open(first));
        // Opening the second row with a 120 px drag must close the first.
        swipe(second, 300, 180);
        assertTrue(open(second));
        assertFalse(open(first));
        swipe(second, 300, 280); // too short: the open row stays open
        assertTrue(open(second));
        // None of the swipes counted as a click.
        assertEquals(0, clicks[0]);

        manager.closeAllItems();
        // The close settles on the looper, so the looper is idled before checking.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(open(second));
        // Once the row is closed, a click reaches its listener exactly once.
        second.performClick();
        assertEquals(1, clicks[0]);
    }
}
