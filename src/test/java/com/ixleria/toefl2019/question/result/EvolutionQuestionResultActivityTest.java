/*
 * Opens the answer report for a conversation or lecture that the user has already answered. It
 * goes through the original-text screen's results tab and its detail button, so the report
 * receives the intent the app builds. report() signs in, stores the given answers on the test
 * server, and keeps the user id so mine() can find that user's collected question. The tests check
 * the report's per-child marks and colours, a wrong table row, collecting and uncollecting with a
 * reason, the range played for a child's original sentences, and going on to the next listed
 * question, which depends on the network type and the mobile-download setting.
 */
package com.ixleria.toefl2019.question.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.listen.IntensiveListeningActivity;
import com.ixleria.toefl2019.listen.TopicOriginalAndResultActivity;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.audio.SimpleIjkPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The answer report, a child question's original sentences, collecting a child question with a reason. */
public class EvolutionQuestionResultActivityTest extends AppTest {
    /**
     * Set by each report() call and read by mine() to pick this user's row out of every user's
     * collected questions.
     */
    private String user;

    /** The report of the conversation answered so, as the results tab's "查看详情" opens it. */
    private EvolutionQuestionResultActivity report(String... answers) throws Exception {
        return report(new Bundle(), answers);
    }

    /** ... with the list screen's extras (its entries) */
    private EvolutionQuestionResultActivity report(Bundle fromList, String... answers) throws Exception {
        return report("LC001", fromList, answers);
    }

