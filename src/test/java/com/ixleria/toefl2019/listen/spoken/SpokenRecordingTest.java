/*
 * Walks the recording screen through whole answers with a shadowed MediaRecorder whose stop writes
 * fixed bytes to its output file, so both playback and upload of the take can be checked. Each
 * test gets the recording intent from a task page's answer button, opens the screen and drives its
 * timers with elapse. Popups and dialogs are read through popup and prompt. The server's test
 * result, found by the intent's TestResultId, shows 1 after a submit and 0 after an abandon.
 */
package com.ixleria.toefl2019.listen.spoken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Recording a spoken answer: the steps of each task, the microphone, the recording rules and the upload. */
@Config(shadows = SpokenRecordingTest.Microphone.class)
public class SpokenRecordingTest extends AppTest {
    /** Robolectric's recorder, with a microphone that leaves what it heard in the output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Path of the output file of the most recent stop; it is static, so each stop in any test
         * overwrites it.
         */
        static String file;

        @Implementation
        @Override
        protected void stop() {
            // After the shadow's own stop, the path is recorded and "spoken answer" is written to
            // it; an IOException is rethrown unchecked so it fails the test.
            super.stop();
            file = getOutputPath();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("spoken answer".getBytes());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The intent of the recording screen that the question's task page opens with "去作答". */
    static Intent answerIntent(Class<? extends BaseSpokenQuestionActivity> type, String question) throws Exception {
        BaseSpokenQuestionActivity page = open(type, openFromList(question));
        page.findViewById(R.id.goToAnswerRl).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda hand out the intent the button starts.
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void elapse(int millis) {
        // Advances the main looper's clock by millis and runs every task that falls due within it,
        // so the screen's timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static PopupWindow popup(Activity screen) {
        // The latest popup of the application, or null when none has been shown.
        return shadowOf(screen.getApplication()).getLatestPopupWindow();
    }

    private static View prompt(String message) {
        // Asserts that the latest dialog is showing with that message and returns its window's
        // view so a button can be found by text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void taskOneAsksForTheMicrophoneRecordsAndSubmitsTheUploadedAnswer() throws Exception {
        signIn();
        clipsLast(5000);
        Intent answer = answerIntent(SpokenQuestionTaskOneActivity.class, "Study alone");
        final SpokenRecordingActivity screen = open(SpokenRecordingActivity.class, answer);
        // Task 1 has a single step, so the next-step button is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nextStepTv).getVisibility());
        assertEquals("Do you prefer to study alone or in groups? Why?", ((TextView) screen.findViewById(R.id.recordingQuestionTv)).getText().toString());
        // the question, the guide, the 15 s to prepare and the start cue come before the microphone
        elapse(14000);
        System.gc(); // a collection during the wait must not lose its end
        // At 29000 ms the microphone has not been asked for yet.
        elapse(15000);
        assertNull(shadowOf(screen).getLastRequestedPermission());
        elapse(2000);
        // 2000 ms later, at 31000 ms, RECORD_AUDIO is requested.
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, ask.requestedPermissions[0]);
        shadowOf(screen.getApplication()).grantPermissions(ask.requestedPermissions);
        // {0, 0} is PERMISSION_GRANTED for each permission asked.
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0});
        TextView countdown = screen.findViewById(R.id.recordCountDownTimeTv);
        // Runs tasks one by one, up to 20, until the countdown shows text, so its first value "3"
        // is caught before it ticks.
        for (int i = 0; i < 20 && countdown.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("3", countdown.getText().toString());
        assertNull(popup(screen));
        // 3500 ms later, the countdown is over and the recording popup shows.
        elapse(3500);
        assertTrue(popup(screen).isShowing());
        assertTrue(texts(popup(screen).getContentView()).contains("点击结束录音"));
        // recording stops by itself at the question's 45 s
        elapse(46000);
        View result = popup(screen).getContentView();
        // The take shows its 45" length with "重录" and "提交".
        assertEquals("45\"|重录|提交|", texts(result));
        result.findViewById(R.id.recordPlayRl).performClick();
        elapse(500);
        // Playing the take reads the file that Microphone wrote.
        assertEquals(DataSource.toDataSource(Microphone.file), PLAYERS.get(PLAYERS.size() - 1).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, PLAYERS.get(PLAYERS.size() - 1).getState());
        // Submitting uploads the take and finishes the screen.
        withText(result, "提交").performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());

