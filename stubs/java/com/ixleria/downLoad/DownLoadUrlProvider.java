// Replacement of the maker's download library (com.ixleria.downLoad, not served): the app tells the
// urls of an MP3 task, joined by ';'. Called off the main thread.
package com.ixleria.downLoad;

public interface DownLoadUrlProvider {
    String joinDownLoadUrl(IxleriaDownLoadInfo info);
}
