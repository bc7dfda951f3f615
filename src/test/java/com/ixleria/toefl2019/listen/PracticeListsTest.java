/*
 * Opens each practice list from the practise tab and checks its rows, its downloads and the screen
 * it launches, using the server replacement's fixed content: a conversation LC001 under label 101,
 * a lecture LL001 under 102, and the spoken questions ST101 and ST201. The listening order list is
 * covered twice, once for downloading and opening a question, and once for the dialog that
 * continues an unfinished test and the paper result of a finished one. Further tests cover the
 * intensive-listening list with its label filter, the listening and spoken topic browsers, and the
 * spoken order list. Each test that reaches a question checks the launch intent's extras, because
 * those carry what the question screen needs.
 */
package com.ixleria.toefl2019.listen;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.home.PractiseFragment;
import com.ixleria.toefl2019.model.QuestionListResponse;
import com.ixleria.toefl2019.model.TopicResultListResponse;
import com.ixleria.toefl2019.model.jump.EntryListMapBox;
import com.ixleria.toefl2019.question.answering.AnsweringActivity;
import com.ixleria.toefl2019.question.result.EvolutionQuestionResultActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskOneActivity;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskTwoActivity;
import com.ixleria.toefl2019.session.SessionStore;
import com.ixleria.toefl2019.view.CourseCategoryTitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The practice lists (P1-P9) opened from the practise tab, with their downloads, against the server replacement. */
public class PracticeListsTest extends AppTest {
    @Test
    public void listeningInOrderShowsTheDownloadInTheRowThenOpensTheQuestion() throws Exception {
        signIn();
        // fromPractiseTab takes the tab index and the entry's view id. Index 1 opens the listening
        // lists here, and index 2 opens the spoken lists further down.
        ListenOrderQuestionListActivity list = open(ListenOrderQuestionListActivity.class, fromPractiseTab(1, R.id.rl_practise_order));
        final RecyclerView rows = list.findViewById(R.id.orderRecycleView);
        await(() -> row(rows, "Conversation 1") != null);
        // texts joins every text in the list with "|", so this one string pins the order: each
        // label header with its count, then its numbered question with difficulty and topic.
        assertEquals("Conversation | 共 1 篇|01. Conversation 1 Library card|易|Campus life|Lecture | 共 1 篇|01. Lecture 1 How bees communicate|中|Biology|",
                texts(rows));
        // look reports the row's download indicator. Before any download it shows the download
        // state.
        assertEquals("download", look(rows, "Conversation 1"));
        final List<String> shown = new ArrayList<>();
        // The observer samples the row's indicator at each download notification. This checks that
        // the row changes in step with the download, not only once it has finished.
        DownLoadManager.getInstance(list).registerObserver(new States() {
            protected void on(String state, IxleriaDownLoadInfo info) {
                shown.add(state + ":" + look(rows, "Conversation 1"));
            }
        });
        row(rows, "Conversation 1").performClick();
        // Three notifications are expected, waiting, started and complete, before the sampled list
        // is compared.
        await(() -> shown.size() == 3);
        assertEquals(Arrays.asList("WAIT:loading", "STARTED:loading", "COMPLETE:done"), shown);

        // A click on a row that is already downloaded opens the question instead of downloading it
        // again.
        row(rows, "Conversation 1").performClick();
        Bundle extras = started().getExtras();
        assertEquals("brush_the_questions_sequentially", SessionStore.getInstance().getToken());
        assertFalse(extras.getBoolean("isNeedResultPage"));
        // The keys are label id plus question code for every question in the list, in list order,
        // not only for the one that was clicked.
        assertEquals(Arrays.asList("101LC001", "102LL001"), new ArrayList<>(((EntryListMapBox) extras.getSerializable("EntryListData")).getBox().keySet()));
        assertEquals("Conversation", ((QuestionListResponse.ObjBean) extras.getSerializable("QuestionLabel")).getLabelName());
        // the launch bundle of the downloaded package: its transcript, its audio and the audio's length
        assertTrue(new File(extras.getString("Mp3Path")).isFile());
        // The audio lies inside the unpacked package directory passed as PrePath.
        assertTrue(extras.getString("Mp3Path").startsWith(extras.getString("PrePath")));
        assertTrue(extras.getString("LrcDataJson").contains("Hi, my library card has expired."));
        // mp3Time maps the audio file's name to its length, so the key is the file name, not the
        // full path.
        assertTrue(((Map<?, ?>) extras.getSerializable("mp3Time")).containsKey(new File(extras.getString("Mp3Path")).getName()));
    }

