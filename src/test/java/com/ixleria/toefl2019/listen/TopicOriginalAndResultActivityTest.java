/*
 * Exercises the pager that shows a question's original text and, when isNeedResultPage is set, a
 * results tab. open(withResults) builds the conversation bundle with that flag, fixes the clip
 * length and the test clock, and then opens the pager. The first test checks the playing
 * transcript and that going to answer creates an unfinished test on the server, whose id is handed
 * to answering. The second test opens the lecture, seeks by tapping a transcript line and reuses
 * WordLookupTest's lookup. The third test seeds nine results, then pages, deletes and opens the
 * latest report from the results tab.
 */
package com.ixleria.toefl2019.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.question.result.EvolutionQuestionResultActivity;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;
import com.ixleria.toefl2019.view.LrcItemView;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The original-text and results pager, its original-text tab (lines, words) up to answering, its results tab. */
public class TopicOriginalAndResultActivityTest extends AppTest {
    /**
     * Overloads the base open with the bundle built for LC001. With false, the tab layout stays
     * hidden, as the first test checks.
     */
    private static TopicOriginalAndResultActivity open(boolean withResults) {
        Bundle bundle = conversation();
        bundle.putBoolean("isNeedResultPage", withResults);
        clipsLast(15000);
        onTestClock();
        return open(TopicOriginalAndResultActivity.class, bundle);
    }

    @Test
    public void theOriginalTextPlaysWithItsTranscriptAndGoingToAnswerStartsATest() {
        String user = signIn();
        TopicOriginalAndResultActivity a = open(false);
        play(1500);
        assertEquals(View.GONE, a.findViewById(R.id.tabLayout).getVisibility());
        assertEquals("Conversation 1 Library card", text(a, R.id.toolbar_title));
        assertEquals(R.drawable.icon_difficulty_easy, shadowOf(((ImageView) a.findViewById(R.id.iv_question_difficulty_icon)).getDrawable()).getCreatedFromResId());
        // The conversation has four transcript lines, matching the 1/4 to 4/4 counter on the
        // intensive-listening screen.
        assertEquals(4, ((NewLrcView) a.findViewById(R.id.lrc_sentence)).mLrcRecyclerView.getAdapter().getItemCount());
        // The player is read from the private audioPlayer field of the original-text fragment,
        // because it has no accessor.
        assertTrue(((SimpleIjkPlayer) ReflectionHelpers.getField(a.getOriginalFragment(), "audioPlayer")).isPlaying());

        a.findViewById(R.id.tv_go_answering).performClick();
        // The screen finishes only after the server call that creates the test returns, hence the
        // wait.
        await(a::isFinishing);
        Intent answering = shadowOf(a).getNextStartedActivity();
        assertEquals(AnsweringActivity.class.getName(), answering.getComponent().getClassName());
        Map<String, Object> test = TestServer.server().testResults.get(Integer.parseInt(answering.getStringExtra("TestResultId")));
        assertEquals(user, test.get("userId"));
        assertEquals("LC001", test.get("parentQuestionCode"));
        assertEquals(101, test.get("labelId"));
        // The freshly created test has status 0, with the user, question and label taken from the
        // opened bundle.
        assertEquals(0, test.get("testStatus"));
        assertEquals("LC001", answering.getStringExtra("questionCode"));
        assertNotNull(answering.getSerializableExtra("ExamData"));
    }

    @Test
    public void theLecturesOriginalTextSeeksToATappedLineAndLooksUpASelectedWord() {
        signIn();
        // Downloads LL001 under label 102 and builds its launch bundle with the lecture's title.
        Bundle bundle = questionBundle(download("LL001", 102, "Lecture"), "Lecture 1 How bees communicate");
        bundle.putBoolean("isNeedResultPage", false);
        clipsLast(15000);
        onTestClock();
        TopicOriginalAndResultActivity a = open(TopicOriginalAndResultActivity.class, bundle);
        play(500);
        // Adapter position 2 is the third transcript line.
        View line = ((NewLrcView) a.findViewById(R.id.lrc_sentence)).mLrcRecyclerView.findViewHolderForAdapterPosition(2).itemView;
        LrcItemView item = line.findViewById(R.id.lrcItem);
        // A down and an up at the same point 50 ms apart make a tap, which the line item
        // intercepts and turns into a seek.
        item.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        item.onInterceptTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        play(400);
        // After the tap at about 500 ms and 400 ms more of playback, the newest player must be at
        // or beyond the third line's start. Without the seek it would be near 900 ms.
        assertTrue(PLAYERS.get(PLAYERS.size() - 1).getCurrentPositionRaw() >= 5288); // the third line starts at 5288

        Dialog popup = WordLookupTest.lookUp(line.findViewById(R.id.item_rv_tv_word), "hive");
        assertEquals("hive", text(popup.getWindow().getDecorView(), R.id.tv_word_pop_word));
    }

    @Test
    public void theResultsTabPagesTheHistoryDeletesAResultAndOpensTheLatestReport() throws Exception {
        String user = signIn();
        // Nine results in all: the oldest answered A and A,C, six answered B and A,B, and the
        // latest answered B and C,A.
        int oldest = answer("LC001", true, "A", "A,C");
        for (int k = 0; k < 6; k++) {
            answer("LC001", true, "B", "A,B");
        }
        int latest = answer("LC001", true, "B", "C,A");
        TopicOriginalAndResultActivity a = open(true);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("结果", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        play(100);
        RecyclerView list = a.findViewById(R.id.recycler_view_topic_result);
        await(() -> list.getAdapter().getItemCount() == 1 + 7 + 1); // the chart, a page of seven, the footer
        ViewGroup marks = row(list, 1).findViewById(R.id.ll_container);
        assertEquals(R.drawable.bg_9bc695_50, shadowOf(marks.getChildAt(0).getBackground()).getCreatedFromResId()); // right
        // Row 1 is the newest result, so the list runs newest first. Both of its marks are right,
        // and the second shows that a multi-choice answer is compared regardless of order.
        assertEquals(R.drawable.bg_9bc695_50, shadowOf(marks.getChildAt(1).getBackground()).getCreatedFromResId()); // C,A is A,C

        // Row 8 is the footer while only the first page of seven is shown.
        row(list, 8).performClick(); // the footer loads the next page
        await(() -> list.getAdapter().getItemCount() == 1 + 8 + 1);
        marks = row(list, 8).findViewById(R.id.ll_container);
        // With all nine results loaded, row 8 is now the last result row. Its first answer, A, is
        // marked wrong, where the newest result's B was right.
        assertEquals(R.drawable.bg_cf2121_50, shadowOf(marks.getChildAt(0).getBackground()).getCreatedFromResId()); // wrong

        // Deleting sets a hidden flag on the server instead of removing the result. Exactly one of
        // the user's results is hidden, and the oldest stays visible.
        row(list, 2).findViewById(R.id.ll_delete).performClick();
        await(() -> list.getAdapter().getItemCount() == 1 + 7 + 1);
        assertEquals(1, TestServer.server().testResults.values().stream().filter(t -> t.get("userId").equals(user) && (boolean) t.get("hidden")).count());
        assertEquals(false, TestServer.server().testResults.get(oldest).get("hidden"));

        // btn_look_detail opens the report of the newest result, not of a selected row.
        a.findViewById(R.id.btn_look_detail).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(EvolutionQuestionResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(latest, ((TopicResultListResponse.ObjBean) report.getSerializableExtra("TestResultBean")).getTestResultId());
    }
}
