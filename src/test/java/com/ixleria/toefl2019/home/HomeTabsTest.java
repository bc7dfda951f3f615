/*
 * Signs a user in and seeds the test server's maps with an exam target, collected questions or a
 * word book, then opens MainActivity and checks each of its three tab fragments. Each test first
 * waits with await for a value that arrives from the server, then reads the remaining texts
 * directly. It then clicks the tab's entries and checks the intent that each one started. The
 * signed-out test deletes the local user first, expects the placeholder texts, and expects
 * personal entries to lead to LoginActivity.
 */
package com.ixleria.toefl2019.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.home.my.mycourse.MyCourseListActivity;
import com.ixleria.toefl2019.home.my.userinfo.UserExamActivity;
import com.ixleria.toefl2019.home.my.userinfo.UserInfoActivity;
import com.ixleria.toefl2019.home.review.StudyHistoryActivity;
import com.ixleria.toefl2019.listen.IntensiveListenQuestionListActivity;
import com.ixleria.toefl2019.listen.SpokenQuestionListActivity;
import com.ixleria.toefl2019.listen.favor.FavorWrongActivity;
import com.ixleria.toefl2019.ucenter.login.LoginActivity;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.webview.WebViewActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The three tabs of the main screen, signed in and signed out. */
public class HomeTabsTest extends AppTest {
    /** The user's exam target on the server: 95 points in all, the exam 30 days from today. */
    private static Map<String, Object> signInWithTarget() {
        // get returns the map object held in the server's users, so later puts on it, such as
        // growthValue in the Me test, change the stored user itself.
        Map<String, Object> user = TestServer.server().users.get(signIn());
        Map<String, Object> target = new LinkedHashMap<>();
        target.put("examTarget", 0);
        // The date is computed from today, so the Practise header reads 30天 and the Me tab's exam
        // time equals this ISO date whenever the test runs.
        target.put("examTime", LocalDate.now().plusDays(30).toString());
        target.put("hasJoinTofel", 0);
        // The four section targets make up the total shown: 25 + 22 + 20 + 28 = 95.
        target.put("listening", 25);
        target.put("oral", 22);
        target.put("reading", 20);
        target.put("writing", 28);
        // The target is stored under the userId string taken from the user's own map.
        TestServer.server().examTargets.put((String) user.get("userId"), target);
        return user;
    }

