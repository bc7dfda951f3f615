// Replacement of the maker's download library (com.ixleria.downLoad, not served): the kinds of task.
// MP3: a question's package, whose urls the app's DownLoadUrlProvider gives; HTTPFILE: one file at downloadUrl.
package com.ixleria.downLoad;

public enum IxleriaDownLoadProductType {
    MP3, HTTPFILE
}
