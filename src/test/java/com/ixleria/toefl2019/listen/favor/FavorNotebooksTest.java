/*
 * Drives the review tab's three notebooks (wrong answers, collected questions and collected
 * sentences) against the test server. It checks what each list shows and what a tap, a filter or a
 * swipe leaves on the server. Each test signs in and seeds data, either by answering questions or
 * by posting straight to the collect endpoints. It then opens the notebook with the intent that
 * tapping the review tab's entry starts. Lists are read as the '|'-joined texts of their rows, and
 * results that arrive asynchronously are awaited before they are asserted.
 */
package com.ixleria.toefl2019.listen.favor;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.home.ReviewFragment;
import com.ixleria.toefl2019.listen.IntensiveListeningActivity;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskTwoActivity;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.question.result.EvolutionQuestionResultActivity;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

/** The notebooks of the review tab (F1-F3) against the server replacement. */
public class FavorNotebooksTest extends AppTest {
    /** the notebook the review tab opens from the entry */
    static Intent fromReviewTab(int entryId) {
        // Opens the main screen, takes its review fragment and taps the entry with the given view
        // id; the returned intent is what callers hand to open for the matching notebook activity.
        return tap(tab(open(MainActivity.class), ReviewFragment.class, -1), entryId);
    }

    @Test
    public void theErrorNotebookListsWrongAnswersByTypeAndOpensOneAfterItsDownload() throws Exception {
        signIn();
        // The two answers leave one wrong note each, question 1 of the conversation and question 3
        // of the lecture, as the list asserted below shows.
        answer("LC001", true, "A", "A,C");
        answer("LL001", true, "B,C,A", "A,B,A", "B");
        final FavorWrongActivity notes = open(FavorWrongActivity.class, fromReviewTab(R.id.fl_errer_note));
        final RecyclerView rows = notes.findViewById(R.id.orderRecycleView);
        // Both rows are awaited because the list fills in asynchronously and may show one before
        // the other.
        await(() -> row(rows, "第1题") != null && row(rows, "第3题") != null);
        // The lecture group (Biology) comes before the conversation (Campus life) even though
        // LC001 was answered first; [-0-9: ]+ matches each row's time field without fixing its
        // value.
        assertTrue(texts(rows).matches("Biology\\|01. \\|Lecture 1 How bees communicate 第3题\\|[-0-9: ]+\\|累计错误1次\\|"
                + "Campus life\\|01. \\|Conversation 1 Library card 第1题\\|[-0-9: ]+\\|累计错误1次\\|"));
        // Waiting both for "Conversation" to vanish and for "第3题" to be present keeps the
        // assertions off a list that is still reloading.
        choose(notes.findViewById(R.id.listenChooseTv), "Lecture");
        await(() -> !texts(rows).contains("Conversation") && row(rows, "第3题") != null);
        assertEquals("Lecture", ((TextView) notes.findViewById(R.id.listenChooseTv)).getText().toString());
        row(rows, "第3题").performClick();
        // A one-element array lets the lambda pass the started intent out of await, since a lambda
        // cannot assign a local variable.
        final Intent[] topic = {null};
        await(() -> (topic[0] = started()) != null);
        assertEquals(TopicOriginalAndResultActivity.class.getName(), topic[0].getComponent().getClassName());
        // Opening a note from this notebook leaves the session token set to "error_note".
        assertEquals("error_note", SessionStore.getInstance().getToken());
        assertTrue(topic[0].getBooleanExtra("isNeedResultPage", false));
        // The intent carries the question list object, and its first question must be LL001, the
        // lecture whose row was tapped.
        assertEquals("LL001", ((QuestionListResponse.ObjBean) topic[0].getSerializableExtra("QuestionLabel"))
                .getToeflQuestionInfoVoS().get(0).getQuestionCode());
    }

    @Test
    public void aNoteAnsweredRightLaterIsEliminated() throws Exception {
        signIn();
        answer("LC001", true, "A", "A,C");
        answer("LL001", true, "B,C,A", "A,B,A", "B");
        // LC001 is answered again with a different choice, which removes its note from the current
        // count.
        answer("LC001", true, "B", "A,C");
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ReviewFragment review = tab(main, ReviewFragment.class, -1);
        // Of the two notes, only LL001's stays current, so the counter reads 1 current and 1
        // eliminated.
        await(() -> text(review.getView(), R.id.tv_error_note).equals("当前错题 1 个"));
        assertEquals("已消灭 1 个错题", text(review.getView(), R.id.tv_error_note_count));
        final RecyclerView rows = open(FavorWrongActivity.class, tap(review, R.id.fl_errer_note)).findViewById(R.id.orderRecycleView);
        await(() -> row(rows, "第3题") != null);
        // LC001's row ("第1题") must be gone while LL001's ("第3题") remains.
        assertNull(row(rows, "第1题"));
    }

