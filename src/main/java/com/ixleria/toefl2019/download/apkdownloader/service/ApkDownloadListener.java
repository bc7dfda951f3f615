package com.ixleria.toefl2019.download.apkdownloader.service;

import java.io.File;

/**
 * 安装包下载回调（主线程）
 */
public interface ApkDownloadListener {

    /** progress 0~1, total 文件总字节数 */
    void onProgress(float progress, long total);

    void onError(Throwable throwable);

    /** 返回 true 时下载完成后直接安装 */
    boolean onCompleted(File file);
}
