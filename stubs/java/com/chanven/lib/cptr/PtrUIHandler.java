// Replacement of chanven CommonPullToRefresh (com.chanven.lib.cptr, not served): what a header
// shows in each phase of a pull.
package com.chanven.lib.cptr;

public interface PtrUIHandler {
    /** Back at rest, header hidden. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has begun. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /** The pull distance changed; past offsetToRefresh a release starts a refresh. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int offset, int offsetToRefresh);
}
