package com.ixleria.toefl2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadObserver;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.toefl2019.event.BaseView;
import com.ixleria.toefl2019.event.EventMessage;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.home.fragment.PractiseTypeFragment;
import com.ixleria.toefl2019.listen.BaseConversationListActivity;
import com.ixleria.toefl2019.listen.BaseDownloadObserveActivity;
import com.ixleria.toefl2019.listen.SpokenQuestionListActivity;
import com.ixleria.toefl2019.listen.presenter.ExamDownloadPresenter;
import com.ixleria.toefl2019.model.db.ExamState;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.utils.AppConfig;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;
import com.ixleria.toefl2019.utils.db.DownloadDao;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * What every test shares. The tests run in one Robolectric sandbox, where static state outlives each test's
 * Application: so each test starts with ButterKnife's click throttle open and the animation clock on its own
 * time, and ends with the screens it left open closed (with them their players, listeners and bus
 * subscriptions) and the prefs that PrefsUtils keeps from the sandbox's first Application emptied. The
 * server replacement starts before the app's first onCreate. Then users of their own, screens opened and
 * tapped as the app does, and waiting for the network threads and the clocks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final TestScheduler TICKS = new TestScheduler();
    /** since {@link #clipsLast}: the sources the players were given, and the players made, in order */
    public static final List<String> PLAYED = new ArrayList<>();
    public static final List<ShadowMediaPlayer> PLAYERS = new ArrayList<>();
    private static int users = 20000;
    private final List<Activity> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        TestServer.server();
    }

    @Before
    public void enter() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // the animation clock (one per thread) takes this test's time: it may hold a later one from the test before,
        // which would keep this test's scrolls and animations running, and its clock going, until that time
        AnimationUtils.currentAnimationTimeMillis();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) {
                screens.add(a);
            }

            public void onActivityDestroyed(Activity a) {
                screens.remove(a);
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
    }

    @After
    public void leave() {
        shadowOf(Looper.getMainLooper()).idle();
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i);
            if (ReflectionHelpers.<Boolean>getField(a, "mResumed")) {
                system.callActivityOnPause(a);
            }
            if (!ReflectionHelpers.<Boolean>getField(a, "mStopped")) {
                system.callActivityOnStop(a);
            }
            system.callActivityOnDestroy(a);
            View window = a.getWindow().peekDecorView();
            if (window != null && window.isAttachedToWindow()) {
                a.getWindowManager().removeViewImmediate(window);
            }
        }
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        ReflectionHelpers.<SharedPreferences>getStaticField(PrefsUtils.class, "prefs").edit().clear().commit();
    }

    /** A new user of the server, signed in as the app keeps a session; its id (the server's entry: users.get(id)). */
    public static String signIn() {
        String id;
        do {
            id = String.valueOf(++users);
        } while (TestServer.server().users.containsKey(id));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", id);
        user.put("mobile", "139000" + id);
        user.put("nick_name", "");
        user.put("headImage", "");
        TestServer.server().users.put(id, user);
        LoginUtil.saveUser(new Gson().fromJson("{\"userId\":\"" + id + "\",\"sid\":\"" + TestServer.server().login(id) + "\"}", User.class));
        return id;
    }

    /** A form post to the server, as another client of the signed-in user would send it. */
    public static String post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.server().baseUrl() + "/toefl/api/app/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String startTest(String question) {
        return post("study/informStartTest", "sid=" + PrefsUtils.getSid() + "&parentQuestionCode=" + question)
                .replaceAll(".*\"testResultId\":(\\d+).*", "$1");
    }

    /** A test of the question by the signed-in user, its child questions answered in order, 30 s each; finished when told; its id. */
    public static int answer(String question, boolean finish, String... answers) {
        String id = startTest(question);
        for (int i = 0; i < answers.length; i++) {
            post(finish && i == answers.length - 1 ? "study/submitEndUserAnswer" : "study/submitUserAnswer", "sid=" + PrefsUtils.getSid()
                    + "&testResultId=" + id + "&childQuestionCode=" + question + "-" + (i + 1) + "&userAnswer=" + answers[i] + "&timeConsuming=30000");
        }
        return Integer.parseInt(id);
    }

    /** A finished spoken answer of the signed-in user to the question, recorded for millis at the URL; its id. */
    public static int spoken(String question, long millis, String recordingUrl) {
        String id = startTest(question);
        post("study/submitEndUserAnswer", "sid=" + PrefsUtils.getSid() + "&testResultId=" + id + "&studyFrom=oral_answer&recordingTimeConsuming="
                + millis + "&timeConsuming=" + millis + "&recordingUrl=" + recordingUrl);
        return Integer.parseInt(id);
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
                done[0] = code.equals(info.getQuestionCode()) && info.getState() == DownLoadTaskState.COMPLETE.value ? info : done[0];
            }
            return done[0] != null;
        });
        return done[0];
    }

    /** The bundle the result, history and notebook screens open a question with (createQuestionLabelBundle). */
    public static Bundle questionBundle(IxleriaDownLoadInfo info, String name) {
        return ReflectionHelpers.callInstanceMethod(Robolectric.buildActivity(BaseDownloadObserveActivity.class).get(), "createQuestionLabelBundle",
                from(IxleriaDownLoadInfo.class, info), from(String.class, info.getQuestionCode()), from(int.class, (int) info.getLabelId()),
                from(String.class, name), from(String.class, info.getName()));
    }

    /** The conversation LC001, downloaded, in that bundle. */
    public static Bundle conversation() {
        return questionBundle(download("LC001", 101, "Conversation"), "Conversation 1 Library card");
    }

    /** the package's download state as the library keeps it (-1 none) */
    public static int state(String questionCode) {
        for (IxleriaDownLoadInfo info : DownloadDao.queryDownloads("1", 1)) {
            if (info.getQuestionCode().equals(questionCode)) {
                return info.getState();
            }
        }
        return -1;
    }

    /** Each state a download goes through, on the main thread, after the screens registered before it. */
    public abstract static class States implements DownLoadObserver {
        protected abstract void on(String state, IxleriaDownLoadInfo info);

        public void onWaiting(IxleriaDownLoadInfo info) {
            on("WAIT", info);
        }

        public void onStarted(IxleriaDownLoadInfo info) {
            on("STARTED", info);
        }

        public void onDownloadProgress(IxleriaDownLoadInfo info) {
        }

        public void onDownloadSpeed(IxleriaDownLoadInfo info, String speed) {
        }

        public void onDownloadPaused(IxleriaDownLoadInfo info) {
            on("PAUSED", info);
        }

        public void onDownloadCompleted(IxleriaDownLoadInfo info) {
            on("COMPLETE", info);
        }

        public void onDownloadError(IxleriaDownLoadInfo info, IxleriaDownloadException e) {
            on("ERROR", info);
        }
    }

    /** waits until the package's download ends COMPLETE, told to the screens (registered before) as to this watcher */
    public static void awaitDownloaded(String questionCode) {
        boolean[] done = {false};
        DownLoadManager.getInstance(RuntimeEnvironment.getApplication()).registerObserver(new States() {
            protected void on(String state, IxleriaDownLoadInfo info) {
                done[0] |= state.equals("COMPLETE") && info.getQuestionCode().equals(questionCode);
            }
        });
        await(() -> done[0]);
    }

    /** a new process: the download library reads its tasks from its table again, and ToeflApp's onCreate hands it its URL provider and listener */
    public static void restartDownloads() {
        ReflectionHelpers.setStaticField(DownLoadManager.class, "instance", null);
        DownloadDao.init(RuntimeEnvironment.getApplication(), ToeflApp.getToeflApp(), AppConfig.getHeaderMap());
        ToeflApp.getToeflApp().registerDownLoadCallBack();
    }

    /** Opens the screen the intent (when given) starts, as the system would. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, (Intent) null);
    }

    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras));
    }

    /** the screen started last, or null */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest start of a screen of that class (later ones of other classes are passed over), or null. */
    public static Intent started(Class<?> screen) {
        for (Intent i; (i = started()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** A tap, then the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the main screen's tab fragment of the class (with the argument "type" when given), as the app shows it */
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type, int typeArg) {
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            all.addAll(f.getChildFragmentManager().getFragments());
            if (type.isInstance(f) && (typeArg < 0 || f.getArguments().getInt("type") == typeArg)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** taps a view of the fragment and returns the screen it starts */
    public static Intent tap(Fragment fragment, int viewId) {
        click(fragment.getView().findViewById(viewId));
        return started();
    }

    /** the intent a practise sub-tab (1 listening, 2 spoken) starts from its entry view */
    public static Intent fromPractiseTab(int type, int entryId) {
        return tap(tab(open(MainActivity.class), PractiseTypeFragment.class, type), entryId);
    }

    /** taps the filter chooser (again, until its options have come) and the option that shows the text */
    public static void choose(View chooser, String text) {
        View[] option = {null};
        await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup == null || !popup.isShowing()) {
                chooser.performClick();
                return false;
            }
            return (option[0] = row((RecyclerView) popup.getContentView().findViewById(R.id.recyclerview), text)) != null;
        });
        option[0].performClick();
    }

    /** how the row of the question shows its package: download, loading or done */
    public static String look(RecyclerView rows, String title) {
        ImageView img = row(rows, title).findViewById(R.id.itemOfficialContentDownloadImg);
        return img.getVisibility() != View.VISIBLE ? "done" : img.getAnimation() != null ? "loading" : "download";
    }

    /** taps the question's row, when its package is not there, until it is downloaded; then once more: the screen that opens */
    public static Intent download(BaseConversationListActivity list, String title) {
        RecyclerView rows = list.findViewById(R.id.orderRecycleView);
        await(() -> row(rows, title) != null);
        if (!look(rows, title).equals("done")) {
            row(rows, title).performClick();
            await(() -> look(rows, title).equals("done"));
        }
        row(rows, title).performClick();
        return started();
    }

    /** Opens the spoken list and there the question, its package downloaded first: the intent of its task screen. */
    public static Intent openFromList(String question) {
        return download(open(SpokenQuestionListActivity.class), question);
    }

    /** Whether a player plays the downloaded copy (in the intent's PrePath) of the server's file of that name. */
    public static boolean playing(Intent intent, String name) throws IOException {
        byte[] served = Files.readAllBytes(new File(TestServer.server().dataDir, "files/" + name).toPath());
        for (File f : new File(intent.getStringExtra("PrePath")).listFiles()) {
            for (ShadowMediaPlayer p : PLAYERS) {
                if (Arrays.equals(served, Files.readAllBytes(f.toPath())) && p.getState() == ShadowMediaPlayer.State.STARTED
                        && DataSource.toDataSource(intent.getStringExtra("PrePath") + f.getName()).equals(p.getDataSource())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** lays the list out as on a tall phone screen */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** the row of the list showing the text, laid out as on a tall phone screen, or null */
    public static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** the row at that position, laid out so, or null */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** the visible texts of the view and its children, each followed by '|' */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The view under v showing exactly that text, or null. */
    public static View withText(View v, String text) {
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

    /** Every clip plays for this long on Robolectric's MediaPlayer (a file or url that isn't there fails to load). */
    public static void clipsLast(int millis) {
        PLAYED.clear();
        PLAYERS.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ReflectionHelpers.getField(source, "dataSource");
            PLAYED.add(path);
            return exists(path) ? new ShadowMediaPlayer.MediaInfo(millis, 0) : null;
        });
    }

    /** The timers (players' progress, answer clock, click throttles) run on the test's clock: {@link #play}, {@link #await}. */
    public static void onTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> TICKS);
    }

    /** A local file, a url the server answers with audio, or another kind of source (an asset). */
    private static boolean exists(String path) {
        if (!path.startsWith("http")) {
            return !path.startsWith("/") || new File(path).isFile();
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
            return c.getResponseCode() == 200 && "audio/mpeg".equals(c.getContentType()) && c.getContentLength() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** Lets the clock (and so the players and timers) run on by millis, 100 ms at a time. */
    public static void play(int millis) {
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TICKS.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper and the clock, with the real one, until done (answers come from the network threads); fails after 10 s. */
    public static void await(Callable<Boolean> done) {
        try {
            for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                TICKS.advanceTimeBy(10, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A presenter's view that keeps the messages it is handed. */
    public static class Messages implements BaseView {
        public final List<EventMessage> messages = new ArrayList<>();

        public void showLoading() {
        }

        public void showLoading(String msg) {
        }

        public void hideLoading() {
        }

        public void toast(String msg) {
        }

        public void handleMessage(EventMessage msg) {
            messages.add(msg);
        }

        /** the last message of that code (a network answer comes after a cached one), once there */
        public EventMessage last(int what) {
            EventMessage[] found = {null};
            await(() -> {
                for (EventMessage m : messages) {
                    found[0] = m.what == what ? m : found[0];
                }
                return found[0] != null;
            });
            return found[0];
        }

        /** the n-th message (from 1), once there */
        public EventMessage get(int n) {
            await(() -> messages.size() >= n);
            return messages.get(n - 1);
        }
    }
}
