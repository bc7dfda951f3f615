package com.ixleria.toefl2019.utils.db;

import android.content.Context;

import com.ixleria.downLoad.DownLoadManager;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.downLoad.DownLoadUrlProvider;
import com.ixleria.downLoad.IxleriaDownLoadInfo;
import com.ixleria.downLoad.IxleriaDownLoadProductType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the download library: question packages (MP3) and single files (HTTPFILE) are
 * saved in the library's table, queued, queried and removed here. Calls may block; callers run them
 * off the main thread.
 */
public class DownloadDao {
    private static Context context;

    public static void init(Context appContext, DownLoadUrlProvider urlProvider, Map<String, String> headers) {
        context = appContext.getApplicationContext();
        manager().init(urlProvider, headers);
    }

    private static DownLoadManager manager() {
        return DownLoadManager.getInstance(context);
    }

    public static void start(IxleriaDownLoadInfo info) {
        manager().start(info);
    }

    public static void saveDownloads(List<IxleriaDownLoadInfo> infos, IxleriaDownLoadProductType type) {
        for (IxleriaDownLoadInfo info : infos) {
            info.setProductType(type);
        }
        manager().save(infos);
    }

    /** the user's question packages of the course, in every state */
    public static List<IxleriaDownLoadInfo> queryDownloads(String userId, int courseId) {
        return manager().query(IxleriaDownLoadProductType.MP3, userId, courseId);
    }

    /** the user's downloaded files of the course */
    public static List<IxleriaDownLoadInfo> queryFileDownloads(String userId, int courseId) {
        List<IxleriaDownLoadInfo> files = new ArrayList<>();
        for (IxleriaDownLoadInfo info : manager().query(IxleriaDownLoadProductType.HTTPFILE, userId, courseId)) {
            if (info.getState() == DownLoadTaskState.COMPLETE.value) {
                files.add(info);
            }
        }
        return files;
    }

    public static void deleteDownload(IxleriaDownLoadInfo info) {
        manager().delete(info);
    }

    /** pauses the file downloads still waiting or running, before another one is queued */
    public static void refreshDownloads() {
        manager().pause(IxleriaDownLoadProductType.HTTPFILE);
    }
}
