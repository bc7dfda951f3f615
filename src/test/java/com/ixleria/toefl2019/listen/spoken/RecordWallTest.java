/*
 * Exercises the recordings under spoken question ST101 from two sides. One is the wall, where
 * another user's published answer is downloaded, played and liked. The other is the signed-in
 * user's own answers, which may be sent to the wall, withdrawn or deleted. Answers are made
 * through recording, whose uploaded file holds its own name as content, so a downloaded file can
 * be compared byte for byte. Server state is read back through wall after each awaited result.
 */
package com.ixleria.toefl2019.listen.spoken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.listen.spoken.fragment.BaseRecordWallFragment;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

/** The high-score recordings and my answers under a spoken question. */
public class RecordWallTest extends AppTest {
    @Test
    public void wallPlaysADownloadedRecordingAndTakesALike() throws Exception {
        String lily = signIn();
        TestServer.server().users.get(lily).put("nick_name", "Lily");
        // Lily's 50 s answer is set to status 1 directly on the server, so that the second user
        // finds it on the wall.
        int id = recording(50000);
        post("recordingWall/updateStatus", "sid=" + PrefsUtils.getSid() + "&id=" + id + "&status=1");

        // Signing in again switches to the viewer, whose id is kept to check the likes.
        String me = signIn();
        clipsLast(5000);
        SpokenQuestionTaskOneActivity page = open(SpokenQuestionTaskOneActivity.class, openFromList("Study alone"));
        Fragment wall = page.getSupportFragmentManager().findFragmentByTag("RecordWallFragment");
        View row = row(wall, "Lily");
        // 50000 ms is shown as "00:50".
        assertEquals("00:50", ((TextView) row.findViewById(R.id.recordPlayTime)).getText().toString());
        row.findViewById(R.id.recordPlayRl).performClick();
        // Tapping play counts one play on the server's recording record.
        await(() -> (int) TestServer.server().recordings.get(id).get("playTimes") == 1);
        assertEquals(1, TestServer.server().recordings.get(id).get("playTimes"));
        IxleriaDownLoadInfo download = BaseRecordWallFragment.downloadInfoMap.get(id + "");
        // The download map is keyed by the id as a string; the file's bytes must equal the name
        // that recording uploaded as content.
        assertArrayEquals((lily + "-50000.mp3").getBytes(), Files.readAllBytes(new File(download.getFilePath()).toPath()));
        // The newest player is the one created for this tap.
        ShadowMediaPlayer player = PLAYERS.get(PLAYERS.size() - 1);
        assertEquals(DataSource.toDataSource(download.getFilePath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // The first tap on the like adds the viewer to supporters and shows 1; the second tap
        // removes them and shows 0.
        row.findViewById(R.id.recordSupportLl).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row(wall, "Lily").findViewById(R.id.recordSupportTv)).getText().toString());
        assertTrue(((Set<?>) TestServer.server().recordings.get(id).get("supporters")).contains(me));
        row(wall, "Lily").findViewById(R.id.recordSupportLl).performClick();
        await(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) row(wall, "Lily").findViewById(R.id.recordSupportTv)).getText().toString());
        assertTrue(((Set<?>) TestServer.server().recordings.get(id).get("supporters")).isEmpty());
    }

    @Test
    public void myAnswersGoOnTheWallOnlyFromNinetyPercentOfTheTimeAndAreWithdrawnOrDeleted() throws Exception {
        signIn();
        clipsLast(5000);
        // This question's recording stops at 45 s, so 90% is 40500 ms: the 41000 ms answer
        // qualifies for the wall and the 40000 ms one does not.
        int full = recording(41000);
        int shortOne = recording(40000);
        SpokenQuestionTaskOneActivity page = open(SpokenQuestionTaskOneActivity.class, openFromList("Study alone"));
        // Switches to the tab holding the user's own answers, whose title shows their count.
        page.findViewById(R.id.rv_course_category2).performClick();
        Fragment mine = page.getSupportFragmentManager().findFragmentByTag("MyRecordListFragment");
        TextView title = page.findViewById(R.id.tv_kaoyan_category_title2);
        await(() -> "我的作答(2)".equals(title.getText().toString()));
        assertEquals("我的作答(2)", title.getText().toString());

        // Asking to publish the 40 s answer gives a toast and sets its server auditStatus to 4.
        row(mine, "00:40").findViewById(R.id.recordVerifyRl).performClick();
        assertEquals("时间过短，无法上墙", ShadowToast.getTextOfLatestToast());
        assertEquals(4, wall(shortOne).get("auditStatus"));

        View row = row(mine, "00:41");
        assertEquals("申请上墙", ((TextView) row.findViewById(R.id.recordVerifyTv)).getText().toString());
        // The 41 s answer is accepted with auditStatus 2, and its row then shows "已上墙".
        row.findViewById(R.id.recordVerifyRl).performClick();
        await(() -> "上墙成功啦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, wall(full).get("auditStatus"));
        await(() -> texts(row(mine, "00:41")).contains("已上墙"));
        // Withdrawing goes through a confirmation dialog and sets auditStatus 5.
        row(mine, "00:41").findViewById(R.id.recordVerifyRl).performClick();
        confirm("是否确认撤销上墙录音?");
        await(() -> "上墙状态已撤销~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, wall(full).get("auditStatus"));
        // the reload after each result must land before the next one starts, or the older list may come last
        await(() -> texts(row(mine, "00:41")).contains("申请上墙"));

        // Deleting also asks for confirmation; the server keeps the record with deleted set to
        // true, while the title count drops to 1.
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

    /**
     * Checks the latest dialog's message and then presses its "确认" button, found by text in the
     * dialog's window.
     */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        withText(dialog.getWindow().getDecorView(), "确认").performClick();
    }

    /**
     * Lays the list out before reading its texts, so that the assertion sees the rows as they are
     * now.
     */
    private static String shown(Fragment list) {
        RecyclerView rows = list.getView().findViewById(R.id.orderRecycleView);
        layOut(rows);
        return texts(rows);
    }

    /** The row showing that text, once the list has it. */
    private static View row(Fragment list, String shown) {
        RecyclerView rows = list.getView().findViewById(R.id.orderRecycleView);
        await(() -> row(rows, shown) != null);
        return row(rows, shown);
    }

    /** A finished spoken answer of ST101 by the signed-in user lasting millis, its recording served by the server; its id. */
    private static int recording(long millis) {
        String name = PrefsUtils.getUserId() + "-" + millis + ".mp3";
        TestServer.server().uploads.put(name, name.getBytes());
        return spoken("ST101", millis, TestServer.server().baseUrl() + "/upload/files/" + name);
    }
}
