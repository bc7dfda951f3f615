package com.chanven.lib.cptr;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ixleria.toefl2019.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PtrFrameLayoutTest extends AppTest {
    private static final List<String> calls = new ArrayList<>();

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 20;
        }
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullPastTheHeaderRefreshesAndScrollingToTheEndLoadsMore() {
        calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrClassicFrameLayout ptr = new PtrClassicFrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerAdapterWithHF(new Rows()));
        ptr.addView(list);
        ptr.onFinishInflate();
        View header = new View(activity);
        header.setMinimumHeight(100);
        ptr.setHeaderView(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls.add("refresh");
            }
        });
        ptr.setOnLoadMoreListener(() -> calls.add("more"));
        ptr.setLoadMoreEnable(true);
        activity.setContentView(ptr);
        ShadowLooper.idleMainLooper();

        // a short pull (under 1.2 header heights after the 1.7 resistance) springs back
        touch(ptr, MotionEvent.ACTION_DOWN, 100);
        touch(ptr, MotionEvent.ACTION_MOVE, 250);
        touch(ptr, MotionEvent.ACTION_UP, 250);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(calls.isEmpty());
        // a long pull refreshes until refreshComplete
        touch(ptr, MotionEvent.ACTION_DOWN, 100);
        touch(ptr, MotionEvent.ACTION_MOVE, 200);
        touch(ptr, MotionEvent.ACTION_MOVE, 400);
        touch(ptr, MotionEvent.ACTION_UP, 400);
        assertEquals("[refresh]", calls.toString());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(100, list.getTop()); // the header stays shown while refreshing
        ptr.refreshComplete();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, list.getTop());

        // the end of the list asks for the next page once, until the page is done
        list.scrollBy(0, 5000);
        list.scrollBy(0, 100);
        assertEquals("[refresh, more]", calls.toString());
        ptr.loadMoreComplete(false);
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        assertEquals("[refresh, more]", calls.toString());
    }
}
