package com.ixleria.toefl2019.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.AppServer;

/** What the home, me, settings and push tests share: a user of their own, waiting for answers, the screens started. */
public final class Screens {
    private Screens() {
    }

    /** A new user of the server replacement, signed in as the app keeps a session (sid and user id in the prefs). */
    public static Map<String, Object> signIn() {
        AppServer s = TestServer.server();
        int n = 20000;
        while (s.users.containsKey(String.valueOf(n))) {
            n++;
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(n));
        user.put("mobile", "139000" + n);
        user.put("nick_name", "");
        user.put("headImage", "");
        s.users.put(String.valueOf(n), user);
        PrefsUtils.setSid(s.login(String.valueOf(n)));
        PrefsUtils.setUserId(String.valueOf(n));
        return user;
    }

    /** Runs the main looper until done (the network answers on an io thread); fails after 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /**
     * A tap, then the main looper. A ButterKnife-bound click ignores taps until its re-enable runs on the
     * main looper, which is dropped when a test ends right after a tap: so the flag is set anew first.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest start of a screen of that class (Robolectric hands the starts out newest first; later ones of other classes are passed over), or null. */
    public static Intent started(Class<?> screen) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }
}