    /** Practise: the header shows target score and days to the exam, the banners and both entry cards open their pages, the sub-tabs their lists. */
    @Test
    public void practiseTabHeaderBannersCardsAndSubTabs() throws Exception {
        signInWithTarget();
        MainActivity main = open(MainActivity.class);
        // Practise is the page shown when Main opens, so unlike the other tabs no tab is selected
        // first.
        View practise = tab(main, PractiseFragment.class, -1).getView();
        TextView score = practise.findViewById(R.id.tv_anim_score_num);
        // The header is filled only after the server answers, so the score is awaited before the
        // days-to-exam text is read.
        await(() -> score.getText().toString().equals("95分"));
        assertEquals("30天", text(practise, R.id.tv_distance_exam));

        // The banner container's first child is taken as the list that holds the banner items.
        RecyclerView banners = (RecyclerView) ((ViewGroup) practise.findViewById(R.id.bannerHome)).getChildAt(0);
        await(() -> banners.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its item views only during layout, so measuring and laying it out
        // at 1000x400 is what makes getChildAt(0) return the first banner.
        banners.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1000, 400);
        click(banners.getChildAt(0));
        assertEquals("https://m.edu-app.example/toefl/listening-camp", started(WebViewActivity.class).getStringExtra("intent_key_url"));
        assertEquals(View.VISIBLE, practise.findViewById(R.id.rl_training_camp).getVisibility());
        click(practise.findViewById(R.id.rl_enter_1v1_trial_class));
        assertEquals("https://m.edu-app.example/toefl/1v1-trial", started(WebViewActivity.class).getStringExtra("intent_key_url"));
        click(practise.findViewById(R.id.rl_enter_listen_practise));
        assertNotNull(started(IntensiveListenQuestionListActivity.class));
        click(practise.findViewById(R.id.ll_distance_exam_info));
        assertNotNull(started(UserExamActivity.class));
        click(practise.findViewById(R.id.iv_user_head));
        assertNotNull(started(UserInfoActivity.class));

        ((TabLayout) practise.findViewById(R.id.tbl_exercise_type)).getTabAt(1).select();
        Fragment spoken = null;
        // The first fragment of Main's manager is treated as the Practise tab, and among its
        // children the one whose type argument is 2 is kept. The loop runs to the end, so the last
        // match wins; if nothing matches, spoken stays null and the click below throws
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            spoken = f.getArguments().getInt("type") == 2 ? f : spoken;
        }
        click(spoken.getView().findViewById(R.id.rl_practise_order));
        assertNotNull(started(SpokenQuestionListActivity.class));
    }

    /** Review: the counters come from the server; the record, error-note and word-book entries open their screens. */
    @Test
    public void reviewTabCountersAndEntries() throws Exception {
        // signIn returns the user id that keys the collected question and the word book below.
        String userId = signIn();
        Map<String, Object> collected = new HashMap<>();
        collected.put("userId", userId);
        // One collected question with reviewCount 2 and a two-word book are expected to show as 2
        // collected words, 1 mastered word, 1 collected question and 1 reviewed question.
        collected.put("childCode", "LC001-1");
        collected.put("parentCode", "LC001");
        collected.put("labelId", 1);
        collected.put("collectType", 1);
        collected.put("createTime", System.currentTimeMillis());
        collected.put("reviewCount", 2);
        TestServer.server().collectedQuestions.add(collected);
        Map<String, Integer> words = new HashMap<>();
        words.put("campus", 1);
        words.put("lecture", 2);
        TestServer.server().wordBooks.put(userId, words);

        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View review = tab(main, ReviewFragment.class, -1).getView();
        // Only the collected-word counter is awaited; the other counters are then read without
        // waiting.
        await(() -> text(review, R.id.tv_collect_word).equals("收藏单词 2 个"));
        assertEquals("已掌握单词 1 个", text(review, R.id.tv_review_word));
        assertEquals("收藏题目 1 个", text(review, R.id.tv_collect_question));
        assertEquals("复习题目 1 个", text(review, R.id.tv_review_question));
        // No study records were seeded, so the count is 0, unlike the -- shown when signed out.
        assertEquals("0", text(review, R.id.tv_study_record_count));

        click(review.findViewById(R.id.rl_practise_record2));
        assertNotNull(started(StudyHistoryActivity.class));
        click(review.findViewById(R.id.fl_errer_note));
        assertNotNull(started(FavorWrongActivity.class));
        click(review.findViewById(R.id.fl_word));
        Intent book = started(WebViewActivity.class);
        // The word book URL ends with the sid stored by this sign-in, read at assertion time.
        assertTrue(book.getStringExtra("intent_key_url").endsWith("/toefl/h5/wordBook?sid=" + PrefsUtils.getSid()));
        assertTrue(book.getBooleanExtra("intent_key_is_only_show_status_bar", false));
    }

    /** Me: name (the mobile when there is no nick name), level, growth, today's sign-in reward, exam date and target; its rows open their screens. */
    @Test
    public void meTabShowsTheUserAndOpensItsRows() throws Exception {
        Map<String, Object> user = signInWithTarget();
        // This is set on the server's own user map before Main opens, so the Me tab receives
        // growth 130, shown next to LV.2.
        user.put("growthValue", 130L);
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        View me = tab(main, MeFragment.class, -1).getView();
        String mobile = (String) user.get("mobile");
        // With no nick name, the mobile is masked as its first three characters, four asterisks,
        // then everything from index 7 on, so an 11-digit number shows 3 leading and 4 trailing
        // digits.
        await(() -> text(me, R.id.tv_user_name).equals(mobile.substring(0, 3) + "****" + mobile.substring(7)));
        assertEquals("LV.2", text(me, R.id.tv_level));
        assertEquals("成长值 130", text(me, R.id.tv_growup_value));
        assertEquals("+5成长值", text(me, R.id.tv_growup_value_today));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_today_sign_in).getVisibility());
        assertEquals(LocalDate.now().plusDays(30).toString(), text(me, R.id.tv_exam_time));
        // The aim score is the same 95 summed from the four seeded section targets.
        assertEquals("95", text(me, R.id.tv_aim_score));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_complete_frame).getVisibility());

        click(me.findViewById(R.id.ll_today_sign_in));
        // Only the path and the sid parameter are checked, because the sid value depends on the
        // sign-in.
        assertTrue(started(WebViewActivity.class).getStringExtra("intent_key_url").contains("/toefl/h5/signIn?sid="));
        click(me.findViewById(R.id.ll_my_order));
        Intent orders = started(WebViewActivity.class);
        assertEquals("https://m.edu-app.example/toefl/my-orders", orders.getStringExtra("intent_key_url"));
        assertTrue(orders.getBooleanExtra("intent_key_is_my_order", false));
        click(me.findViewById(R.id.ll_user_exam_target));
        assertNotNull(started(UserExamActivity.class));
        click(me.findViewById(R.id.ll_my_course));
        assertNotNull(started(MyCourseListActivity.class));
    }

    /** Signed out, the tabs show placeholders and their personal entries ask to sign in. */
    @Test
    public void signedOutTabsShowPlaceholdersAndAskToSignIn() throws Exception {
        // Clearing the stored user sends every tab down its signed-out path.
        LoginUtil.deleteUser();
        MainActivity main = open(MainActivity.class);
        View practise = tab(main, PractiseFragment.class, -1).getView();
        // Signed out, both header fields show 未知 instead of a score and a day count.
        await(() -> text(practise, R.id.tv_anim_score_num).equals("未知"));
        assertEquals("未知", text(practise, R.id.tv_distance_exam));
        click(practise.findViewById(R.id.iv_user_head));
        assertNotNull(started(LoginActivity.class));

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        View review = tab(main, ReviewFragment.class, -1).getView();
        // Signed out, the Review counters show -- in place of numbers.
        await(() -> text(review, R.id.tv_collect_question).equals("收藏题目 -- 个"));
        assertEquals("--", text(review, R.id.tv_study_record_count));

        tabs.getTabAt(2).select();
        View me = tab(main, MeFragment.class, -1).getView();
        // With no user, the name row becomes the sign-in/register prompt and the level is hidden.
        await(() -> text(me, R.id.tv_user_name).equals("登录/注册"));
        assertEquals(View.GONE, me.findViewById(R.id.tv_level).getVisibility());
        click(me.findViewById(R.id.ll_today_sign_in));
        assertNotNull(started(LoginActivity.class));
    }
}
