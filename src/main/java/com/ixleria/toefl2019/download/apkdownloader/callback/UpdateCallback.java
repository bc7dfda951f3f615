/*
 * Global hook told of each failure ApkDownloader reports, after the per-download listener.
 */
package com.ixleria.toefl2019.download.apkdownloader.callback;

import com.ixleria.toefl2019.download.apkdownloader.entity.UpdateError;

/**
 * 更新失败回调
 */
public interface UpdateCallback {
    void onFailure(UpdateError e);
}
