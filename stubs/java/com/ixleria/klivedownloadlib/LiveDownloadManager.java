// Stand-in for the maker's live-class download library com.ixleria.klivedownloadlib (not served): live-class
// videos come from the live-class service, which is not part of this build, so a download request is only logged.
package com.ixleria.klivedownloadlib;

import android.content.Context;
import android.util.Log;

import com.ixleria.klivedownloadlib.model.KLiveDownloadEntity;

public class LiveDownloadManager {
    private static final LiveDownloadManager INSTANCE = new LiveDownloadManager();

    public static LiveDownloadManager getInstance(Context context) {
        return INSTANCE;
    }

    public void startDownload(String rootPath, KLiveDownloadEntity entity) {
        Log.i("LiveDownloadManager", "live download not available: " + entity.getTitle());
    }
}
