/*
 * Drives a three-page lecture set through its answering screen and checks what reaches the test
 * server. open() enters through the original-text screen's button, so the answering screen gets
 * the intent extras the app builds, and clears PLAYED so later clip counts see only the answering
 * screen's clips. The helpers reach each page through the activity's private fragment list. next()
 * submits a page, then scrolls the pager by hand with play(). The first test traces each answer
 * into the server's test record and the report that the last submit opens; the second test checks
 * that leaving restarts the set as a new test record.
 */
package com.ixleria.toefl2019.question.answering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.question.result.EvolutionQuestionResultActivity;
import com.ixleria.toefl2019.session.SessionStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** Answering a question set: sorting, table and single choice pages, each answer sent, the last one to the report. */
public class AnsweringActivityTest extends AppTest {
    /** The lecture's answering screen as its original-text screen's "去答题" opens it. */
    private static AnsweringActivity open() {
        Bundle bundle = questionBundle(download("LL001", 102, "Lecture"), "Lecture 1 How bees communicate");
        // Each clip lasts 3000 ms here, so a 3500 ms play() ends exactly one clip; the counts of
        // distinct PLAYED clips below depend on this length.
        clipsLast(3000);
        onTestClock();
        TopicOriginalAndResultActivity original = open(TopicOriginalAndResultActivity.class, bundle);
        original.findViewById(R.id.tv_go_answering).performClick();
        // The click starts the answering screen and finishes this one; waiting for the finish
        // makes sure the started intent is recorded before it is read.
        await(original::isFinishing);
        // Without this, the original screen's clips would count in the distinct-clip assertions.
        PLAYED.clear();
        // Built from the intent the original screen really started, so extras such as TestResultId
        // are the ones the app chose.
        return Robolectric.buildActivity(AnsweringActivity.class, shadowOf(original).getNextStartedActivity()).setup().get();
    }

    private static BaseAnsweringFragment fragment(AnsweringActivity a, int index) {
        // The private "fragments" list is in pager order, so index 0 to 2 is also the page number
        // minus one.
        return (BaseAnsweringFragment) ReflectionHelpers.<List<?>>getField(a, "fragments").get(index);
    }

    private static View page(AnsweringActivity a, int index) {
        return fragment(a, index).getView();
    }

    private static View row(View page, int list, int position) {
        // Finds the page's RecyclerView by id and hands it to the row lookup that takes a list and
        // a position.
        return row(page.findViewById(list), position);
    }

    /** Submits the page and waits for the pager to slide on (its frames drawn by hand). */
    private static void next(AnsweringActivity a, int index) {
        page(a, index).findViewById(R.id.tv_next_question).performClick();
        ViewPager pager = a.findViewById(R.id.vp_fragment);
        // The pager moves only after the submit has gone through, so the wait comes before any
        // drawing.
        await(() -> pager.getCurrentItem() == index + 1);
        // Ten 100 ms steps, each followed by computeScroll(), draw the slide so that the next page
        // is laid out before it is used.
        for (int n = 0; n < 10; n++) {
            play(100);
            pager.computeScroll();
        }
        // After page index 0 is submitted, the counter should read "2/3".
        assertEquals((index + 2) + "/3", text(a, R.id.tv_question_number));
    }