    @Test
    public void collectedQuestionsFilterOpenWithAReviewAndASwipeTakesOneOut() throws Exception {
        String user = signIn();
        String sid = "sid=" + PrefsUtils.getSid();
        // collectType is the reason picked; the rows asserted below show 1 as "难题", 2 as "错题" and
        // 3 as "其他".
        post("collectQuestion/addQuestion", sid + "&childCode=LC001-1&parentCode=LC001&labelId=101&collectType=1");
        post("collectQuestion/addQuestion", sid + "&childCode=LL001-2&parentCode=LL001&labelId=102&collectType=2");
        // ST201 is a spoken question, so it appears under the second tab and not in the listening
        // list.
        post("collectQuestion/addQuestion", sid + "&childCode=ST201&parentCode=ST201&labelId=104&collectType=3");
        final FavorQuestionActivityNew favor = open(FavorQuestionActivityNew.class, fromReviewTab(R.id.fl_question));
        assertEquals("听力|口语|", texts(favor.findViewById(R.id.tbl_exercise_type)));
        // Fragment 0 is the listening tab; its list is read directly.
        final RecyclerView listening = favor.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.orderRecycleView);
        await(() -> row(listening, "Library card") != null);
        // Each row's text includes the "删除" delete label from its swipe menu and ends with the
        // collect reason.
        assertEquals("Biology|删除|01. |Lecture 1 How bees communicate 第2题|错题|Campus life|删除|01. |Conversation 1 Library card 第1题|难题|", texts(listening));
        // Filtering by "难题" keeps only the collectType 1 entry, LC001-1, so the lecture row must
        // disappear.
        choose(favor.findViewById(R.id.listenChooseTv), "难题");
        await(() -> row(listening, "Lecture 1") == null && row(listening, "Library card") != null);
        assertEquals("难题", ((TextView) favor.findViewById(R.id.listenChooseTv)).getText().toString());

        // The first click starts LC001's download; only after awaitDownloaded does the second
        // click open the result page.
        row(listening, "Library card").performClick();
        awaitDownloaded("LC001");
        row(listening, "Library card").performClick();
        Intent result = started();
        assertEquals(EvolutionQuestionResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("LC001-1", result.getStringExtra("ChildQusetionCode"));
        // The server record for this user and child code is kept so that its review count and its
        // removal can be watched.
        final Map<String, Object> collected = TestServer.server().collectedQuestions.stream()
                .filter(c -> c.get("userId").equals(user) && c.get("childCode").equals("LC001-1")).findFirst().get();
        // Opening the result counts one review on the server.
        await(() -> collected.get("reviewCount").equals(1));

        // The swipe menu's delete removes the row and the record itself from the server's list.
        row(listening, "Library card").findViewById(R.id.ll_delete).performClick();
        await(() -> row(listening, "Library card") == null);
        assertFalse(TestServer.server().collectedQuestions.contains(collected));
    }

