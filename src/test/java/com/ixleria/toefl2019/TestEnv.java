package com.ixleria.toefl2019;

import android.app.Application;

import com.ixleria.toefl2019.database.DaoManager;
import com.ixleria.toefl2019.utils.AppConfig;
import com.ixleria.toefl2019.utils.NetLogger;
import com.ixleria.toefl2019.utils.NetworkUtil2;
import com.ixleria.toefl2019.utils.ServerConfig;

import net.ixleria.lib.net.NetworkManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.AppServer;

/**
 * Test set-up shared by the tests: the server replacement, and what ToeflApp.onCreate does for the
 * code under test (BaseApplication's context, ServerConfig pointed at the server, the network library
 * as ToeflApp.initNetLib sets it up, the database through DaoManager).
 */
public final class TestEnv {
    private static AppServer server;
    private static Application initialized;

    private TestEnv() {
    }

    /** The server replacement, started on the first call (one per test sandbox, i.e. per JVM). */
    public static synchronized AppServer server() {
        if (server == null) {
            try {
                server = AppServer.start(AppServer.defaultDataDir());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("toefl.server.url", server.baseUrl() + "/");
        }
        return server;
    }

    /** Sets up the app for the current test's Application; does nothing when already done for it. */
    public static synchronized void init() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == initialized) {
            return;
        }
        server();
        BaseApplication.mContext = app;
        NetworkManager.getInstance(BaseApplication.getBaseApplication())
                .context(BaseApplication.getBaseApplication())
                .appId(ServerConfig.getInstance().getAppId())
                .securityKey(ServerConfig.getInstance().getAppKey())
                .baseUrl(ServerConfig.getInstance().getBaseUrl())
                .headerMaps(AppConfig.getHeaderMap())
                .logger(new NetLogger())
                .useHttpDns(NetworkUtil2.isProductEnv())
                .init();
        DaoManager.init(app);
        BaseApplication.daoSession = DaoManager.getDaoSession();
        initialized = app;
    }
}