    @Test
    public void eachPageIsHeardAnsweredAndSentAndTheLastAnswerOpensTheReport() {
        signIn();
        // This token comes back as the test record's studyFrom, which is checked after the last
        // page.
        SessionStore.getInstance().setToken("brush_the_questions_topic");
        AnsweringActivity a = open();
        // The id arrives as a string extra, and it is the key into the server's testResults map.
        int testResultId = Integer.parseInt(a.getIntent().getStringExtra("TestResultId"));
        TextView clock = a.findViewById(R.id.tv_time_keeping);
        assertEquals("1/3", text(a, R.id.tv_question_number));

        // sorting: its clip first, then the mask and the clock; the steps are dragged into B, C, A
        View sorting = page(a, 0);
        // The mask stays hidden while the page's clip plays, and it appears only once that clip
        // ends.
        assertEquals(View.GONE, sorting.findViewById(R.id.ll_sunshade).getVisibility());
        play(3500);
        assertEquals(1, new LinkedHashSet<>(PLAYED).size());
        assertEquals(View.VISIBLE, sorting.findViewById(R.id.ll_sunshade).getVisibility());
        play(2000);
        // The clock starts with the mask, so 2000 ms later it reads two seconds.
        assertEquals("00:00:02", clock.getText().toString());
        RecyclerView steps = sorting.findViewById(R.id.rv_question_sorting);
        // The callback is taken out of the fragment's ItemTouchHelper and called directly, just as
        // a drag would call it.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment(a, 0), "touchHelper"), "mCallback");
        // Row 1 onto row 0 turns A,B,C into B,A,C.
        drag.onMove(steps, steps.getChildViewHolder(row(sorting, R.id.rv_question_sorting, 1)), steps.getChildViewHolder(row(sorting, R.id.rv_question_sorting, 0)));
        // Row 2 onto row 1 turns B,A,C into B,C,A, the order sent as "B,C,A".
        drag.onMove(steps, steps.getChildViewHolder(row(sorting, R.id.rv_question_sorting, 2)), steps.getChildViewHolder(row(sorting, R.id.rv_question_sorting, 1)));
        assertTrue(text(row(sorting, R.id.rv_question_sorting, 0), R.id.tv_sorting_item).startsWith("B."));
        next(a, 0);

        // table: a choice per statement, the third one wrong
        play(3500);
        View table = page(a, 1);
        // The picks A, B and B are sent together as "A,B,B".
        row(table, R.id.rv_question_table, 0).findViewById(R.id.tv_assistant_table_a).performClick();
        row(table, R.id.rv_question_table, 1).findViewById(R.id.tv_assistant_table_b).performClick();
        row(table, R.id.rv_question_table, 2).findViewById(R.id.tv_assistant_table_b).performClick();
        next(a, 1);

        // single choice with two clips, played one after the other; the last page submits
        play(7000);
        assertEquals(4, new LinkedHashSet<>(PLAYED).size()); // one clip each for the first two, then both of its own
        // On the last page the next button is labelled for submitting instead of moving on.
        assertEquals("Submit", text(a, R.id.tv_next_question_sting));
        View choice = page(a, 2);
        row(choice, R.id.rv_question_select, 2).performClick();
        row(choice, R.id.rv_question_select, 0).performClick(); // a single choice keeps the last one
        choice.findViewById(R.id.tv_next_question).performClick();
        // The final submit finishes the answering screen once the report has been started.
        await(a::isFinishing);

        Map<String, Object> test = TestServer.server().testResults.get(testResultId);
        // The finished record has status 1; a restarted record in the next test stays at 0.
        assertEquals(1, test.get("testStatus"));
        assertEquals("brush_the_questions_topic", test.get("studyFrom"));
        List<String> sent = new ArrayList<>();
        for (Map<String, Object> answer : (List<Map<String, Object>>) test.get("answers")) {
            sent.add(answer.get("childQuestionCode") + "=" + answer.get("userAnswer") + ":" + answer.get("userResult"));
        }
        // One entry per child question, in page order: the code, the user's answer, and its
        // result.
        assertEquals("[LL001-1=B,C,A:1, LL001-2=A,B,B:0, LL001-3=A:1]", sent.toString());
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(EvolutionQuestionResultActivity.class.getName(), report.getComponent().getClassName());
        List<TopicResultListResponse.ObjBean.TestResultProcessVosBean> results =
                ((TopicResultListResponse.ObjBean) report.getSerializableExtra("TestResultBean")).getTestResultProcessVos();
        // Index 1 is the table child, which was sent wrong, and the report is handed that same
        // result.
        assertEquals(0, results.get(1).getUserResult());
    }

    @Test
    public void leavingOffersToStartTheSetAgainAsANewTest() {
        signIn();
        AnsweringActivity a = open();
        String first = a.getIntent().getStringExtra("TestResultId");
        play(3500);
        next(a, 0); // the steps as they are: sent, and wrong
        // Going back shows a dialog, and its return button starts the set again.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_return).performClick();
        await(a::isFinishing);
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(AnsweringActivity.class.getName(), again.getComponent().getClassName());
        // An empty child code means the whole set restarts, not a single child question.
        assertEquals("", again.getStringExtra("ChildQusetionCode"));
        Map<String, Object> test = TestServer.server().testResults.get(Integer.parseInt(again.getStringExtra("TestResultId")));
        // The restart gets a new record, separate from the one the first page was sent to.
        assertTrue(!String.valueOf(test.get("testResultId")).equals(first));
        assertEquals(0, test.get("testStatus"));
        assertEquals(0, ((List<?>) test.get("answers")).size());
        // The record that was left keeps the answer that was already sent.
        List<Map<String, Object>> sent = (List<Map<String, Object>>) TestServer.server().testResults.get(Integer.parseInt(first)).get("answers");
        assertEquals("A,B,C", sent.get(0).get("userAnswer"));
        assertEquals(0, sent.get(0).get("userResult")); // a sorting needs the order, not just the steps
    }
}
