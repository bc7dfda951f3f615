// Replacement of chanven CommonPullToRefresh (com.chanven.lib.cptr, not served), with the members the
// app calls. Holds a header and one content view. Pulling the content down (while the handler allows
// it) uncovers the header; released past 1.2 header heights it starts a refresh: the header stays
// shown and the handler's onRefreshBegin runs until refreshComplete. With load-more enabled, a footer
// row is added to the content list (a RecyclerView with a RecyclerAdapterWithHF) and scrolling to the
// list's end asks the OnLoadMoreListener for more, until loadMoreComplete.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;
    private static final float RESISTANCE = 1.7f;
    private static final float RATIO_TO_REFRESH = 1.2f;

    private View mHeaderView;
    private View mContent;
    private int mHeaderHeight;
    private int mCurrentPos;
    private byte mStatus = PTR_STATUS_INIT;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private boolean mDisableWhenHorizontalMove;
    private boolean mPreventForHorizontal;
    private boolean mUnderTouch;
    private boolean mMoved;
    private float mDownX, mLastX, mLastY;
    private final int mTouchSlop;
    private final Scroller mScroller;

    private boolean mLoadMoreEnable;
    private boolean mHasMore = true;
    private boolean mLoadingMore;
    private OnLoadMoreListener mOnLoadMoreListener;
    private TextView mFooter;
    private RecyclerView mList;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is taken as the last child with no check on the child count, unlike the
        // library's PtrFrameLayout, which throws an IllegalStateException when it holds more than
        // two children.
        mContent = getChildAt(getChildCount() - 1);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** A refresh starts on the release past the threshold (the app only asks for that, with false). */
    public void setPullToRefresh(boolean pullToRefresh) {
    }

    /** With true a mostly horizontal move is left to the children. */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mHeaderHeight = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == mHeaderView ? mCurrentPos - mHeaderHeight : mCurrentPos;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int offsetToRefresh() {
        return (int) (mHeaderHeight * RATIO_TO_REFRESH);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mLastY = e.getY();
                mUnderTouch = true;
                mMoved = false;
                mPreventForHorizontal = false;
                mScroller.forceFinished(true);
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mLastX, dy = e.getY() - mLastY;
                mLastX = e.getX();
                mLastY = e.getY();
                if (mDisableWhenHorizontalMove && !mPreventForHorizontal && mCurrentPos == 0
                        && Math.abs(e.getX() - mDownX) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mPreventForHorizontal = true;
                }
                if (mPreventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                float offset = dy / RESISTANCE;
                boolean moveDown = offset > 0;
                if (moveDown && mCurrentPos == 0 && mPtrHandler != null
                        && !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    return super.dispatchTouchEvent(e);
                }
                if (moveDown || mCurrentPos > 0) {
                    if (!mMoved) {
                        mMoved = true;
                        sendCancelEvent(e);
                    }
                    movePos(offset);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                if (mCurrentPos > 0) {
                    onRelease();
                }
                if (mMoved) {
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void sendCancelEvent(MotionEvent e) {
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void movePos(float delta) {
        updatePos(Math.max(0, (int) (mCurrentPos + delta)));
    }

    private void updatePos(int to) {
        if (to == mCurrentPos) {
            return;
        }
        if (mStatus == PTR_STATUS_INIT && mCurrentPos == 0 && to > 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIRefreshPrepare(this);
            }
        }
        int change = to - mCurrentPos;
        mCurrentPos = to;
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, mUnderTouch, mStatus, mCurrentPos, offsetToRefresh());
        }
        if (mCurrentPos == 0 && mStatus != PTR_STATUS_LOADING && mStatus != PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mCurrentPos >= offsetToRefresh()) {
            performRefresh();
        }
        scrollTo(mStatus == PTR_STATUS_LOADING ? mHeaderHeight : 0);
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** Shows the header and starts a refresh as if pulled (the app always asks for it at once). */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshPrepare(this);
        }
        // The atOnce argument is ignored and the header jumps to its full height in one step,
        // unlike the library, which scrolls the header into place.
        performRefresh();
        updatePos(mHeaderHeight);
    }

    /** Ends a refresh: the header slides back and the layout returns to rest. */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        if (mCurrentPos == 0) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        } else if (!mUnderTouch) {
            scrollTo(0);
        }
    }

    private void scrollTo(int to) {
        mScroller.forceFinished(true);
        mScroller.startScroll(0, mCurrentPos, 0, to - mCurrentPos, 300);
        postOnAnimation(mScrollStep);
    }

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = mScroller.computeScrollOffset();
            updatePos(more ? mScroller.getCurrY() : mScroller.getFinalY());
            if (more && !mScroller.isFinished()) {
                postOnAnimation(this);
            }
        }
    };

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** Turns the load-more footer of the content list on or off. */
    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        RecyclerView list = mContent instanceof RecyclerView ? (RecyclerView) mContent : null;
        if (list == null || !(list.getAdapter() instanceof RecyclerAdapterWithHF)) {
            return;
        }
        if (mList != list) {
            mList = list;
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
        if (mFooter == null) {
            mFooter = new TextView(getContext());
            mFooter.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            mFooter.setPadding(0, pad, 0, pad);
            mFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
        showFooterState();
        ((RecyclerAdapterWithHF) list.getAdapter()).setFooterView(enable ? mFooter : null);
    }

    private void loadMore() {
        if (mLoadMoreEnable && mHasMore && !mLoadingMore && mOnLoadMoreListener != null) {
            mLoadingMore = true;
            showFooterState();
            mOnLoadMoreListener.loadMore();
        }
    }

    /** Ends a page load; hasMore says whether further pages remain. */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        showFooterState();
    }

    private void showFooterState() {
        if (mFooter != null) {
            mFooter.setText(mLoadingMore ? "正在加载..." : mHasMore ? "点击加载更多" : "没有更多了");
        }
    }
}
