// Stand-in for the maker's push library com.ixleria.kpush (not served): the payload of a push notice.
package com.ixleria.kpush;

import java.io.Serializable;

public class PushModel implements Serializable {
    private int imNoticeType;
    private String imNoticeContent;

    public int getImNoticeType() {
        return imNoticeType;
    }

    public String getImNoticeContent() {
        return imNoticeContent;
    }
}
