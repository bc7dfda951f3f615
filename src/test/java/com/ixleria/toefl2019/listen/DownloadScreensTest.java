/*
 * Exercises the download side of the listening and speaking screens against the test server. The
 * first test checks that the mobile-data setting refuses a download until Wi-Fi is on. The next
 * two seed saved package records through DownloadDao with given states and update times, then
 * check how each list resumes or reports them next to answer stats. The last plays a recording
 * from "my answers" twice: once downloading it, and once after clearing in-memory state and
 * removing it from the server, when it must play from the saved file. Package states seen here are
 * -1 with no record, 0 waiting, 3 done and 4 failed.
 */
package com.ixleria.toefl2019.listen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.listen.spoken.SpokenQuestionTaskOneActivity;
import com.ixleria.toefl2019.listen.spoken.fragment.BaseRecordWallFragment;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.db.DownloadDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Downloads started and resumed by the screens, against the server replacement. */
public class DownloadScreensTest extends AppTest {
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type, which the download
        // checks read.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** a package as addDownloadTask saves it, in the state given */
    private static IxleriaDownLoadInfo saved(String code, int labelId, String label, int state, long updateTime) {
        // The code's hashCode fills two id fields, and files go under the configured download
        // root, so the record matches what the screens look up by code.
        IxleriaDownLoadInfo info = new IxleriaDownLoadInfo("1", 1L, labelId, 0L, code.hashCode(), code.hashCode(), label, code,
                PrefsUtils.getDownloadRootPath(), 0L, IxleriaDownLoadProductType.MP3);
        info.setState(state);
        info.setQuestionUpdateTime(updateTime);
        return info;
    }

    @Test
    public void aListRefusesToDownloadOverMobileDataUnlessAllowed() throws Exception {
        PrefsUtils.setDownloadFor2g3g4g(false);
        network(ConnectivityManager.TYPE_MOBILE);
        ListenOrderQuestionListActivity list = open(ListenOrderQuestionListActivity.class, fromPractiseTab(1, R.id.rl_practise_order));
        final RecyclerView rows = list.findViewById(R.id.orderRecycleView);
        await(() -> row(rows, "Lecture 1") != null);
        row(rows, "Lecture 1").performClick();
        assertEquals("已设置不允许运营商网络下载，请到我的设置中授权", ShadowToast.getTextOfLatestToast());
        // After the refusal the row still offers a download, and -1 means no package record was
        // saved.
        assertEquals("download", look(rows, "Lecture 1"));
        assertEquals(-1, state("LL001"));

        network(ConnectivityManager.TYPE_WIFI);
        // The same tap on Wi-Fi goes through, and the package reaches state 3.
        row(rows, "Lecture 1").performClick();
        await(() -> look(rows, "Lecture 1").equals("done"));
        assertEquals(3, state("LL001"));
    }

