/*
 * Drives the app's launch path in the Robolectric sandbox, moving from one screen to the next the
 * way the system would. current holds the controller of the screen in front. next() pauses it,
 * builds the screen it started and stops or destroys the old one. show() numbers, pictures and
 * prints each screen reached. The prefs and the signed-in user must be set before launch(),
 * because the launch screen's setup reads them. idle and await let the network threads and the
 * looper clock run, so the screens get the server's answers.
 */
package com.ixleria.toefl2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.android.requestpermission.PermissionRequestActivity;
import com.ixleria.toefl2019.database.DaoManager;
import com.ixleria.toefl2019.home.MainActivity;
import com.ixleria.toefl2019.home.splash.GuidePageActivity;
import com.ixleria.toefl2019.home.splash.LaunchActivity;
import com.ixleria.toefl2019.model.db.User;
import com.ixleria.toefl2019.ucenter.login.LoginActivity;
import com.ixleria.toefl2019.utils.LoginUtil;
import com.ixleria.toefl2019.utils.PrefsUtils;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's start as its users see it, against the server replacement: the application, the launch
 * screen and its timer, the permission screen and the guide on a first install, the splash ad on a later
 * start, and the main screen's three tabs. Prints each screen reached (its shown texts) and, where native
 * graphics run, writes a picture of it to the build dir's screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {
    /**
     * The later-start tests grant these up front. The first-install test grants what the
     * permission screen asks for instead.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * This counter numbers the pictures in the order screens are reached, across all tests run in
     * the class, for example 01-LaunchActivity, 02-PermissionRequestActivity.
     */
    private static int shots;
    /**
     * The controller of the screen in front. next() replaces it, and logIn puts the main screen's
     * controller back after the login screen ends.
     */
    private ActivityController<? extends Activity> current;

    @Test
    public void firstInstallGoesThroughPermissionsAndGuideToTheMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KooTinkerApplication);
        assertNotNull(ToeflApp.getToeflApp());
        assertNotNull(DaoManager.getDaoSession());
        // a fresh install's prefs
        PrefsUtils.setFirstInstallApp(true);
        PrefsUtils.setShowPermissionRequest(true);
        // With no user saved, the me tab's name leads to the login screen, which logIn goes
        // through.
        LoginUtil.deleteUser();

        Activity screen = next(launch());
        assertEquals(PermissionRequestActivity.class, screen.getClass());
        // The shadow only records the request. The test grants the permissions itself and delivers
        // the result as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        screen = next(screen);
        assertEquals(GuidePageActivity.class, screen.getClass());
        ViewPager pages = screen.findViewById(R.id.view_pager_splash);
        // Starts at page 1 because page 0 is already showing. Each 400 ms idle lets the page
        // scroll settle, so the last page with the start button ends up in front.
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            idle(400);
        }
        show(screen);
        // shown() picks the view with that id that is actually shown, so a copy on a page off
        // screen is passed over.
        shown(pages, R.id.btn_start_learn).performClick();

        Activity main = next(screen);
        assertEquals(MainActivity.class, main.getClass());
        checkTabs(main, logIn(main));
    }

    @Test
    public void laterStartShowsTheServersSplashAdThenTheMainScreen() throws Exception {
        PrefsUtils.setFirstInstallApp(false);
        PrefsUtils.setShowPermissionRequest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Registers the user on the server and saves a real session from the server's login, so
        // the app starts signed in.
        Map<String, Object> user = user("17002", "13800017002");
        LoginUtil.saveUser(new Gson().fromJson("{\"userId\":\"17002\",\"sid\":\""
                + TestServer.server().login("17002") + "\"}", User.class));

        final Activity launch = launch();
        // The launch view goes GONE once the launch screen has moved on to the ad.
        await(() -> launch.findViewById(R.id.ll_launch).getVisibility() == View.GONE);
        // The first entry of the server's advertising list; the launch screen is expected to have
        // stored its linkurl as the ad path.
        Map<?, ?> ad = (Map<?, ?>) ((List<?>) ((Map<?, ?>) TestServer.server().readJson("home.json")).get("advertising")).get(0);
        assertEquals(ad.get("linkurl"), PrefsUtils.getAdPath());
        show(launch);
        Activity main = next(launch);
        assertEquals(MainActivity.class, main.getClass());
        checkTabs(main, user);
    }

    @Test
    public void aLaunchScreenOpenedAboveTheRunningAppByAnotherIntentStillMovesOn() throws Exception {
        PrefsUtils.setFirstInstallApp(false);
        PrefsUtils.setShowPermissionRequest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        current = Robolectric.buildActivity(LaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        // This is set before setup so that onCreate already sees a screen that is not the task
        // root, as when another intent opens it above the running app.
        shadowOf(current.get()).setIsTaskRoot(false);
        final Activity launch = current.setup().get();
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the lambda keeps the one that
        // ends the wait.
        await(() -> (started[0] = shadowOf(launch).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /** Practise shows the server's banners; review its counters; me the user's name. */
    private void checkTabs(final Activity main, Map<String, Object> user) throws Exception {
        // The expected count comes from the server's home.json. The banner's RecyclerView is the
        // first child of bannerHome.
        final int banners = ((List<?>) ((Map<?, ?>) TestServer.server().readJson("home.json")).get("banner")).size();
        final RecyclerView banner = (RecyclerView) ((ViewGroup) main.findViewById(R.id.bannerHome)).getChildAt(0);
        await(() -> banner.getAdapter().getItemCount() == banners);
        assertEquals(banners, banner.getAdapter().getItemCount());
        show(main);
        final TextView errors = tab(main, 1, R.id.tv_error_note);
        // Matches a counter text such as "当前错题 12 个", whatever the number.
        await(() -> errors.getText().toString().matches("当前错题 \\d+ 个"));
        assertTrue(errors.getText().toString(), errors.getText().toString().matches("当前错题 \\d+ 个"));
        show(main);
        final TextView name = tab(main, 2, R.id.tv_user_name);
        // user() sets the nick name to "启动" plus the id, for example "启动17001".
        await(() -> user.get("nick_name").equals(name.getText().toString()));
        assertEquals(user.get("nick_name"), name.getText().toString());
        show(main);
    }

    /** On the me tab, taps the name, signs in on the login screen and comes back. */
    private Map<String, Object> logIn(Activity main) throws Exception {
        Map<String, Object> user = user("17001", "13800017001");
        // Kept because next(main) replaces current with the login screen's controller.
        ActivityController<? extends Activity> mainScreen = current;
        tab(main, 2, R.id.tv_user_name).performClick();
        final Activity login = next(main);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800017001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("start2019");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes itself after a successful sign-in. The test then tears it down
        // and brings the main screen back with restart and resume, as the system does when the top
        // screen ends.
        await(login::isFinishing);
        current.pause().stop().destroy();
        current = mainScreen.restart().resume();
        // Back to the practise tab, so checkTabs starts where a fresh main screen would.
        tab(main, 0, R.id.bannerHome);
        return user;
    }

    /**
     * Overwrites any server entry with the same id, with a fixed password and a nick name built
     * from the id.
     */
    private static Map<String, Object> user(String id, String mobile) {
        Map<String, Object> user = new HashMap<>();
        user.put("userId", id);
        user.put("mobile", mobile);
        user.put("password", "start2019");
        user.put("nick_name", "启动" + id);
        TestServer.server().users.put(id, user);
        return user;
    }

    private Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent from the manifest must lead to LaunchActivity, so the test starts
        // where a user's tap on the icon would.
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        current = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        return show(current.get());
    }

    /** Waits for the screen that {@code from} starts, opens it as the system would and closes {@code from}. */
    private Activity next(Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no screen after " + from.getClass().getSimpleName(), started[0]);
        ActivityController<? extends Activity> previous = current;
        // The order the system uses: the old screen pauses, the new one is created and resumed,
        // and only then is the old one stopped. It is destroyed only if it finished itself;
        // otherwise it stays stopped beneath.
        previous.pause();
        current = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                .asSubclass(Activity.class), started[0]).setup();
        previous.stop();
        if (from.isFinishing()) {
            previous.destroy();
        }
        // 300 ms lets the new screen's first posted work and network answers come in before it is
        // pictured.
        idle(300);
        return show(current.get());
    }

    private static <T extends View> T tab(Activity main, int index, int viewId) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        // 600 ms lets the tab's fragment switch and load before the view is looked up across the
        // whole screen.
        idle(600);
        return main.findViewById(viewId);
    }

    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        // Depth first; the first shown match wins, and null when none is shown.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Writes the screen's picture where native graphics run (drawing also settles scrolls), then prints its shown texts. */
    private static Activity show(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // For example "03-GuidePageActivity".
        String name = String.format("%02d-%s", ++shots, screen.getClass().getSimpleName());
        String picture;
        try {
            // A zero width or height makes createBitmap throw, and drawing can fail without native
            // graphics. Any Throwable is only noted in the printout, so the test goes on.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Uses the build.dir system property, or target when it is not set.
            File file = new File(System.getProperty("build.dir", "target"), "screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picture = "picture: " + file;
        } catch (Throwable e) {
            picture = "no picture: " + e;
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts) + "\n   " + picture);
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is hidden or wholly off screen is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each screen prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // The real sleep gives the network threads time to answer. idleFor then advances the main
        // looper's clock by the same amount and runs what is due; for example, idle(400) waits 400
        // ms of each.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
