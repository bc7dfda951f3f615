// Replacement of the maker's download library (com.ixleria.downLoad, not served): the callbacks of
// DownLoadManager, delivered on the main thread. DownLoadListener, DownloadListener and DownLoadObserver
// are the same shape under the names the app uses.
package com.ixleria.downLoad;

public interface IxleriaDownloadListener {
    void onWaiting(IxleriaDownLoadInfo info);

    void onStarted(IxleriaDownLoadInfo info);

    void onDownloadProgress(IxleriaDownLoadInfo info);

    void onDownloadSpeed(IxleriaDownLoadInfo info, String speed);

    void onDownloadPaused(IxleriaDownLoadInfo info);

    void onDownloadCompleted(IxleriaDownLoadInfo info);

    void onDownloadError(IxleriaDownLoadInfo info, IxleriaDownloadException e);
}
