/*
 * Lists writable storage directories for caching video. On API 19 and above it asks the Context
 * for the app's per-volume external files directories under VIDEO. Below that it falls back to
 * getStoragePaths and appends a fixed app data subpath to each root. getStoragePaths combines the
 * primary external storage directory with mount points parsed from the shell mount command, and it
 * ends every path with a separator.
 */
package com.ixleria.toefl2019.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoragePathUtils {
    public static List<String> getCachePaths(Context context) {
        AppMethodBeat.i(55454);
        List<String> path = new ArrayList<>();
        // getExternalFilesDirs returns one entry per storage volume; entries for unavailable
        // volumes can be null and are skipped.
        if (Build.VERSION.SDK_INT >= 19) {
            File[] allPaths = context.getExternalFilesDirs("VIDEO");
            if (allPaths != null) {
                LogUtils.debug("SDCardUtil", "getCanCachePath():" + Arrays.toString(allPaths));
                for (File s : allPaths) {
                    if (s != null) {
                        path.add(s.getAbsolutePath() + File.separator);
                    }
                }
            }
        } else {
            // Each root already ends with a separator, so the subpath is concatenated directly,
            // for example "/mnt/sdcard/" becomes "/mnt/sdcard/Android/data/...".
            List<String> storagePaths = getStoragePaths();
            for (String sPath : storagePaths) {
                path.add(sPath + "Android/data/com.ixleria.toefl/files/VIDEO" + File.separator);
            }
        }
        AppMethodBeat.o(55454);
        return path;

    }

    public static List<String> getStoragePaths() {
        AppMethodBeat.i(55455);
        List<String> paths = new ArrayList<>();
        //如果存在SD卡则将其路径加入到路径列表中
        String state = Environment.getExternalStorageState();
        File extraStore = Environment.getExternalStorageDirectory();
        // The primary storage is listed first, and only when it is mounted, exists as a directory
        // and is writable.
        if (state.equals(Environment.MEDIA_MOUNTED) && extraStore.exists() && extraStore
                .isDirectory() && extraStore.canWrite()) {
            paths.add(extraStore.getAbsolutePath() + File.separator);
        }
        Process proc = null;
        try {
            //运行mount命令，获取命令的输出，得到系统中挂载的所有目录
            Runtime runtime = Runtime.getRuntime();
            // Runs the shell mount command and scans its output one line per mount.
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                //将常见的linux分区过滤掉
                if (!line.contains("fat") && !line.contains("fuse") && !line.contains("storage")) {
                    // A line survives only if it mentions fat, fuse or storage.
                    continue;
                }
                //下面这些分区是我们不需要的
                if (line.contains("secure") || line.contains("asec") || line.contains("firmware")
                        || line.contains("shell") || line.contains("obb") || line.contains("legacy") ||
                        line.contains("data")) {
                    continue;
                }
                // Fields are split on single spaces and the second field is taken as the mount
                // point. For example, "/dev/fuse /storage/sdcard1 fuse rw" yields
                // /storage/sdcard1. Lines with fewer than two fields are ignored.
                String[] parts = line.split(" ");
                int len = parts.length;
                if (1 < len) {
                    String mountPath = parts[1];
                    if (!mountPath.contains("/")||mountPath.contains("data")||mountPath.contains("Data")) {
                        continue;
                    }

                    File mountFile = new File(mountPath);
                    //判断文件是否存在并且是目录，可写
                    if (mountFile.exists()&&mountFile.isDirectory()&&mountFile.canWrite()&&!mountPath.equals(extraStore.getAbsolutePath())) {
                        paths.add(mountPath+File.separator);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (proc != null) {
                // Destroying the process in finally ends the child whether or not reading
                // succeeded.
                proc.destroy();
            }
        }

        AppMethodBeat.o(55455);
        return paths;
    }
}