    @Test
    public void anUnfinishedTestOffersToContinueAndAPaperResultOpensItsScore() throws Exception {
        signIn();
        // answer records a result for the signed-in user and returns its id. The boolean decides
        // whether the result is finished, so LC001 stays open after one answer while LL001 is
        // complete.
        int open = answer("LC001", false, "B");
        int done = answer("LL001", true, "A", "A", "A");
        ListenOrderQuestionListActivity list = open(ListenOrderQuestionListActivity.class, fromPractiseTab(1, R.id.rl_practise_order));
        // With an unfinished result on the server, opening the list shows the continue dialog, and
        // the download helper yields no started screen.
        assertNull(download(list, "Conversation 1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue_answering).performClick();
        Intent answering = started();
        assertEquals(AnsweringActivity.class.getName(), answering.getComponent().getClassName());
        assertEquals(open + "", answering.getStringExtra("TestResultId"));
        // Continuing resumes at LC001's second child question, the one after the single answer
        // already given.
        assertEquals("LC001-2", answering.getStringExtra("ChildQusetionCode"));

        RecyclerView rows = list.findViewById(R.id.orderRecycleView);
        // Header rows are clickable, but the conversation header has no finished result, so
        // nothing starts. The lecture header shows its arrow and opens the paper result.
        row(rows, "Conversation | 共").performClick();
        assertNull(started());
        View lectures = row(rows, "Lecture | 共");
        assertEquals(View.VISIBLE, lectures.findViewById(R.id.itemOfficialArrowTv).getVisibility());
        lectures.performClick();
        final TestPaperResultActivity paper = open(TestPaperResultActivity.class, started());
        // The paper screen receives the finished result's id as a string.
        assertEquals(done + "", paper.getIntent().getStringExtra("resultIds"));
        final RecyclerView results = paper.findViewById(R.id.recycler_view);
        await(() -> row(results, "Lecture 1") != null);
        // 3 answers of 30 s, one of them right: 30 points * 1/3
        assertEquals("本次成绩|10|2min|答题详情|01. Lecture 1 How bees communicate|1|2|3|看报告|重新练习|", texts(paper.findViewById(R.id.scroll_view)));
        // the report needs the package: downloaded first, then opened
        row(results, "Lecture 1").findViewById(R.id.tv_look_report).performClick();
        // The one-element array lets the lambda keep the intent that started() returns. The wait
        // covers the package download that has to finish before the report opens.
        final Intent[] next = {null};
        await(() -> (next[0] = started()) != null);
        assertEquals(EvolutionQuestionResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(done, ((TopicResultListResponse.ObjBean) next[0].getSerializableExtra("TestResultBean")).getTestResultId());
    }

    @Test
    public void intensiveListeningFiltersByLabelAndOpensTheDownloadedQuestionInThePlayer() throws Exception {
        MainActivity main = open(MainActivity.class);
        IntensiveListenQuestionListActivity list = open(IntensiveListenQuestionListActivity.class,
                tap(tab(main, PractiseFragment.class, -1), R.id.rl_enter_listen_practise));
        final RecyclerView rows = list.findViewById(R.id.orderRecycleView);
        await(() -> row(rows, "Conversation 1") != null);
        // choose picks Lecture from the label filter; the wait then needs both the conversation
        // gone and the lecture shown, so a half-refreshed list fails.
        choose(list.findViewById(R.id.listenChooseTv), "Lecture");
        await(() -> row(rows, "Conversation 1") == null && row(rows, "Lecture 1") != null);
        assertEquals("Lecture", ((TextView) list.findViewById(R.id.listenChooseTv)).getText().toString());
        assertEquals("Lecture | 共 1 篇|01. Lecture 1 How bees communicate|中|Biology|", texts(rows));

        Intent player = download(list, "Lecture 1");
        assertEquals(IntensiveListeningActivity.class.getName(), player.getComponent().getClassName());
        // The list sets the same token value that the intensive-listening test sets by hand.
        assertEquals("original_text", SessionStore.getInstance().getToken());
        assertEquals("102", player.getStringExtra("QuestionLabelID"));
        assertEquals("LL001", player.getStringExtra("questionCode"));
        // The length check only shows that a transcript was passed, not its content.
        assertTrue(player.getStringExtra("LrcDataJson").length() > 100);
        assertEquals("Lecture", ((QuestionListResponse.ObjBean) player.getSerializableExtra("QuestionLabel")).getLabelName());
    }

    @Test
    public void theListeningTopicBrowserShowsDialoguesAndLecturesAndATopicListsItsQuestions() throws Exception {
        ListenTopicListActivity topics = open(ListenTopicListActivity.class, fromPractiseTab(1, R.id.rl_practise_topic));
        CourseCategoryTitleBar bar = topics.findViewById(R.id.topicBar);
        assertEquals("对话|讲座|", texts(bar));
        final RecyclerView dialogues = topics.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.topicRecycleView);
        await(() -> row(dialogues, "Campus life") != null);
        assertEquals("Campus|01. Campus life|共1篇|", texts(dialogues));
        // Clicking the second category selects it, which shows as its underline view becoming
        // visible.
        bar.findViewById(R.id.rv_course_category2).performClick();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.view_kaoyan_category2).getVisibility());
        // Fragment 1 is the lectures page, matching the bar's second title.
        RecyclerView lectures = topics.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.topicRecycleView);
        row(lectures, "Biology").performClick();

