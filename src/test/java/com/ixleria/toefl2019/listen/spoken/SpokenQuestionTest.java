package com.ixleria.toefl2019.listen.spoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.listen.SpokenQuestionListActivity;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * The spoken question page (S1) as its task screens show it (S2 task 1, S3 task 2/3, S4 task 4) and the
 * transcript of a task's listening (S5), each opened from the spoken list after its package is downloaded.
 * The static helpers serve the other spoken tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenQuestionTest {
    @BeforeClass
    public static void startServer() {
        TestServer.server();
    }

    @After
    public void leave() {
        closeAll();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = enter();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Leaves the screens a test opened, newest first, so that they let go of their players and listeners. */
    static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.remove(i).pause().stop().destroy();
        }
    }

    /**
     * Starts a test: returns the players made from now on, every source playing for 5 s. ButterKnife's
     * click debouncer is reopened, in case an earlier test ended before the main looper ran its reopening.
     */
    static List<ShadowMediaPlayer> enter() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        return players;
    }

    /** Whether one of the players plays the downloaded copy of the server's file of that name. */
    static boolean playing(List<ShadowMediaPlayer> players, Intent intent, String name) throws Exception {
        DataSource file = downloaded(intent, name);
        for (ShadowMediaPlayer p : players) {
            if (file.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String signIn(String id) {
        TestServer.server().users.put(id, new HashMap<String, Object>(Collections.singletonMap("userId", id)));
        String sid = TestServer.server().login(id);
        LoginUtil.saveUser(new Gson().fromJson("{\"userId\":\"" + id + "\",\"sid\":\"" + sid + "\"}", User.class));
        PrefsUtils.setSid(sid);
        return sid;
    }

    /** Opens the spoken list, taps the question, waits for its package and taps it again: the intent of its task screen. */
    static Intent openFromList(final String question) throws Exception {
        final SpokenQuestionListActivity list = open(SpokenQuestionListActivity.class, null);
        final RecyclerView rv = list.findViewById(R.id.orderRecycleView);
        final View[] row = new View[1];
        Callable<Boolean> found = () -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 5000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (text(rv.getChildAt(i)).contains(question)) {
                    row[0] = rv.getChildAt(i);
                }
            }
            return row[0] != null;
        };
        await(found);
        assertNotNull(row[0]);
        if (row[0].findViewById(R.id.itemOfficialContentDownloadImg).getVisibility() != View.GONE) {
            row[0].performClick();
            // the download icon goes once the package is there
            await(() -> found.call() && row[0].findViewById(R.id.itemOfficialContentDownloadImg).getVisibility() == View.GONE);
        }
        row[0].performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /** The texts under v, each followed by '|' per level. */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    @Test
    public void questionPageCollectsWithAReasonAndStartsAnAnswer() throws Exception {
        signIn("19601");
        final SpokenQuestionTaskOneActivity page = open(SpokenQuestionTaskOneActivity.class, openFromList("Study alone"));
        assertEquals("Do you prefer to study alone or in groups? Why?", ((TextView) page.findViewById(R.id.collapsibleTv)).getText().toString());
        assertEquals("我的作答", ((TextView) page.findViewById(R.id.tv_kaoyan_category_title2)).getText().toString());
        final TextView favor = page.findViewById(R.id.favorTv);
        await(() -> "收藏".equals(favor.getText().toString()));
        assertEquals("收藏", favor.getText().toString());

        page.findViewById(R.id.favorRl).performClick();
        await(() -> shadowOf(page.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("选择收藏原因|||难题||错题||其他|||确定|", text(content));
        withText(content, "错题").performClick();
        content.findViewById(R.id.confirmFavorTv).performClick();
        await(() -> "已收藏".equals(favor.getText().toString()));
        assertEquals("已收藏", favor.getText().toString());
        assertFalse(popup.isShowing());
        Map<String, Object> collected = TestServer.server().collectedQuestions.stream().filter(c -> "19601".equals(c.get("userId"))).findFirst().get();
        assertEquals("ST101", collected.get("parentCode"));
        assertEquals(2, collected.get("collectType"));
        page.findViewById(R.id.favorRl).performClick();
        await(() -> "收藏".equals(favor.getText().toString()));
        assertFalse(TestServer.server().collectedQuestions.contains(collected));

        page.findViewById(R.id.goToAnswerRl).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(SpokenRecordingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("task", 0));
        Map<String, Object> started = TestServer.server().testResults.get(Integer.parseInt(next[0].getStringExtra("TestResultId")));
        assertEquals("19601", started.get("userId"));
        assertEquals("ST101", started.get("parentQuestionCode"));
        assertEquals(103, started.get("labelId"));
    }

    @Test
    public void taskTwoPlaysTheConversationAndOpensItsTranscriptAsTaskTwo() throws Exception {
        signIn("19602");
        SpokenQuestionTaskTwoActivity page = open(SpokenQuestionTaskTwoActivity.class, openFromList("Library hours"));
        assertEquals("Announcement: during the exam period the university library will stay open until midnight.||00:00|00:06||||查看原文|Question|"
                + "The woman expresses her opinion of the announcement. State her opinion and the reason she gives.||", text(page.findViewById(R.id.spokenQuestionContentRl)));
        page.findViewById(R.id.spokenQuestionListenPlayImg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(playing(players, page.getIntent(), "ST201.mp3"));
        page.findViewById(R.id.spokenQuestionListenPlayImg).performClick();
        assertFalse(playing(players, page.getIntent(), "ST201.mp3"));

        page.findViewById(R.id.jumpToAritcleTv).performClick();
        ShadowActivity.IntentForResult transcript = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10026, transcript.requestCode);
        assertEquals(SpokenEnglishTranslateActivity.class.getName(), transcript.intent.getComponent().getClassName());
        assertEquals(2, transcript.intent.getIntExtra("task", 0));
    }

    @Test
    public void taskFourHighlightsBookWordsPlaysTheLectureAndAnswersAsTaskFour() throws Exception {
        signIn("19603");
        TestServer.server().wordBooks.put("19603", new HashMap<>(Collections.singletonMap("fox", 1)));
        final SpokenQuestionTaskFourActivity page = open(SpokenQuestionTaskFourActivity.class, openFromList("Camouflage"));
        final TextView question = page.findViewById(R.id.spokenTaskQuestionTv);
        await(() -> question.getText() instanceof Spanned && ((Spanned) question.getText()).getSpans(0, 99, ForegroundColorSpan.class).length > 0);
        Spanned stem = (Spanned) question.getText();
        assertEquals("Using the example of the arctic fox, explain how animals use camouflage.", stem.toString());
        ForegroundColorSpan[] marks = stem.getSpans(0, stem.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("fox", stem.subSequence(stem.getSpanStart(marks[0]), stem.getSpanEnd(marks[0])).toString());
        assertEquals("00:05", ((TextView) page.findViewById(R.id.spokenQuestionListenEndTimeTv)).getText().toString());

        page.findViewById(R.id.spokenQuestionListenPlayImg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(playing(players, page.getIntent(), "ST401.mp3"));

        page.findViewById(R.id.goToAnswerRl).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(SpokenRecordingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(4, next[0].getIntExtra("task", 0));
    }

    @Test
    public void transcriptPlaysTheLectureUnderItsLinesAndReturns10028() throws Exception {
        signIn("19604");
        SpokenQuestionTaskFourActivity page = open(SpokenQuestionTaskFourActivity.class, openFromList("Camouflage"));
        page.findViewById(R.id.jumpToAritcleTv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(4, asked.intent.getIntExtra("task", 0));
        SpokenEnglishTranslateActivity transcript = open(SpokenEnglishTranslateActivity.class, asked.intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NewLrcView lines = transcript.findViewById(R.id.lrc_sentence);
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals("Animals use camouflage to stay safe.", lines.getLrcList().get(0).getEntext());
        assertTrue(playing(players, asked.intent, "ST401.mp3"));
        transcript.findViewById(R.id.iv_btn_play).performClick();
        assertFalse(playing(players, asked.intent, "ST401.mp3"));

        transcript.onBackPressed();
        assertTrue(transcript.isFinishing());
        assertEquals(10028, shadowOf(transcript).getResultCode());
    }

    /** The downloaded copy of the server's file of that name, as a player's source. */
    static DataSource downloaded(Intent intent, String name) throws Exception {
        byte[] served = Files.readAllBytes(new File(AppServer.defaultDataDir(), "files/" + name).toPath());
        for (File f : new File(intent.getStringExtra("PrePath")).listFiles()) {
            if (Arrays.equals(served, Files.readAllBytes(f.toPath()))) {
                return DataSource.toDataSource(intent.getStringExtra("PrePath") + f.getName());
            }
        }
        return null;
    }

    /** The view under v showing exactly that text, or null. */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
