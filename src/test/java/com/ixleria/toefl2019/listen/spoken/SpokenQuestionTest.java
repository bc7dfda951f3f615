/*
 * Opens each kind of spoken question page from the spoken list and checks what it shows and
 * starts. Task 1 collects with a reason and starts an answer. Task 2 plays its conversation and
 * opens its transcript. Task 4 marks word-book words in its question and answers as task 4. The
 * transcript screen plays under its lines and returns a result code. "Study alone" is ST101,
 * "Library hours" ST201 and "Camouflage" ST401, as the server records and audio names asserted
 * here show.
 */
package com.ixleria.toefl2019.listen.spoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The spoken question page as its task screens show it (task 1, task 2/3, task 4) and the
 * transcript of a task's listening, each opened from the spoken list after its package is downloaded.
 */
public class SpokenQuestionTest extends AppTest {
    @Test
    public void questionPageCollectsWithAReasonAndStartsAnAnswer() throws Exception {
        String user = signIn();
        clipsLast(5000);
        final SpokenQuestionTaskOneActivity page = open(SpokenQuestionTaskOneActivity.class, openFromList("Study alone"));
        assertEquals("Do you prefer to study alone or in groups? Why?", ((TextView) page.findViewById(R.id.collapsibleTv)).getText().toString());
        assertEquals("我的作答", ((TextView) page.findViewById(R.id.tv_kaoyan_category_title2)).getText().toString());
        final TextView favor = page.findViewById(R.id.favorTv);
        // The collect label arrives asynchronously, so it is awaited before being asserted.
        await(() -> "收藏".equals(favor.getText().toString()));
        assertEquals("收藏", favor.getText().toString());

        // The first tap opens a popup listing the three reasons; "错题" is picked and confirmed.
        page.findViewById(R.id.favorRl).performClick();
        await(() -> shadowOf(page.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("选择收藏原因|难题|错题|其他|确定|", texts(content));
        withText(content, "错题").performClick();
        content.findViewById(R.id.confirmFavorTv).performClick();
        await(() -> "已收藏".equals(favor.getText().toString()));
        assertEquals("已收藏", favor.getText().toString());
        // Confirming closes the popup as well as switching the label to "已收藏".
        assertFalse(popup.isShowing());
        Map<String, Object> collected = TestServer.server().collectedQuestions.stream().filter(c -> user.equals(c.get("userId"))).findFirst().get();
        assertEquals("ST101", collected.get("parentCode"));
        // "错题" is the second reason and is stored as collectType 2, matching how the notebook
        // shows type 2.
        assertEquals(2, collected.get("collectType"));
        // A second tap uncollects without a popup and removes the server record.
        page.findViewById(R.id.favorRl).performClick();
        await(() -> "收藏".equals(favor.getText().toString()));
        assertFalse(TestServer.server().collectedQuestions.contains(collected));

        // Starting an answer creates a test result on the server, whose id comes back as the
        // string extra TestResultId.
        page.findViewById(R.id.goToAnswerRl).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(SpokenRecordingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("task", 0));
        Map<String, Object> started = TestServer.server().testResults.get(Integer.parseInt(next[0].getStringExtra("TestResultId")));
        assertEquals(user, started.get("userId"));
        assertEquals("ST101", started.get("parentQuestionCode"));
        // The new result is labelled 103 and owned by the signed-in user.
        assertEquals(103, started.get("labelId"));
    }

    @Test
    public void taskTwoPlaysTheConversationAndOpensItsTranscriptAsTaskTwo() throws Exception {
        signIn();
        clipsLast(5000);
        SpokenQuestionTaskTwoActivity page = open(SpokenQuestionTaskTwoActivity.class, openFromList("Library hours"));
        // The content area shows the reading text, the player's two times, the "查看原文" link and the
        // question.
        assertEquals("Announcement: during the exam period the university library will stay open until midnight.|00:00|00:06|查看原文|Question|"
                + "The woman expresses her opinion of the announcement. State her opinion and the reason she gives.|", texts(page.findViewById(R.id.spokenQuestionContentRl)));
        // The same image starts playback and, on a second tap, stops it.
        page.findViewById(R.id.spokenQuestionListenPlayImg).performClick();
        play(1000);
        assertTrue(playing(page.getIntent(), "ST201.mp3"));
        page.findViewById(R.id.spokenQuestionListenPlayImg).performClick();
        assertFalse(playing(page.getIntent(), "ST201.mp3"));

        // The transcript is started for a result with request code 10026 and task 2.
        page.findViewById(R.id.jumpToAritcleTv).performClick();
        ShadowActivity.IntentForResult transcript = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10026, transcript.requestCode);
        assertEquals(SpokenEnglishTranslateActivity.class.getName(), transcript.intent.getComponent().getClassName());
        assertEquals(2, transcript.intent.getIntExtra("task", 0));
    }

    @Test
    public void taskFourHighlightsBookWordsPlaysTheLectureAndAnswersAsTaskFour() throws Exception {
        clipsLast(5000);
        // signIn's returned user id keys the word book, which holds only "fox".
        TestServer.server().wordBooks.put(signIn(), new HashMap<>(Collections.singletonMap("fox", 1)));
        final SpokenQuestionTaskFourActivity page = open(SpokenQuestionTaskFourActivity.class, openFromList("Camouflage"));
        final TextView question = page.findViewById(R.id.spokenTaskQuestionTv);
        // Marks are applied after the page loads, so the wait is for a coloured span; range 0 to
        // 99 covers the 72-character stem.
        await(() -> question.getText() instanceof Spanned && ((Spanned) question.getText()).getSpans(0, 99, ForegroundColorSpan.class).length > 0);
        Spanned stem = (Spanned) question.getText();
        assertEquals("Using the example of the arctic fox, explain how animals use camouflage.", stem.toString());
        ForegroundColorSpan[] marks = stem.getSpans(0, stem.length(), ForegroundColorSpan.class);
        // Exactly one span, covering "fox", shows that only book words are marked.
        assertEquals(1, marks.length);
        assertEquals("fox", stem.subSequence(stem.getSpanStart(marks[0]), stem.getSpanEnd(marks[0])).toString());
        assertEquals("00:05", ((TextView) page.findViewById(R.id.spokenQuestionListenEndTimeTv)).getText().toString());

        page.findViewById(R.id.spokenQuestionListenPlayImg).performClick();
        play(1000);
        assertTrue(playing(page.getIntent(), "ST401.mp3"));

        page.findViewById(R.id.goToAnswerRl).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(SpokenRecordingActivity.class.getName(), next[0].getComponent().getClassName());
        // The recording screen is told task 4.
        assertEquals(4, next[0].getIntExtra("task", 0));
    }

    @Test
    public void transcriptPlaysTheLectureUnderItsLinesAndReturns10028() throws Exception {
        signIn();
        clipsLast(5000);
        SpokenQuestionTaskFourActivity page = open(SpokenQuestionTaskFourActivity.class, openFromList("Camouflage"));
        page.findViewById(R.id.jumpToAritcleTv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(4, asked.intent.getIntExtra("task", 0));
        // The transcript is opened with the very intent the page asked for, which carries task 4.
        SpokenEnglishTranslateActivity transcript = open(SpokenEnglishTranslateActivity.class, asked.intent);
        play(1000);
        NewLrcView lines = transcript.findViewById(R.id.lrc_sentence);
        // Lines are visible, and the first holds the lecture's first English sentence.
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals("Animals use camouflage to stay safe.", lines.getLrcList().get(0).getEntext());
        assertTrue(playing(asked.intent, "ST401.mp3"));
        // The play button pauses the lecture.
        transcript.findViewById(R.id.iv_btn_play).performClick();
        assertFalse(playing(asked.intent, "ST401.mp3"));

        // Going back finishes the screen and sets result code 10028.
        transcript.onBackPressed();
        assertTrue(transcript.isFinishing());
        assertEquals(10028, shadowOf(transcript).getResultCode());
    }
}