        ListenTopicQuestionListActivity list = open(ListenTopicQuestionListActivity.class, started());
        assertEquals("102202", list.getIntent().getStringExtra("parentLabelId"));
        Intent question = download(list, "Lecture 1");
        assertEquals(TopicOriginalAndResultActivity.class.getName(), question.getComponent().getClassName());
        // The topic list hands on only its own question, whereas the order list passes every
        // question of the list.
        assertEquals(Arrays.asList("102LL001"), new ArrayList<>(((EntryListMapBox) question.getSerializableExtra("EntryListData")).getBox().keySet()));
    }

    @Test
    public void spokenInOrderOpensTheTaskScreenOfTheQuestionsName() throws Exception {
        SpokenQuestionListActivity list = open(SpokenQuestionListActivity.class, fromPractiseTab(2, R.id.rl_practise_order));
        assertEquals("口语顺序练习", ((TextView) list.findViewById(R.id.chooseTitleTv)).getText().toString());
        Intent task = download(list, "task2 Library hours");
        // The task screen follows the question: task2 opens the task-two screen, and task1 opens
        // the task-one screen in the topic test below.
        assertEquals(SpokenQuestionTaskTwoActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("ST201", task.getStringExtra("questionCode"));
        // Here QuestionLabelID is an int extra, while the intensive-listening list passes it as
        // the string "102". A getter of the wrong type would return the default.
        assertEquals(104, task.getIntExtra("QuestionLabelID", 0));
        assertTrue(new File(task.getStringExtra("Mp3Path")).isFile());
    }

    @Test
    public void theSpokenTopicBrowserShowsAPagePerTaskAndATopicOpensItsTask() throws Exception {
        SpokenTopicListActivity topics = open(SpokenTopicListActivity.class, fromPractiseTab(2, R.id.rl_practise_topic));
        final CourseCategoryTitleBar bar = topics.findViewById(R.id.topicBar);
        // The bar's titles arrive after loading, so the test waits until it holds more than an
        // empty join.
        await(() -> texts(bar).length() > 3);
        // The bar has one page per task, each titled by its type.
        assertEquals("Independent speaking|Campus situation|Academic lecture|", texts(bar));
        RecyclerView first = topics.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.topicRecycleView);
        assertEquals("01. Education|共1篇|", texts(first));
        row(first, "Education").performClick();

        SpokenTopicQuestionListActivity list = open(SpokenTopicQuestionListActivity.class, started());
        Intent task = download(list, "task1 Study alone");
        assertEquals(SpokenQuestionTaskOneActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("ST101", task.getStringExtra("questionCode"));
    }
}
