// Stand-in for the GrowingIO analytics SDK (not served): the deep-link callback the app registers.
package com.growingio.android.sdk.deeplink;

import java.util.Map;

public interface DeeplinkCallback {
    void onReceive(Map<String, String> params, int processTime);
}
