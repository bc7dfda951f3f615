package com.ixleria.toefl2019.listen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.listen.presenter.ExamDownloadPresenter;
import com.ixleria.toefl2019.model.db.ExamState;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.db.DownloadDao;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * For the study screens' tests: a signed-in user of the test's own, a question package downloaded the
 * app's way (ExamDownloadPresenter, served by the server replacement), the bundles the callers build
 * from it (BaseDownloadObserveActivity.create*Bundle), and players and timers on the test's clock.
 */
public final class StudyPackage {
    private static final TestScheduler TICKS = new TestScheduler();
    /** the sources the players were given, in order (a source that doesn't exist fails to load) */
    public static final List<String> PLAYED = new ArrayList<>();
    private static final AtomicInteger USERS = new AtomicInteger(62000);

    private StudyPackage() {
    }

    /** A new user on the server, signed in on the app; returns the user id. */
    public static String login() {
        String id = String.valueOf(USERS.incrementAndGet());
        HashMap<String, Object> user = new HashMap<>();
        user.put("userId", id);
        TestServer.server().users.put(id, user);
        String sid = TestServer.server().login(id);
        LoginUtil.saveUser(new Gson().fromJson("{\"userId\":\"" + id + "\",\"sid\":\"" + sid + "\"}", User.class));
        return id;
    }

    /** A test of the question that the signed-in user started and finished with these answers, one a child
     *  question in order (as the answering screen sends them); returns its id. */
    public static int finishTest(String code, int labelId, String... answers) throws IOException {
        String sid = "sid=" + PrefsUtils.getSid() + "&parentQuestionCode=" + code + "&labelId=" + labelId;
        String id = post("study/informStartTest", sid).replaceAll(".*\"testResultId\":(\\d+).*", "$1");
        for (int k = 0; k < answers.length; k++) {
            post(k == answers.length - 1 ? "study/submitEndUserAnswer" : "study/submitUserAnswer", sid + "&testResultId=" + id
                    + "&childQuestionCode=" + code + "-" + (k + 1) + "&userAnswer=" + answers[k] + "&timeConsuming=1000");
        }
        return Integer.parseInt(id);
    }

    private static String post(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.server().baseUrl() + "/toefl/api/app/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Downloads the question's package as the list screens start it; returns the finished task. */
    public static IxleriaDownLoadInfo download(String code, int labelId, String labelName) {
        ExamState state = new ExamState();
        state.setQuestionCode(code);
        state.setLableId(labelId);
        state.setLableName(labelName);
        new ExamDownloadPresenter().addMp3Download(state);
        IxleriaDownLoadInfo[] done = new IxleriaDownLoadInfo[1];
        await(() -> {
            for (IxleriaDownLoadInfo info : DownloadDao.queryDownloads("1", 1)) {
                if (code.equals(info.getQuestionCode()) && info.getState() == DownLoadTaskState.COMPLETE.value) {
                    done[0] = info;
                }
            }
            return done[0] != null;
        });
        return done[0];
    }

    /** The bundle the result, history and notebook screens open a question with (createQuestionLabelBundle). */
    public static Bundle questionBundle(IxleriaDownLoadInfo info, String name) {
        BaseDownloadObserveActivity caller = Robolectric.buildActivity(BaseDownloadObserveActivity.class).get();
        return caller.createQuestionLabelBundle(info, info.getQuestionCode(), (int) info.getLabelId(), name, info.getName());
    }

    /** The conversation LC001, downloaded, in that bundle. */
    public static Bundle conversation() {
        return questionBundle(download("LC001", 101, "Conversation"), "Conversation 1 Library card");
    }

    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list as laid out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Every clip plays for this long on Robolectric's MediaPlayer, and the timers (players' progress, answer
     * clock, click throttles) run on the test's clock; the test calls {@link #reset()} after.
     */
    public static void clipsLast(int millis) {
        PLAYED.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            PLAYED.add(path);
            return exists(path) ? new ShadowMediaPlayer.MediaInfo(millis, 0) : null;
        });
        RxJavaPlugins.setComputationSchedulerHandler(s -> TICKS);
    }

    /** A local file, or a url the server answers with audio. */
    private static boolean exists(String path) {
        if (!path.startsWith("http")) {
            return new File(path).isFile();
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
            return c.getResponseCode() == 200 && "audio/mpeg".equals(c.getContentType()) && c.getContentLength() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    public static void reset() {
        RxJavaPlugins.reset();
    }

    /** Lets the clock (and so the players and timers) run on by millis, 100 ms at a time. */
    public static void play(int millis) {
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TICKS.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper and the clock until the condition holds (answers come from the network threads). */
    public static void await(BooleanSupplier condition) {
        for (int n = 0; !condition.getAsBoolean(); n++) {
            assertTrue("timed out", n < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TICKS.advanceTimeBy(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