    @Test
    public void openingAListResumesPendingDownloadsAndShowsEachPackagesState() throws Exception {
        signIn();
        answer("LC001", true, "B", "A");
        // left by an earlier run: one waiting, one done before its question was updated, one of a question gone since
        DownloadDao.saveDownloads(Arrays.asList(saved("LC001", 101, "Conversation", 0, 0L), saved("LL001", 102, "Lecture", 3, 1L),
                saved("GONE1", 101, "Conversation", 0, 0L)), IxleriaDownLoadProductType.MP3);
        ListenOrderQuestionListActivity list = open(ListenOrderQuestionListActivity.class, fromPractiseTab(1, R.id.rl_practise_order));
        final RecyclerView rows = list.findViewById(R.id.orderRecycleView);
        // Opening the list resumes the waiting LC001 package until it is done and reports the gone
        // question with a toast; the test waits for all three.
        await(() -> row(rows, "Lecture 1") != null && look(rows, "Conversation 1").equals("done")
                && "题目维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, state("GONE1"));
        assertEquals("正确率1/2", ((TextView) row(rows, "Conversation 1").findViewById(R.id.itemOfficialAccuracy)).getText().toString());
        // The pattern drops everything before the Lecture section, so only that section is
        // compared. It ends in "有更新" because the stored update time is older than the question's.
        assertEquals("Lecture | 共 1 篇|01. Lecture 1 How bees communicate|中|Biology|有更新|", texts(rows).replaceAll(".*\\|(Lecture \\|)", "$1"));
        // the updated question's package is fetched again
        row(rows, "Lecture 1").performClick();
        // The update mark must disappear once the new package is done.
        await(() -> look(rows, "Lecture 1").equals("done") && !texts(row(rows, "Lecture 1")).contains("有更新"));
        assertEquals(3, state("LL001"));
    }

    @Test
    public void spokenRowsMarkAFailedDownloadTheAnswerCountAndTheLastStudied() throws Exception {
        signIn();
        spoken("ST101", 40000, "r.mp3");
        spoken("ST101", 40000, "r.mp3");
        // ST101 is done and ST201 has state 4, which the list shows as "下载失败".
        DownloadDao.saveDownloads(Arrays.asList(saved("ST101", 103, "Independent speaking", 3, 1700000000000L),
                saved("ST201", 104, "Campus situation", 4, 0L)), IxleriaDownLoadProductType.MP3);
        SpokenQuestionListActivity list = open(SpokenQuestionListActivity.class, fromPractiseTab(2, R.id.rl_practise_order));
        final RecyclerView rows = list.findViewById(R.id.orderRecycleView);
        // Two spoken answers on ST101 show up as "x2" on its row.
        await(() -> row(rows, "task4") != null && texts(rows).contains("x2"));
        assertEquals("Independent speaking | 共 1 篇|01. Speaking 1 task1 Study alone or in groups|Education|x2|"
                + "Campus situation | 共 1 篇|01. Speaking 1 task2 Library hours|Campus life|下载失败|"
                + "Academic lecture | 共 1 篇|01. Speaking 1 task4 Camouflage|Biology|", texts(rows));
        assertEquals(View.VISIBLE, row(rows, "task1").findViewById(R.id.itemOfficialContentLastStudyImg).getVisibility());
        assertEquals(View.GONE, row(rows, "task2").findViewById(R.id.itemOfficialContentLastStudyImg).getVisibility());
        // task4 has no saved record, so its row still offers a download.
        assertEquals("download", look(rows, "task4"));
    }

    /** the spoken task screen opened from the spoken list, its recording's play tapped on the page of my answers */
    private static ActivityController<SpokenQuestionTaskOneActivity> playMyAnswer(String title) {
        SpokenQuestionListActivity list = open(SpokenQuestionListActivity.class, fromPractiseTab(2, R.id.rl_practise_order));
        ActivityController<SpokenQuestionTaskOneActivity> task = Robolectric.buildActivity(SpokenQuestionTaskOneActivity.class, download(list, title)).setup();
        task.get().findViewById(R.id.topBar).findViewById(R.id.rv_course_category2).performClick();
        // The fragment is looked up by its tag once the top bar's second tab has been tapped.
        final RecyclerView rows = task.get().getSupportFragmentManager().findFragmentByTag("MyRecordListFragment").getView().findViewById(R.id.orderRecycleView);
        // 40000 ms of answer is shown as "00:40".
        await(() -> row(rows, "00:40") != null);
        row(rows, "00:40").findViewById(R.id.recordPlayRl).performClick();
        return task;
    }

    @Test
    public void aRecordingDownloadedInAnEarlierRunPlaysFromItsFileWithoutDownloadingAgain() throws Exception {
        String user = signIn();
        byte[] recording = Files.readAllBytes(new File(TestServer.server().dataDir, "files/ST101.mp3").toPath());
        // The fixture file is served as an upload, so the answer's recording URL points at real
        // bytes.
        TestServer.server().uploads.put("d4.mp3", recording);
        int id = spoken("ST101", 40000, TestServer.server().baseUrl() + "/upload/files/d4.mp3");
        clipsLast(40000);
        ActivityController<SpokenQuestionTaskOneActivity> first = playMyAnswer("task1 Study alone");
        await(() -> PLAYERS.size() == 1 && PLAYERS.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        List<IxleriaDownLoadInfo> files = DownloadDao.queryFileDownloads(user, 103);
        // The id returned for the answer becomes the download task id of the saved recording.
        assertEquals(id, files.get(0).getTaskId());
        // The saved file holds exactly the served bytes.
        assertArrayEquals(recording, Files.readAllBytes(new File(files.get(0).getFilePath()).toPath()));

        // the screen left, then a new run, the recording gone from the server: the file is found among the user's downloads
        first.pause().stop().destroy();
        restartDownloads();
        // The map is static and would outlive the destroyed screen, so it is cleared along with
        // restarting downloads.
        BaseRecordWallFragment.downloadInfoMap.clear();
        // With the upload gone, the recording can only play from the file saved in the first run.
        TestServer.server().uploads.remove("d4.mp3");
        playMyAnswer("task1 Study alone");
        await(() -> PLAYERS.size() == 2 && PLAYERS.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        // The second player's source is that saved file, not the server URL.
        assertEquals(DataSource.toDataSource(files.get(0).getFilePath()), PLAYERS.get(1).getDataSource());
        // The user's download record still points at the same file, so no new download was made.
        assertEquals(files.get(0).getFilePath(), DownloadDao.queryFileDownloads(user, 103).get(0).getFilePath());
    }
}