    /** ... of the question LC001 or LL001 */
    private EvolutionQuestionResultActivity report(String question, Bundle fromList, String... answers) throws Exception {
        user = signIn();
        // One answer string per child question, in child order; for LC001, ("B", "A,B") means
        // child 1 answered B and child 2 answered A,B.
        answer(question, true, answers);
        // LC001 uses the conversation bundle, and any other code gets the LL001 lecture bundle.
        Bundle bundle = question.equals("LC001") ? conversation() : questionBundle(download("LL001", 102, "Lecture"), "Lecture 1 How bees communicate");
        // Asks the original screen for its results tab; going on from the report later sets this
        // extra to false.
        bundle.putBoolean("isNeedResultPage", true);
        // Added last so the list screen's extras, such as EntryListData, pass through to the
        // report.
        bundle.putAll(fromList);
        // Clips last 15000 ms here, longer than the 12683 ms end of the sentence range played
        // later.
        clipsLast(15000);
        onTestClock();
        TopicOriginalAndResultActivity results = open(TopicOriginalAndResultActivity.class, bundle);
        ((TabLayout) results.findViewById(R.id.tabLayout)).getTabAt(1).select();
        play(100);
        RecyclerView list = results.findViewById(R.id.recycler_view_topic_result);
        // The results list fills from the server, so the detail button is clicked only after more
        // than two items are in it.
        await(() -> list.getAdapter().getItemCount() > 2);
        results.findViewById(R.id.btn_look_detail).performClick();
        EvolutionQuestionResultActivity a = Robolectric.buildActivity(EvolutionQuestionResultActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        // The answered-count text gains its unit only once the report's data has loaded.
        await(() -> text(a, R.id.tv_question_answered_number).endsWith("次"));
        return a;
    }

    private static View page(EvolutionQuestionResultActivity a, int index) {
        // The report's private fragment list, one page per child question, in tab order.
        return ReflectionHelpers.<List<QuestionResultFragment>>getField(a, "fragments").get(index).getView();
    }

    private static int background(View view) {
        // Returns the drawable resource the background was made from, so backgrounds can be
        // compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static View option(View page, int position) {
        return row(page.findViewById(R.id.rv_question_options), position);
    }

    @Test
    public void theReportMarksEachChildQuestionAndShowsBothAnswers() throws Exception {
        // Child 1's right answer is B, so this is one right, and child 2's is A,C, so A,B is
        // wrong.
        EvolutionQuestionResultActivity a = report("B", "A,B");
        View screen = a.getWindow().getDecorView();
        assertEquals("1/2", text(screen, R.id.tv_question_accuracy));
        assertEquals("1次", text(screen, R.id.tv_question_answered_number));
        assertEquals("60 S", text(screen, R.id.tv_question_user_time)); // two answers of 30 s
        TabLayout numbers = a.findViewById(R.id.tl_question_number);
        // Each number tab's background follows its child question's result: the first is right,
        // the second wrong.
        assertEquals(R.drawable.bg_9bc695_50, background(numbers.getTabAt(0).getCustomView().findViewById(R.id.tv_question_item_number)));
        assertEquals(R.drawable.bg_cf2121_50, background(numbers.getTabAt(1).getCustomView().findViewById(R.id.tv_question_item_number)));

        assertEquals("正确答案：B", text(page(a, 0), R.id.tv_right_result));
        // Option 1, B, is the right answer and carries the right-result background.
        assertEquals(R.drawable.bg_corner_right_result_item, background(option(page(a, 0), 1)));
        numbers.getTabAt(1).select();
        // Selecting the tab and playing 100 ms lets the second page be built before it is read.
        play(100);
        View second = page(a, 1);
        assertEquals("正确答案：A,C", text(second, R.id.tv_right_result));
        TextView mine = second.findViewById(R.id.tv_my_result);
        assertEquals("我的答案为：A,B", mine.getText().toString());
        assertEquals(a.getResources().getColor(R.color.red_FFD0021B),
                ((Spanned) mine.getText()).getSpans(6, 7, ForegroundColorSpan.class)[0].getForegroundColor());
        // A was right and chosen, B was chosen but wrong, and C was right but missed, so only B
        // gets the error background.
        assertEquals(R.drawable.bg_corner_right_result_item, background(option(second, 0)));
        assertEquals(R.drawable.bg_corner_error_result_item, background(option(second, 1)));
        assertEquals(R.drawable.bg_corner_right_result_item, background(option(second, 2)));

        a.findViewById(R.id.tv_go_to_intensive_listening).performClick();
        Intent listening = shadowOf(a).getNextStartedActivity();
        assertEquals(IntensiveListeningActivity.class.getName(), listening.getComponent().getClassName());
        assertEquals("LC001", listening.getStringExtra("questionCode"));
        // Going to intensive listening also finishes the report.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aWrongTableRowMarksTheUsersChoiceWrongAndTheRightOneRight() throws Exception {
        // Measured against the first answering test's table, A,A,A differs only in row 1, whose
        // right answer is B.
        EvolutionQuestionResultActivity a = report("LL001", new Bundle(), "B,C,A", "A,A,A", "B");
        ((TabLayout) a.findViewById(R.id.tl_question_number)).getTabAt(1).select();
        play(100);
        View wrongRow = option(page(a, 1), 1);
        assertEquals(R.drawable.bg_corner_error_result_item, background(wrongRow.findViewById(R.id.tv_assistant_table_a)));
        assertEquals(R.drawable.bg_corner_right_result_item, background(wrongRow.findViewById(R.id.tv_assistant_table_b)));
    }

    @Test
    public void aChildQuestionIsCollectedWithTheChosenReasonAndUncollectedAgain() throws Exception {
        EvolutionQuestionResultActivity a = report("A", "A,C");
        View first = page(a, 0);
        first.findViewById(R.id.ll_question_favor).performClick();
        // The favour click shows its sheet as a PopupWindow, taken from the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        // The sheet is measured and laid out by hand at 720 px wide so that the GridView creates
        // its child views; without this, getChildAt would find no children.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 720, sheet.getMeasuredHeight());
        GridView reasons = sheet.findViewById(R.id.favorReasonGv);
        assertEquals("错题", text(reasons.getChildAt(1), R.id.spokenFavorReasonCb));
        // Confirming stays disabled until a reason is picked.
        assertFalse(sheet.findViewById(R.id.confirmFavorTv).isEnabled());
        reasons.getChildAt(1).findViewById(R.id.spokenFavorReasonCb).performClick();
        assertTrue(sheet.findViewById(R.id.confirmFavorTv).isEnabled());
        sheet.findViewById(R.id.confirmFavorTv).performClick();
        assertFalse(popup.isShowing());
        // The hint changes only after the server has accepted the collection.
        await(() -> text(first, R.id.tv_question_favor_hint).equals("取消收藏"));
        Map<String, Object> collected = mine();
        assertEquals("LC001-1", collected.get("childCode"));
        assertEquals("LC001", collected.get("parentCode"));
        assertEquals(2, collected.get("collectType"));
        // 101 is the label id the conversation LC001 carries in the entry list data used in the
        // last test.
        assertEquals(101, collected.get("labelId"));

        // A second click uncollects directly, with no reason sheet.
        first.findViewById(R.id.ll_question_favor).performClick();
        await(() -> text(first, R.id.tv_question_favor_hint).equals("收藏本题"));
        assertEquals(null, mine());
    }

    @Test
    public void theOriginalSentencesOfAChildQuestionPlayOnlyTheirRange() throws Exception {
        EvolutionQuestionResultActivity a = report("B", "A,C");
        View second = page(a, 1);
        a.<TabLayout>findViewById(R.id.tl_question_number).getTabAt(1).select();
        play(100);
        // The link to the original sentences shows only once the page has its sentence relation.
        await(() -> second.findViewById(R.id.tv_goto_question_original_sentence).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.tv_goto_question_original_sentence).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Child question 2 points at sentences 3 and 4, which are sent on as one range.
        assertEquals("[3, 4]", intent.getIntegerArrayListExtra("ListenTypescriptsRelation").toString());

        QuestionOriginalSentenceActivity sentences = Robolectric.buildActivity(QuestionOriginalSentenceActivity.class, intent).setup().get();
        // Gives the player time to prepare and seek to the start of the range.
        play(200);
        View screen = sentences.getWindow().getDecorView();
        assertEquals("00:00:06", text(screen, R.id.tv_sentence_player_star_time)); // sentence 3 from 6471 ms
        assertEquals("00:00:12", text(screen, R.id.tv_sentence_player_end_time)); // to the end of sentence 4, 12683 ms
        assertEquals(View.GONE, screen.findViewById(R.id.rv_sentence_num).getVisibility()); // one range only
        SimpleIjkPlayer player = ReflectionHelpers.getField(sentences, "audioPlayer");
        assertEquals(6471, player.getPlayer().getCurrentPosition());
        screen.findViewById(R.id.iv_sentence_play_pause).performClick();
        // 6471 + 4000 = 10471 ms, still before the range ends at 12683 ms.
        play(4000);
        assertTrue(player.isPlaying());
        // Another 2500 ms reaches 12971 ms, past the 12683 ms end.
        play(2500); // past the range's end: it stops and goes back to the range's start
        assertFalse(player.isPlaying());
        assertEquals(6471, player.getPlayer().getCurrentPosition());
    }

    @Test
    public void goingOnDownloadsTheListsNextQuestionOnWifiAndThenOpensIt() throws Exception {
        Bundle list = new Bundle(); // the list screen's questions, as it puts them in
        // Keys are the label id followed by the question code; LL001 follows LC001, so it is the
        // question the report goes on to.
        list.putSerializable("EntryListData", new Gson().fromJson("{'box':{'101LC001':{'labelID':101,'lableName':'Conversation','questionCode':'LC001'},"
                + "'102LL001':{'labelID':102,'lableName':'Lecture','questionCode':'LL001','questionName':'Lecture 1 How bees communicate'}}}", EntryListMapBox.class));
        EvolutionQuestionResultActivity a = report(list, "B", "A,C");

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A mobile connection is set, so the download setting decides whether the next package may
        // load.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        PrefsUtils.setDownloadFor2g3g4g(false); // switched off in the settings
        a.findViewById(R.id.tv_go_to_answering).performClick();
        assertEquals("已设置不允许运营商网络下载，请到我的设置中授权", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // and no "下载中" left up
        // Refused on mobile, so no screen is started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        play(1000);
        a.findViewById(R.id.tv_go_to_answering).performClick();
        // On Wi-Fi the first click only downloads the package and shows a dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing()); // "下载中" until the package is in
        await(() -> !loading.isShowing());
        play(1000);
        // With the package in, the same button now opens the next question.
        a.findViewById(R.id.tv_go_to_answering).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicOriginalAndResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LL001", next.getStringExtra("questionCode"));
        // The default of true makes this fail if the extra is missing.
        assertFalse(next.getBooleanExtra("isNeedResultPage", true));
        assertTrue(a.isFinishing());
    }

    /**
     * Returns the first collected question the test server holds for the signed-in user, or null
     * if it holds none.
     */
    private Map<String, Object> mine() {
        for (Map<String, Object> c : TestServer.server().collectedQuestions) {
            if (c.get("userId").equals(user)) {
                return c;
            }
        }
        return null;
    }
}
