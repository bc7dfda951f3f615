package com.ixleria.toefl2019;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.AppServer;

/**
 * The server replacement for the tests: started once per test sandbox on a free loopback port, with
 * ServerConfig's setting pointed at it. Call it from @BeforeClass, so that it runs
 * before the app (KooTinkerApplication, then ToeflApp.onCreate) sets up its network library.
 */
public final class TestServer {
    private static AppServer server;

    private TestServer() {
    }

    public static synchronized AppServer server() {
        if (server == null) {
            try {
                server = AppServer.start(AppServer.defaultDataDir());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // each Robolectric sandbox (a class loader: other @Config or graphics mode) has a server of its own
        System.setProperty("toefl.server.url", server.baseUrl() + "/");
        return server;
    }
}
