/*
 * Checks playback through IjkPlayer and PlayerController on Robolectric's ShadowMediaPlayer. setUp
 * makes the clip last 1500 ms and runs the progress timer on the test clock. The first test plays
 * a whole clip: its listener records state, duration and cleanup calls, collects progress
 * positions, and starts the player itself when state 4 arrives. The second plays only the 300 to
 * 800 ms segment under id 7. It expects one call logged as start 7, then one logged as end 7 once
 * the segment's end is passed, with the player left in the END state.
 */
package com.ixleria.toefl2019.utils.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixleria.toefl2019.AppTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Playback through the ijkplayer replacement on Robolectric's MediaPlayer (a 1.5 s clip). */
public class IjkPlayerTest extends AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private String clip;

    @Before
    public void setUp() throws Exception {
        // The 100 ms progress timer runs on the test clock.
        onTestClock();
        clipsLast(1500);
        // newFile creates an empty file, so the 1500 ms the player reports does not come from the
        // file's bytes; only its path reaches the player.
        clip = tmp.newFile("clip.mp3").getPath();
    }

    @Test
    public void playsLocalFileReportingProgressAndCompletion() {
        // Both lists are final so the anonymous listener can add to them; events keeps every
        // non-progress call in order, and progress keeps only positions.
        final List<String> events = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        final IjkPlayer player = new IjkPlayer(context);
        player.setListener(new PlaybackListener() {
            @Override
            public void onStateChanged(int state) {
                events.add("state " + state);
                // The test never calls start itself: playback begins only here, when the player
                // reports state 4, which the expected list below shows arrives right after
                // duration 1500.
                if (state == 4) {
                    player.start();
                }
            }

            @Override
            public void onDuration(int duration) {
                events.add("duration " + duration);
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onProgress(int position) {
                progress.add(position);
            }

            @Override
            public void onCleanup() {
                events.add("cleanup");
            }
        });
        player.setDataSource(clip);

        // 1000 ms into a 1500 ms clip, so the player must still be playing.
        play(1000);
        assertTrue(player.isPlaying());
        // The last progress value must fall in 800 to 1000, because with reports every 100 ms the
        // latest may trail the clock, and the window also allows for time spent before start.
        int position = progress.get(progress.size() - 1);
        assertTrue("position " + position, position >= 800 && position <= 1000);

        // 1000 plus 700 is 1700 ms, past the 1500 ms end, so the clip has completed.
        play(700);
        assertFalse(player.isPlaying());
        // onReset records nothing, so only state, duration and cleanup calls appear, in this fixed
        // order with cleanup last after state 3.
        assertEquals(Arrays.asList("state 5", "duration 1500", "state 4", "state 0", "state 3", "cleanup"), events);
        // After completion the last progress report is 0, not the clip's length.
        assertEquals(0, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void segmentStopsAtItsEndPosition() {
        final List<String> calls = new ArrayList<>();
        // PlayerController reports through its own three-method listener; each call is logged with
        // a label of the test's choosing and the id it was given.
        PlayerController controller = new PlayerController();
        controller.init(context, new PlayerController.PlayerListener() {
            @Override
            public void onDuration(int id) {
                calls.add("start " + id);
            }

            @Override
            public void onProgress(int id) {
                calls.add("end " + id);
            }

            @Override
            public void onStateChanged(int id) {
                calls.add("error " + id);
            }
        });
        // the sentence from 300 ms to 800 ms of the clip
        assertTrue(controller.play(7, clip, 300, 800));

        // After 400 ms the segment, started at 300, has not reached 800, so only the start call
        // has been seen.
        play(400);
        assertEquals(Arrays.asList("start 7"), calls);
        // The first recorded player's raw position is still short of the 800 ms segment end.
        assertTrue(PLAYERS.get(0).getCurrentPositionRaw() < 800);

        // 200 ms more carries playback past 800, which must bring exactly one end call and put the
        // shadow player in END, the state a MediaPlayer enters after release.
        play(200);
        assertEquals(Arrays.asList("start 7", "end 7"), calls);
        assertEquals(ShadowMediaPlayer.State.END, PLAYERS.get(0).getState());
    }
}
