// Stand-in for the GrowingIO analytics SDK (not served): the settings the app passes at start.
package com.growingio.android.sdk.collection;

import com.growingio.android.sdk.deeplink.DeeplinkCallback;

public class Configuration {

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setDebugMode(boolean debug) {
        return this;
    }

    public Configuration setTestMode(boolean test) {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }

    public Configuration setDeeplinkCallback(DeeplinkCallback callback) {
        return this;
    }
}
