/*
 * Drives the intensive-listening screen on the conversation LC001 with a fixed clip length and the
 * test clock, checking how the sentence counter follows playback, how the loop button holds a
 * line, how a double tap collects the line, and how leaving through the save dialog reports study
 * time to the server replacement. The second test opens the question drawer from a label holding
 * two questions, downloads the second one, and then opens it as a new intensive-listening screen.
 * listened() finds the user's listen record for LC001 among the recorded study durations,
 * returning null until one arrives, so the first test can await it.
 */
package com.ixleria.toefl2019.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** Intensive listening with the synced transcript, its question drawer. */
public class IntensiveListeningActivityTest extends AppTest {
    @Test
    public void playsAlongTheTranscriptCollectsTheLoopedSentenceAndReportsTheListeningTime() throws Exception {
        String user = signIn();
        // The token comes back as studyFrom in the study-duration record at the end, so this value
        // lets that assertion show the screen passes the token on.
        SessionStore.getInstance().setToken("original_text"); // as the intensive-listening list sets it
        Bundle bundle = conversation();
        clipsLast(15000);
        onTestClock();
        IntensiveListeningActivity a = open(IntensiveListeningActivity.class, bundle);
        // The stored key is the label id followed by the question code, 101 and LC001 here, the
        // same shape as the EntryListData keys in the practice lists.
        assertEquals("101LC001", PrefsUtils.getLastListen());
        TextView number = a.findViewById(R.id.tv_show_number);
        TextView sentence = a.findViewById(R.id.tv_single_sentence_en);

        play(4000); // it starts once loaded; 4 s in is the second line (2867-6171)
        assertEquals("第2/4句", number.getText().toString());
        // ll_btn_after jumps to the next line; 200 ms later the counter has moved from 2/4 to 3/4.
        a.findViewById(R.id.ll_btn_after).performClick();
        play(200);
        assertEquals("第3/4句", number.getText().toString());

        a.findViewById(R.id.btn_loop).performClick();
        assertEquals("Here. Can I still borrow ten books?", sentence.getText().toString());
        // After the jump, playback sits near 6471 + 200 = 6671 ms, and 3000 ms more reaches about
        // 9671, past the line's end at 9024. The counter still reading 3/4 therefore shows the
        // loop held the line rather than playback simply not having reached the fourth.
        play(3000); // the loop keeps the third line (6471-9024)
        assertEquals("第3/4句", number.getText().toString());
        sentence.performClick();
        // The two clicks must come with no playback between them to count as one double tap.
        sentence.performClick(); // a double tap collects it
        play(200);
        await(() -> sentence.getText().toString().startsWith("  ")); // the star before the sentence
        assertTrue(TestServer.server().collectedSentences.get(user).containsKey("LC001/3"));

        // play() advances the test clock, but listening time is measured by the wall clock, so a
        // real sleep is needed for studyTime to reach one.
        Thread.sleep(1100); // the screen reports more than a second of listening, by the wall clock
        a.onBackPressed();
        // Back does not close the screen directly; it shows a dialog, and tv_save_finish both
        // finishes the screen and sends the study-time report.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_finish).performClick();
        assertTrue(a.isFinishing());
        await(() -> listened(user) != null);
        assertEquals("original_text", listened(user).get("studyFrom"));
        assertTrue((long) listened(user).get("studyTime") >= 1);
        assertTrue(TestServer.server().users.get(user).get("growthValue") != null); // "jt" on opening
    }

    @Test
    public void theDrawerDownloadsAnotherQuestionOfTheLabelAndThenOpensIt() {
        signIn();
        Bundle bundle = conversation();
        // The label lists LC001, the question on screen, and LL001 under label 102, so drawer row
        // 1 is the lecture.
        bundle.putSerializable("QuestionLabel", new Gson().fromJson("{'labelId':101,'labelName':'Listening','toeflQuestionInfoVoS':["
                + "{'questionCode':'LC001','labelId':101,'questionName':'Conversation 1 Library card'},"
                + "{'questionCode':'LL001','labelId':102,'questionName':'Lecture 1 How bees communicate'}]}", QuestionListResponse.ObjBean.class));
        clipsLast(15000);
        onTestClock();
        IntensiveListeningActivity a = open(IntensiveListeningActivity.class, bundle);

        a.findViewById(R.id.btn_show_list).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        await(() -> row(list, 1) != null);
        assertEquals("Lecture 1 How bees communicate", text(row(list, 1), R.id.tv_title));
        // The time column stays hidden until a question's package is downloaded. The first click
        // downloads, and the second click opens.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_item_time).getVisibility()); // not downloaded yet
        row(list, 1).performClick();
        await(() -> row(list, 1).findViewById(R.id.tv_item_time).getVisibility() == View.VISIBLE);
        // After the download the row shows the clip length, 10 seconds, formatted as 00:10.
        assertEquals("00:10", text(row(list, 1), R.id.tv_item_time));

        // Opening another question finishes this screen and starts a new one, instead of loading
        // it in place.
        row(list, 1).performClick();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IntensiveListeningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LL001", next.getStringExtra("questionCode"));
        assertEquals("Lecture 1 How bees communicate", next.getStringExtra("QuestionTitleName"));
        assertTrue(new File(next.getStringExtra("Mp3Path")).isFile());
    }

    /**
     * Returns the first record of this user with code listen and parent question LC001, or null
     * when none has been recorded yet.
     */
    private static Map<String, Object> listened(String user) {
        for (Map<String, Object> d : TestServer.server().studyDurations) {
            if (d.get("userId").equals(user) && "listen".equals(d.get("code")) && "LC001".equals(d.get("parentQuestionCode"))) {
                return d;
            }
        }
        return null;
    }
}
