/*
 * Drives API calls through NetworkManager.requestByRxJava with a recording callback, then checks
 * which callbacks fire, in what order, and with what model or error. Each test builds its
 * parameters with params and hands the Retrofit observable to request, which waits until the
 * complete callback is seen. The assertions then run on the recorded event list. The three cases
 * are a successful update check, a server error code alongside the session-expired code that goes
 * to the event bus instead, and a refused connection on a freshly closed local port.
 */
package com.ixleria.toefl2019;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.ixleria.toefl2019.api.ConfigApi;
import com.ixleria.toefl2019.api.LoginApi;
import com.ixleria.toefl2019.home.my.setting.CheckUpdateResponse;
import com.ixleria.toefl2019.utils.ServerConfig;
import com.ixleria.toefl2019.utils.bus.EventBus;

import net.ixleria.lib.net.IxleriaException;
import net.ixleria.lib.net.NetworkManager;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** API calls made as the presenters make them: NetworkManager.requestByRxJava with a BaseRequestCallback. */
public class NetworkRequestTest extends AppTest {
    /** Records the callbacks in order, each checked to arrive on the main thread. */
    static class Recorder<M> extends BaseRequestCallback<M> {
        /**
         * Callback names in arrival order; tests compare its toString, such as "[pre, success,
         * complete]".
         */
        final List<String> events = new ArrayList<>();
        M model;
        IxleriaException error;

        private void on(String event) {
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            events.add(event);
        }

        @Override
        public void onRequestPre() {
            // Recorded directly, without the main-thread assertion that the other three callbacks
            // make through on.
            events.add("pre");
        }

        @Override
        public void requestSuccess(M mode) {
            on("success");
            model = mode;
        }

        @Override
        public void onRequestError(IxleriaException e) {
            on("error");
            error = e;
        }

        @Override
        public void onRequestComplete() {
            on("complete");
        }
    }

    private static NetworkManager net() {
        return NetworkManager.getInstance(BaseApplication.getBaseApplication());
    }

    private static <M> Recorder<M> request(Observable<M> observable) {
        Recorder<M> callback = new Recorder<>();
        net().requestByRxJava(observable, callback);
        // Waits for complete, which every test here expects last, so success or error is already
        // recorded when the recorder is returned.
        await(() -> callback.events.contains("complete"));
        return callback;
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read two at a time, so they must come in even numbers: an odd count makes
        // keyValues[i + 1] throw ArrayIndexOutOfBoundsException, and params() with none gives an
        // empty map.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // The pairs go through getRequestMap, and its result, not the raw map, is what the service
        // method receives.
        return net().getRequestMap(map);
    }

    @Test
    public void checkUpdateReachesServerAndCallbackGetsModel() throws Exception {
        Recorder<CheckUpdateResponse> callback = request(ConfigApi.getConfigService().checkUpdate(
                params("sid", "", "app_id", ServerConfig.getInstance().getAppId())));

        // The exact order must be pre, then success, then complete, with no error in between.
        assertEquals("[pre, success, complete]", callback.events.toString());
        CheckUpdateResponse.ObjBean.AppVersionBean version = callback.model.getObj().getAppVersion();
        // the app (2.1.0, sent in the header map) is older than the newest published 2.2.0
        assertEquals(2, version.getStatus());
        assertEquals("2.2.0", version.getAppVersionName());
        assertEquals(false, version.isForceUpdate());
    }

    @Test
    public void serverErrorCodesReachOnRequestErrorOr9708TheBus() throws Exception {
        Recorder<?> wrongPassword = request(LoginApi.getLoginService().login(
                params("mobile", "13800000001", "password", "wrong")));
        assertEquals("[pre, error, complete]", wrongPassword.events.toString());
        // The wrong password comes back as server code 9706, delivered through onRequestError
        // inside an IxleriaException.
        assertEquals(9706, wrongPassword.error.getErrorCode());

        List<Integer> posted = new ArrayList<>();
        // Subscribing before the logout request means the bus post made while it runs is caught;
        // posted gathers every Integer posted meanwhile.
        Disposable subscription = EventBus.getInstance().toObservable(Integer.class).subscribe(posted::add);
        try {
            Recorder<?> expired = request(LoginApi.getLoginService().logout(params("sid", "no-such-session")));
            // For 9708 neither success nor error is called, only pre and complete, while the code
            // itself is posted on the bus.
            assertEquals("[pre, complete]", expired.events.toString());
            assertEquals("[9708]", posted.toString());
        } finally {
            // Disposed in finally so the subscription cannot outlive this test, even when an
            // assertion fails.
            subscription.dispose();
        }
    }

    @Test
    public void failedConnectionBecomesIxleriaException() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket at the end of the try leaves
        // nothing listening there, so connecting is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The Retrofit for the dead address comes from the same NetworkManager, so the request
        // goes through the same handling as the real services.
        ConfigApi.ConfigService unreachable = net().getRetrofit("http://127.0.0.1:" + closedPort + "/")
                .create(ConfigApi.ConfigService.class);

        Recorder<CheckUpdateResponse> callback = request(unreachable.checkUpdate(params()));

        assertEquals("[pre, error, complete]", callback.events.toString());
        // The refused connection reaches the callback as an IxleriaException whose code is
        // CONNECT_ERROR.
        assertEquals(IxleriaException.CONNECT_ERROR, callback.error.getErrorCode());
    }
}