    @Test
    public void aCollectedSpokenQuestionOpensItsTaskWithItsLastAnswer() throws Exception {
        signIn();
        post("collectQuestion/addQuestion", "sid=" + PrefsUtils.getSid() + "&childCode=ST201&parentCode=ST201&labelId=104&collectType=3");
        // The id returned for this spoken answer is expected back as the task's TestResultId.
        int id = spoken("ST201", 40000, "r.mp3");
        FavorQuestionActivityNew favor = open(FavorQuestionActivityNew.class, fromReviewTab(R.id.fl_question));
        // Clicking the second category shows the spoken tab, whose list lives in fragment 1.
        favor.findViewById(R.id.tbl_exercise_type).findViewById(R.id.rv_course_category2).performClick();
        final RecyclerView spoken = favor.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.orderRecycleView);
        await(() -> row(spoken, "Library hours") != null);
        // The spoken entry collected with collectType 3 shows "其他".
        assertEquals("Campus life|删除|01. |Speaking 1 task2 Library hours|其他|", texts(spoken));
        row(spoken, "Library hours").performClick();
        awaitDownloaded("ST201");
        row(spoken, "Library hours").performClick();
        Intent task = started();
        assertEquals(SpokenQuestionTaskTwoActivity.class.getName(), task.getComponent().getClassName());
        // The extra holds the answer id as a string, so the int is compared through id + "".
        assertEquals(id + "", task.getStringExtra("TestResultId"));
        assertEquals("ST201", task.getStringExtra("questionCode"));
    }

    @Test
    public void collectedQuestionsComeInPagesThatJoinTheGroupSplitBetweenThem() throws Exception {
        signIn();
        // 25 children of LC001, all under label 101, so that they form one group spread over two
        // pages.
        for (int i = 1; i <= 25; i++) {
            post("collectQuestion/addQuestion", "sid=" + PrefsUtils.getSid() + "&childCode=LC001-" + i + "&parentCode=LC001&labelId=101&collectType=3");
        }
        FavorQuestionActivityNew favor = open(FavorQuestionActivityNew.class, fromReviewTab(R.id.fl_question));
        final RecyclerView listening = favor.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.orderRecycleView);
        // The first page ends with a "点击加载更多" row, which is awaited before counting.
        await(() -> row(listening, "点击加载更多") != null);
        // Every row carries one "删除", and text follows the last one, so splitting yields one piece
        // more than there are rows: 21 pieces means 20 rows on the first page.
        assertEquals(20, texts(listening).split("删除").length - 1);
        row(listening, "点击加载更多").performClick();
        await(() -> row(listening, "25. ") != null);
        // the second page's rows join the group the first page ended with, and no more are offered
        assertEquals(25, texts(listening).split("删除").length - 1);
        // Two pieces means "Campus life" appears exactly once, so all 25 rows sit under one group
        // header.
        assertEquals(2, texts(listening).split("Campus life").length);
        assertFalse(texts(listening).contains("加载"));
    }

    @Test
    public void aCollectedSentencePlaysItsOwnRangeCountsAReviewAndASwipeTakesItOut() throws Exception {
        String user = signIn();
        for (String sentence : new String[]{"LC001&sentenceId=1", "LC001&sentenceId=2", "LL001&sentenceId=1"}) {
            // operateType=1 collects each sentence: two from LC001 (ids 1 and 2) and one from
            // LL001.
            post("collectSentence/modifySentenceState", "sid=" + PrefsUtils.getSid() + "&operateType=1&labelId=0&questionCode=" + sentence);
        }
        clipsLast(60000);
        final FavorSentenceActivity sentences = open(FavorSentenceActivity.class, fromReviewTab(R.id.fl_sentence));
        final RecyclerView rows = sentences.findViewById(R.id.orderRecycleView);
        await(() -> row(rows, "Library card") != null);
        // Groups show their sentence counts (1 for Biology, 2 for Campus life), and within LC001,
        // sentence 2 is listed before sentence 1.
        assertEquals("Biology | 共 1 句|Lecture 1 How bees communicate | 共1个|删除|How do honey bees share information?|"
                + "Campus life | 共 2 句|Conversation 1 Library card | 共2个|删除|I can renew it now. Your student ID, please.|删除|Hi, my library card has expired.|", texts(rows));
        // The server keys a user's sentences as question code, slash, sentence id.
        final Map<String, Object> second = TestServer.server().collectedSentences.get(user).get("LC001/2");
        row(rows, "I can renew it now.").performClick();
        // One click must count a review on the server, create exactly one player and start it.
        await(() -> second.get("reviewCount").equals(1) && PLAYERS.size() == 1 && PLAYERS.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        int position = PLAYERS.get(0).getCurrentPositionRaw();
        // The player's position must lie inside this window rather than at 0, showing that
        // playback jumped to the tapped sentence's range.
        assertTrue("at " + position, position >= 2867 && position < 6171);
        ImageView playing = row(rows, "I can renew it now.").findViewById(R.id.favorSentencePlayImg);
        // While the sentence plays, its icon is an animation.
        assertTrue(playing.getDrawable() instanceof AnimationDrawable);

        // Tapping the question header under the group opens intensive listening for LC001.
        row(rows, "Conversation 1 Library card | 共").performClick();
        Intent player = started();
        assertEquals(IntensiveListeningActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("LC001", player.getStringExtra("questionCode"));
        // the sentence played from the question's audio, downloaded first
        assertEquals(DataSource.toDataSource(player.getStringExtra("Mp3Path")), PLAYERS.get(0).getDataSource());

        // Swiping out a sentence removes its row and its "LC001/2" entry from the user's collected
        // sentences.
        row(rows, "I can renew it now.").findViewById(R.id.ll_delete).performClick();
        await(() -> row(rows, "I can renew it now.") == null);
        assertFalse(TestServer.server().collectedSentences.get(user).containsKey("LC001/2"));
    }
}
