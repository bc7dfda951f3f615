/*
 * Runs downloads from the test server through DownloadDao and the DownLoadManager library, then
 * checks what the library reports and stores. An observer registered in setUp records each state
 * name in arrival order, the last task info and the last error, and asserts that every callback
 * runs on the main thread. The download helper saves a task, starts it and waits until COMPLETE or
 * ERROR is recorded. The tests then compare the whole state list and inspect the fetched files,
 * the measured MP3 length, the error log and the stored records; the restart test saves a task
 * without starting it.
 */
package com.ixleria.toefl2019.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadObserver;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.downLoad.utils.DownLoadFileUtils;
import com.ixleria.downLoad.utils.DownloadUtils;
import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.ToeflDownloadListener;
import com.ixleria.toefl2019.model.ExamData;
import com.ixleria.toefl2019.utils.FileUtils;
import com.ixleria.toefl2019.view.lrcView.LrcBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Question packages and files downloaded from the server replacement through DownloadDao and the download library. */
public class DownloadDaoTest extends AppTest {
    /**
     * Kept in arrival order; the tests compare it whole, so any extra or repeated state fails
     * them, and JUnit's new instance per test gives each test an empty list.
     */
    private final List<String> states = new ArrayList<>();
    private IxleriaDownLoadInfo last;
    /**
     * Set only by onDownloadError; the 404 test reads its code.
     */
    private IxleriaDownloadException error;
    private Application app;

    /** Records the states the observers see, each on the main thread. */
    private final DownLoadObserver observer = new States() {
        protected void on(String state, IxleriaDownLoadInfo info) {
            // Each callback must run on the main looper's thread; a call from a worker thread
            // fails this assertion.
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            states.add(state);
            last = info;
        }

        @Override
        public void onDownloadError(IxleriaDownLoadInfo info, IxleriaDownloadException e) {
            error = e;
            // super is still called, and the error test expects ERROR in the state list afterward.
            super.onDownloadError(info, e);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DownLoadManager.getInstance(app).registerObserver(observer);
    }

    private IxleriaDownLoadInfo task(String questionCode) {
        // Builds an MP3 package task under the keys "1" and 1 that queryDownloads uses later,
        // saving into the app's files directory; the code's String.hashCode fills two int fields,
        // one of which the restart test reads back as the task id.
        return new IxleriaDownLoadInfo("1", 1L, 102, 0L, questionCode.hashCode(), questionCode.hashCode(), "Lecture",
                questionCode, app.getFilesDir().getPath(), 0L, IxleriaDownLoadProductType.MP3);
    }

    private void download(IxleriaDownLoadInfo info) {
        // Saving first gives the task a stored record, which the first test later reads back as
        // COMPLETE.
        DownloadDao.saveDownloads(Collections.singletonList(info), info.getProductType());
        DownloadDao.start(info);
        // Either end state stops the wait, so a failed download ends it too, and the state
        // assertions then show what happened.
        await(() -> states.contains("COMPLETE") || states.contains("ERROR"));
    }

    @Test
    public void questionPackageEndsCompleteWithItsFilesInTheTaskFolder() throws Exception {
        download(task("LL001"));

        // The exact sequence, with nothing before, between or after these three.
        assertEquals(Arrays.asList("WAIT", "STARTED", "COMPLETE"), states);
        // The exam JSON carried by the final info is parsed to learn which files should have been
        // fetched.
        ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX question =
                new Gson().fromJson(last.getExamJson(), ExamData.class).getObj().getQuestionInfo().getQuestion();
        // Collects every file URL of the package: the lecture's audio list, its transcript, and
        // each child question's audio.
        List<String> urls = new ArrayList<>(question.getListenUrl());
        urls.add(question.getLrcUrl());
        for (ExamData.ObjBean.QuestionInfoBeanX.QuestionBeanX.ChildrenBean child : question.getChildren()) {
            urls.addAll(child.getQuestionInfo().getQuestion().getListenUrl());
        }
        // Directory and file name are joined by plain concatenation, so the returned directory is
        // expected to end with a separator.
        String dir = DownLoadFileUtils.getDownloadDir(last);
        for (String url : urls) {
            assertTrue(url, new File(dir + DownloadUtils.getFileName(url)).isFile());
        }
        // the lecture's playing time, as the library measured it, ends with its transcript's last line
        List<LrcBean> lrc = new Gson().fromJson(new String(Files.readAllBytes(new File(dir + DownloadUtils.getFileName(question.getLrcUrl())).toPath()),
                StandardCharsets.UTF_8), new TypeToken<List<LrcBean>>() {
        }.getType());
        // The transcript's last end value plus 350 ms; for example an end of 60000 gives 60350,
        // and the measured length must then lie from 60350 up to but not including 61350.
        int lastLineEnd = Integer.parseInt(lrc.get(lrc.size() - 1).getEnd()) + 350;
        // getMp3Time holds the library's measured lengths, parsed into a map from file name to
        // milliseconds; the lecture is looked up by the file name of its first listen URL.
        int millis = FileUtils.parseStringIntMap(last.getMp3Time()).get(DownloadUtils.getFileName(question.getListenUrl().get(0)));
        assertTrue(millis + " ms for a transcript ending at " + lastLineEnd, millis >= lastLineEnd && millis < lastLineEnd + 1000);
        // The stored record, not only the callback, must say COMPLETE.
        assertEquals(DownLoadTaskState.COMPLETE.value, DownloadDao.queryDownloads("1", 1).get(0).getState());
    }

    @Test
    public void brokenUrlEndsInErrorReportedByToeflDownloadListener() throws Exception {
        // ToeflDownloadListener is added only in this test; its error report is looked for in the
        // log under the tag ErrorReporter.
        DownLoadManager.getInstance(app).addDownLoadListener(new ToeflDownloadListener(app));
        // An HTTPFILE task with its ids all 7; its downloadUrl is then pointed at a path the test
        // server answers with 404.
        IxleriaDownLoadInfo info = new IxleriaDownLoadInfo("1", 1L, 7, 0L, 7, 7, "gone.mp3", "gone",
                app.getFilesDir().getPath(), 0L, IxleriaDownLoadProductType.HTTPFILE);
        info.downloadUrl = TestServer.server().baseUrl() + "/toefl/files/gone.mp3";
        download(info);

        assertEquals(Arrays.asList("WAIT", "STARTED", "ERROR"), states);
        assertEquals(404, error.getErrorCode());
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ErrorReporter")) {
            // The |= keeps any match, so one log line holding both the report's fixed text and
            // HTTP 404 is enough.
            reported |= item.msg.contains("录播下载出错") && item.msg.contains("HTTP 404");
        }
        assertTrue(reported);
        // The failed file download leaves no file record under the same keys.
        assertTrue(DownloadDao.queryFileDownloads("1", 1).isEmpty());
    }

    @Test
    public void taskSavedBeforeARestartIsFoundAgain() throws Exception {
        // Saved but never started, then the downloads are restarted; the record must come back
        // with its code, its hash-based task id and the WAIT state.
        DownloadDao.saveDownloads(Collections.singletonList(task("LC001")), IxleriaDownLoadProductType.MP3);
        restartDownloads();

        List<IxleriaDownLoadInfo> found = DownloadDao.queryDownloads("1", 1);
        assertEquals(1, found.size());
        assertEquals("LC001", found.get(0).getQuestionCode());
        assertEquals("LC001".hashCode(), found.get(0).getTaskId());
        assertEquals(DownLoadTaskState.WAIT.value, found.get(0).getState());
    }
}
