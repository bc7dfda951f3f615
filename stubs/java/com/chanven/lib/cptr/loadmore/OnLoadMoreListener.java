// Replacement of chanven CommonPullToRefresh (com.chanven.lib.cptr, not served): asked for the next
// page when the list is scrolled to its end.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
