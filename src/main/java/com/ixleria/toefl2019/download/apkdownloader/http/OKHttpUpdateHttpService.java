/*
 * Streams one GET response into the given file and reports progress, completion or error to the
 * listener from OkHttp's worker threads. Network failures arrive through onFailure. A non-success
 * status, a folder that cannot be made or a write error goes through the catch, which deletes the
 * partial file before calling onError. onCompleted is called only after both streams are closed.
 */
package com.ixleria.toefl2019.download.apkdownloader.http;

import com.ixleria.toefl2019.download.apkdownloader.service.ApkDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 基于OkHttp的安装包下载，回调在下载线程
 */
public class OKHttpUpdateHttpService {
    /**
     * One client per service object; the 60-second read timeout applies to each read, not to the
     * whole transfer.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public void download(String url, final File file, final ApkDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status such as 404 becomes "HTTP 404" and takes the same
                        // delete-then-onError path.
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n;
                        int lastPercent = -1;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // With an unknown length (contentLength -1), percent stays 0.
                            // Otherwise, for example, 500000 of 2000000 bytes gives 25, which is
                            // reported as 0.25 with total 2000000.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                listener.onProgress(percent / 100f, total);
                            }
                        }
                    } finally {
                        // Closing the streams here means the listener's onCompleted sees a
                        // finished file.
                        out.close();
                        in.close();
                    }
                    listener.onCompleted(file);
                } catch (IOException e) {
                    file.delete();
                    listener.onError(e);
                } finally {
                    // Runs on every path, so the response is released whether the copy succeeded
                    // or not.
                    response.close();
                }
            }
        });
    }
}
