// Replacement of the maker's download library (com.ixleria.downLoad, not served): a name the app uses for
// the download callbacks (see IxleriaDownloadListener).
package com.ixleria.downLoad;

public interface DownLoadObserver extends IxleriaDownloadListener {
}