        Map<String, Object> answered = TestServer.server().testResults.get(Integer.parseInt(answer.getStringExtra("TestResultId")));
        assertEquals(1, answered.get("testStatus"));
        assertEquals("oral_answer", answered.get("studyFrom"));
        // The stored time is at least the 45000 ms recorded.
        assertTrue((long) answered.get("recordingTimeConsuming") >= 45000);
        String url = (String) answered.get("recordingUrl");
        // The url's last segment names the upload, whose bytes must be what Microphone wrote.
        assertArrayEquals("spoken answer".getBytes(), TestServer.server().uploads.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void taskTwoReadsListensAndAnswersTaskFourListensAndAnswers() throws Exception {
        signIn();
        clipsLast(5000);
        Intent two = answerIntent(SpokenQuestionTaskTwoActivity.class, "Library hours");
        SpokenRecordingActivity screen = open(SpokenRecordingActivity.class, two);
        // Task 2 has three steps: reading, listening and question.
        assertEquals(Arrays.asList("RecordingReadFragment", "RecordingListenFragment", "RecordingQuestionFragment"), steps(screen));
        assertEquals("Announcement: during the exam period the university library will stay open until midnight.",
                ((TextView) screen.findViewById(R.id.recordingReadTv)).getText().toString());
        // The reading step plays the -pre audio, and going back is disabled on the first step.
        elapse(1000);
        assertTrue(playing(two, "ST201-pre.mp3"));
        assertFalse(screen.findViewById(R.id.preStepTv).isEnabled());
        // Moving to listening plays ST201.mp3 and stops the -pre audio.
        screen.findViewById(R.id.nextStepTv).performClick();
        elapse(1500);
        assertTrue(playing(two, "ST201.mp3"));
        assertFalse(playing(two, "ST201-pre.mp3"));
        // The question step plays the -q audio; next is disabled on the last step and back is
        // enabled.
        screen.findViewById(R.id.nextStepTv).performClick();
        elapse(1000);
        assertTrue(playing(two, "ST201-q.mp3"));
        assertEquals("The woman expresses her opinion of the announcement. State her opinion and the reason she gives.",
                ((TextView) screen.findViewById(R.id.recordingQuestionTv)).getText().toString());
        assertFalse(screen.findViewById(R.id.nextStepTv).isEnabled());
        assertTrue(screen.findViewById(R.id.preStepTv).isEnabled());

        Intent four = answerIntent(SpokenQuestionTaskFourActivity.class, "Camouflage");
        screen = open(SpokenRecordingActivity.class, four);
        // Task 4 starts at listening, with no reading step.
        assertEquals(Arrays.asList("RecordingListenFragment", "RecordingQuestionFragment"), steps(screen));
        elapse(1500);
        assertTrue(playing(four, "ST401.mp3"));
        screen.findViewById(R.id.nextStepTv).performClick();
        elapse(1000);
        assertTrue(playing(four, "ST401-q.mp3"));
    }

    @Test
    public void recordingNeedsTheMicrophoneAndOneOf15sOrLessCannotBeKept() throws Exception {
        signIn();
        clipsLast(5000);
        Intent answer = answerIntent(SpokenQuestionTaskOneActivity.class, "Study alone");
        SpokenRecordingActivity screen = open(SpokenRecordingActivity.class, answer);
        View record = screen.findViewById(R.id.spokenRecordingRl);
        record.performClick();
        elapse(300);
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED; refusing gives a toast and no recording popup.
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, -1});
        elapse(4000);
        assertEquals("请前往设置，打开麦克风权限！", ShadowToast.getTextOfLatestToast());
        assertNull(popup(screen));

        shadowOf(screen.getApplication()).grantPermissions(ask.requestedPermissions);
        // Once granted, a second tap starts recording within 4000 ms.
        record.performClick();
        elapse(4000);
        assertTrue(popup(screen).isShowing());
        // Stopping by tapping the wave view after about 10 s is too short to keep; "重录" goes
        // straight back to recording.
        elapse(10000);
        popup(screen).getContentView().findViewById(R.id.recordWaveView).performClick();
        withText(prompt("录音时间过短，无法保存！"), "重录").performClick();
        assertTrue(popup(screen).isShowing());
        // A 20.5 s take is kept and shown as 20".
        elapse(20500);
        popup(screen).getContentView().findViewById(R.id.recordWaveView).performClick();
        View kept = popup(screen).getContentView();
        assertEquals("20\"|重录|提交|", texts(kept));
        // Retaking a kept take first asks whether to discard it; confirming returns to recording.
        withText(kept, "重录").performClick();
        withText(prompt("是否放弃此次录音，重新录音？"), "确认").performClick();
        assertTrue(texts(popup(screen).getContentView()).contains("点击结束录音"));
        elapse(5000);
        // A 5 s take is again too short, and "放弃" closes the screen with the server's testStatus
        // still 0.
        popup(screen).getContentView().findViewById(R.id.recordWaveView).performClick();
        withText(prompt("录音时间过短，无法保存！"), "放弃").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, TestServer.server().testResults.get(Integer.parseInt(answer.getStringExtra("TestResultId"))).get("testStatus"));
    }

    private static List<String> steps(SpokenRecordingActivity screen) {
        // Simple class names of the screen's fragments list, in order, for comparing the steps of
        // each task.
        List<String> names = new ArrayList<>();
        for (Fragment f : screen.fragments) {
            names.add(f.getClass().getSimpleName());
        }
        return names;
    }
}
