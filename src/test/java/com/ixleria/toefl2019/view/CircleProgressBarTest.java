/*
 * Checks that CircleProgressBar's count-down calls onFinish exactly once per run, both when the
 * time runs out and when stop ends a running count-down. Time passes only as ShadowLooper idles
 * the main looper, and a stop after the bar has already finished must add no second call.
 */
package com.ixleria.toefl2019.view;

import com.ixleria.toefl2019.AppTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CircleProgressBarTest extends AppTest {

    @Test
    public void countDownFinishesOnceWhetherItRunsOutOrIsStopped() {
        final List<Integer> progress = new ArrayList<>();
        // A one-element array lets the anonymous listener count calls through a final reference.
        final int[] finished = {0};
        CircleProgressBar bar = new CircleProgressBar(RuntimeEnvironment.getApplication());
        bar.setProgressChangeListener(new CircleProgressBar.ProgressChangeListener() {
            @Override
            public void onProgressChanged(int percent) {
                progress.add(percent);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        bar.setCountDownTimeMillis(3000);
        bar.start();
        // 1500 ms of a 3000 ms count-down is halfway, so there is no finish yet.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, finished[0]);
        // 1600 ms more makes 3100, past 3000, so there is exactly one finish and the last progress
        // is 100.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, finished[0]);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // the splash screen stops the bar again when it is destroyed: no second onFinish
        bar.stop();
        assertEquals(1, finished[0]);

        // the skip button stops a running count-down, which finishes it
        bar.start();
        bar.stop();
        // start then stop counts as a second finished run.
        assertEquals(2, finished[0]);
    }
}
