package com.ixleria.toefl2019.listen.spoken;

import static com.ixleria.toefl2019.listen.spoken.SpokenQuestionTest.await;
import static com.ixleria.toefl2019.listen.spoken.SpokenQuestionTest.closeAll;
import static com.ixleria.toefl2019.listen.spoken.SpokenQuestionTest.open;
import static com.ixleria.toefl2019.listen.spoken.SpokenQuestionTest.openFromList;
import static com.ixleria.toefl2019.listen.spoken.SpokenQuestionTest.signIn;
import static com.ixleria.toefl2019.listen.spoken.SpokenQuestionTest.text;
import static com.ixleria.toefl2019.listen.spoken.SpokenQuestionTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.listen.spoken.fragment.BaseRecordWallFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The high-score recordings (S7) and my answers (S8) under a spoken question. */
@RunWith(RobolectricTestRunner.class)
public class RecordWallTest {
    @BeforeClass
    public static void startServer() {
        TestServer.server();
    }

    @After
    public void leave() {
        closeAll();
    }

    private final List<ShadowMediaPlayer> players = SpokenQuestionTest.enter();

    @Test
    public void wallPlaysADownloadedRecordingAndTakesALike() throws Exception {
        Map<String, Object> lily = new HashMap<>();
        lily.put("userId", "19621");
        lily.put("nick_name", "Lily");
        TestServer.server().users.put("19621", lily);
        int id = recording("19621", 50000);
        post("recordingWall/updateStatus", "sid=" + TestServer.server().login("19621") + "&id=" + id + "&status=1");

        signIn("19622");
        SpokenQuestionTaskOneActivity page = open(SpokenQuestionTaskOneActivity.class, openFromList("Study alone"));
        Fragment wall = page.getSupportFragmentManager().findFragmentByTag("RecordWallFragment");
        View row = row(wall, "Lily");
        assertEquals("00:50", ((TextView) row.findViewById(R.id.recordPlayTime)).getText().toString());
        row.findViewById(R.id.recordPlayRl).performClick();
        await(() -> (int) TestServer.server().recordings.get(id).get("playTimes") == 1);
        assertEquals(1, TestServer.server().recordings.get(id).get("playTimes"));
        IxleriaDownLoadInfo download = BaseRecordWallFragment.downloadInfoMap.get(id + "");
        assertArrayEquals(("answer " + id).getBytes(), Files.readAllBytes(new File(download.getFilePath()).toPath()));
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(download.getFilePath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        row.findViewById(R.id.recordSupportLl).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row(wall, "Lily").findViewById(R.id.recordSupportTv)).getText().toString());
        assertTrue(((Set<?>) TestServer.server().recordings.get(id).get("supporters")).contains("19622"));
        row(wall, "Lily").findViewById(R.id.recordSupportLl).performClick();
        await(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) row(wall, "Lily").findViewById(R.id.recordSupportTv)).getText().toString());
        assertTrue(((Set<?>) TestServer.server().recordings.get(id).get("supporters")).isEmpty());
    }

    @Test
    public void myAnswersGoOnTheWallOnlyFromNinetyPercentOfTheTimeAndAreWithdrawnOrDeleted() throws Exception {
        signIn("19623");
        int full = recording("19623", 41000);
        int shortOne = recording("19623", 40000);
        SpokenQuestionTaskOneActivity page = open(SpokenQuestionTaskOneActivity.class, openFromList("Study alone"));
        page.findViewById(R.id.rv_course_category2).performClick();
        Fragment mine = page.getSupportFragmentManager().findFragmentByTag("MyRecordListFragment");
        TextView title = page.findViewById(R.id.tv_kaoyan_category_title2);
        await(() -> "我的作答(2)".equals(title.getText().toString()));
        assertEquals("我的作答(2)", title.getText().toString());

        row(mine, "00:40").findViewById(R.id.recordVerifyRl).performClick();
        assertEquals("时间过短，无法上墙", ShadowToast.getTextOfLatestToast());
        assertEquals(4, wall(shortOne).get("auditStatus"));

        View row = row(mine, "00:41");
        assertEquals("申请上墙", ((TextView) row.findViewById(R.id.recordVerifyTv)).getText().toString());
        row.findViewById(R.id.recordVerifyRl).performClick();
        await(() -> "上墙成功啦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, wall(full).get("auditStatus"));
        await(() -> text(row(mine, "00:41")).contains("已上墙"));
        row(mine, "00:41").findViewById(R.id.recordVerifyRl).performClick();
        confirm("是否确认撤销上墙录音?");
        await(() -> "上墙状态已撤销~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, wall(full).get("auditStatus"));

        row(mine, "00:40").findViewById(R.id.ll_delete).performClick();
        confirm("是否删除录音?");
        await(() -> "我的作答(1)".equals(title.getText().toString()));
        assertEquals(true, wall(shortOne).get("deleted"));
        await(() -> !shown(mine).contains("00:40"));
        assertTrue(shown(mine).contains("00:41") && !shown(mine).contains("00:40"));
    }

    private static Map<String, Object> wall(int id) {
        return TestServer.server().recordings.get(id);
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        withText(dialog.getWindow().getDecorView(), "确认").performClick();
    }

    private static String shown(Fragment list) {
        RecyclerView rows = list.getView().findViewById(R.id.orderRecycleView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        return text(rows);
    }

    /** The row showing that text, once the list has it. */
    private static View row(Fragment list, String shown) throws Exception {
        RecyclerView rows = list.getView().findViewById(R.id.orderRecycleView);
        View[] found = new View[1];
        await(() -> {
            shown(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (text(rows.getChildAt(i)).contains(shown)) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finished spoken answer of ST101 by that user lasting millis, its recording served by the server; its id. */
    static int recording(String userId, long millis) throws Exception {
        String sid = TestServer.server().login(userId);
        int id = Integer.parseInt(post("study/informStartTest", "sid=" + sid + "&parentQuestionCode=ST101").replaceAll(".*\"testResultId\":(\\d+).*", "$1"));
        TestServer.server().uploads.put("answer" + id + ".mp3", ("answer " + id).getBytes());
        post("study/submitEndUserAnswer", "sid=" + sid + "&testResultId=" + id + "&studyFrom=oral_answer&recordingTimeConsuming=" + millis
                + "&timeConsuming=" + millis + "&recordingUrl=" + TestServer.server().baseUrl() + "/upload/files/answer" + id + ".mp3");
        return id;
    }

    static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.server().baseUrl() + "/toefl/api/app/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
