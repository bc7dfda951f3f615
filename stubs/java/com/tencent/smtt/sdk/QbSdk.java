// Stand-in for the X5 web engine's QbSdk (Tencent tbssdk, a host service: the served jar downloads its
// engine from Tencent's servers at start): no engine is loaded, so the app keeps the system WebView; the
// start callback reports that at once.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
