// Stand-in for the maker's live-class download library com.ixleria.klivedownloadlib (not served): a live-class
// video to download.
package com.ixleria.klivedownloadlib.model;

public class KLiveDownloadEntity {
    private String title;

    public String getTitle() {
        return title;
    }
}
