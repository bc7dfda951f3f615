package com.ixleria.toefl2019.listen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadObserver;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownloadException;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.ToeflDownloadListener;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.home.fragment.PractiseTypeFragment;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.utils.AppConfig;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.db.DownloadDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** Opens the practice, notebook and download screens the way the app does, and waits for what they show. */
public final class ListScreens {
    private ListScreens() {
    }

    /** a new process: the download library's table starts empty, and ToeflApp hands it its URL provider and listener */
    public static void freshDownloads() throws Exception {
        Field instance = DownLoadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ToeflApp app = (ToeflApp) BaseApplication.getBaseInstance();
        DownloadDao.init(RuntimeEnvironment.getApplication(), app, AppConfig.getHeaderMap());
        DownLoadManager.getInstance(RuntimeEnvironment.getApplication()).addDownLoadListener(new ToeflDownloadListener(RuntimeEnvironment.getApplication()));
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

    /** a form post to the server, as another client of the same user would send it */
    public static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.server().baseUrl() + "/toefl/api/app/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** a test of the question by the user, answered child by child ("LC001-1=B"); finished when told; its id */
    public static int answer(String sid, String question, boolean finish, String... answers) throws Exception {
        String start = post("study/informStartTest", "sid=" + sid + "&parentQuestionCode=" + question);
        String id = start.replaceAll(".*\"testResultId\":(\\d+).*", "$1");
        for (int i = 0; i < answers.length; i++) {
            String[] a = answers[i].split("=");
            post(finish && i == answers.length - 1 ? "study/submitEndUserAnswer" : "study/submitUserAnswer",
                    "sid=" + sid + "&testResultId=" + id + "&childQuestionCode=" + a[0] + "&userAnswer=" + a[1] + "&timeConsuming=30000");
        }
        return Integer.parseInt(id);
    }

    /** a finished spoken answer of the user to the question, its recording at the URL; its id */
    public static int spoken(String sid, String question, String recordingUrl) throws Exception {
        String start = post("study/informStartTest", "sid=" + sid + "&parentQuestionCode=" + question);
        String id = start.replaceAll(".*\"testResultId\":(\\d+).*", "$1");
        post("study/submitEndUserAnswer", "sid=" + sid + "&testResultId=" + id + "&studyFrom=oral_answer&recordingTimeConsuming=40000"
                + "&timeConsuming=45000&recordingUrl=" + recordingUrl);
        return Integer.parseInt(id);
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

    /** waits until the package's download ends COMPLETE, told to the screens (registered before) as to this watcher */
    public static void awaitDownloaded(final String questionCode) throws Exception {
        final boolean[] done = {false};
        DownLoadManager.getInstance(RuntimeEnvironment.getApplication()).registerObserver(new States() {
            protected void on(String state, IxleriaDownLoadInfo info) {
                done[0] |= state.equals("COMPLETE") && info.getQuestionCode().equals(questionCode);
            }
        });
        await(() -> done[0]);
    }

    /** taps the filter chooser (again, until its options have come) and the option that shows the text */
    public static void choose(final View chooser, final String text) throws Exception {
        final View[] option = {null};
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

    /** a new user of the server, signed in: no other test's results or collections show in its lists */
    public static String signIn(String userId) {
        TestServer.server().users.put(userId, new HashMap<String, Object>(Collections.singletonMap("userId", userId)));
        String sid = TestServer.server().login(userId);
        LoginUtil.saveUser(new Gson().fromJson("{\"userId\":\"" + userId + "\",\"sid\":\"" + sid + "\"}", User.class));
        return sid;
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
        fragment.getView().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    /** the intent a practise sub-tab (1 listening, 2 spoken) starts from its entry view */
    public static Intent fromPractiseTab(int type, int entryId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return tap(tab(main, PractiseTypeFragment.class, type), entryId);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** lets the main thread run, its clock going with the real one, until done */
    public static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
    }

    /** the row of the list showing the text, laid out as on a phone screen, or null */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** how the row of the question shows its package: download, loading or done */
    public static String look(RecyclerView rows, String title) {
        ImageView img = row(rows, title).findViewById(R.id.itemOfficialContentDownloadImg);
        return img.getVisibility() != View.VISIBLE ? "done" : img.getAnimation() != null ? "loading" : "download";
    }

    /** taps the question's row until its package is downloaded, then once more; the screen that opens */
    public static Intent download(final BaseConversationListActivity list, final String title) throws Exception {
        final RecyclerView rows = list.findViewById(R.id.orderRecycleView);
        await(() -> row(rows, title) != null);
        row(rows, title).performClick();
        await(() -> look(rows, title).equals("done"));
        row(rows, title).performClick();
        return started(list);
    }

    /** the visible texts of the view and its children, joined */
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

    /** the screen the activity started last, or null */
    public static Intent started(FragmentActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
