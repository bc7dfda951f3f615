/*
 * Extends ScrollView with a stretchable header and pull-to-refresh. While a touch drag
 * over-scrolls past the top, overScrollBy grows the header, and the optional secondary header, by
 * a third of each drag step. On release, onTouchEvent compares the stretch with the refresh view's
 * height and animates the headers back, either to their base height or to base plus refresh height
 * when a refresh starts. Base heights are captured when the views are set, and read again through
 * post if layout has not run yet. Callers end a refresh with stopRefresh, which collapses the
 * headers and notifies the animation listener once per refresh.
 */
package com.ixleria.toefl2019.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

@SuppressLint("Override")
public class FlexibleScrollView extends ScrollView {

    /**
     * Base heights are the laid-out heights captured by the update methods; headerHeight and
     * secondaryCurrentHeight hold the stretched heights recorded during a drag and are the start
     * values of the spring-back animations.
     */
    private int secondaryBaseHeight;
    private int secondaryCurrentHeight;
    private int headerBaseHeight;
    private int headerHeight;
    private View headerView;
    private View secondaryHeaderView;
    private View refreshView;
    private int refreshHeight;
    private ScrollListener scrollListener;
    private Drawable headerBackground;
    private int fadeDistance = 500;
    /**
     * refreshing is set by startRefresh and cleared by stopRefresh; refreshStopped lets the
     * collapse and onRefreshEnd run only once until the next startRefresh.
     */
    private boolean refreshing = false;
    private boolean refreshStopped = false;
    private OnRefreshAnimationListener refreshAnimationListener;

    public FlexibleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        AppMethodBeat.i(52512);
        super.onScrollChanged(x, y, oldX, oldY);
        // setListener must be called before the first scroll, since the listener is used here
        // without a null check.
        scrollListener.onScrolled(y);

        if (headerBackground != null) {
            int alpha = computeAlpha(Math.abs(getScrollY()));
            headerBackground.setAlpha(alpha);
        }
        AppMethodBeat.o(52512);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        AppMethodBeat.i(52513);

        // deltaY is negative when a touch drag pulls the content down past the top, and each such
        // step adds a third of its size to the header, e.g. a step of -30 px adds 10 px.
        // Over-scroll that is not from touch (isTouchEvent false) leaves the header alone.
        if (headerView != null && isTouchEvent && deltaY < 0) {
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            lp.height = (int) (lp.height + Math.abs(deltaY / 3.0F));
            headerView.requestLayout();

            // Keeps the height from the latest layout pass for the release check in onTouchEvent
            // and as the animation start value.
            headerHeight = headerView.getHeight();
            if (secondaryHeaderView != null) {
                ViewGroup.LayoutParams lpSecondary = secondaryHeaderView.getLayoutParams();
                lpSecondary.height = (int) (lpSecondary.height + Math.abs(deltaY / 3.0F));
                secondaryHeaderView.requestLayout();
                secondaryCurrentHeight  = secondaryHeaderView.getHeight();
            }
        }

        boolean b = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        AppMethodBeat.o(52513);
        return b;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(52514);
        // Both heights must be non-zero: the base height has been measured and at least one
        // stretch has been recorded since the header was set.
        if (headerView != null && headerBaseHeight != 0 && headerHeight != 0) {
            int action = ev.getAction();
            if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
                // A refresh is due once the stretch reaches the refresh view's height, e.g. base
                // 600, stretched 780 and refreshHeight 150 give 180 >= 150.
                boolean shouldRefresh = (headerHeight - headerBaseHeight) >= refreshHeight;

                // The secondary header has to animate first. animateHeader may call startRefresh,
                // which sets refreshing, and animateSecondaryHeader would then collapse to its
                // base instead of leaving room for the refresh view.
                if (secondaryHeaderView != null) {
                    animateSecondaryHeader(shouldRefresh);
                }
                animateHeader(shouldRefresh);
            }
        }

        boolean b = super.onTouchEvent(ev);
        AppMethodBeat.o(52514);
        return b;
    }

    public void setHeaderView(View headerView) {
        AppMethodBeat.i(52515);
        this.headerView = headerView;
        updateHeaderHeight();
        AppMethodBeat.o(52515);
    }

    public void setRefreshView(View refreshView) {
        AppMethodBeat.i(52516);
        this.refreshView = refreshView;
        updateRefreshHeight();
        AppMethodBeat.o(52516);
    }

    public void setSecondaryHeaderView(View secondaryHeaderView) {
        AppMethodBeat.i(52517);
        this.secondaryHeaderView = secondaryHeaderView;
        updateSecondaryHeight();
        AppMethodBeat.o(52517);
    }

    /**
     * getHeight is 0 before the first layout, so a zero reading is repeated once later through
     * post on the UI thread. If it is still 0, onTouchEvent skips the release handling.
     */
    private void updateHeaderHeight() {
        AppMethodBeat.i(52518);
        this.headerBaseHeight = headerView == null ? 0 : headerView.getHeight();
        if (this.headerBaseHeight == 0 && headerView != null) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(52449);
                    headerBaseHeight = headerView.getHeight();
                    AppMethodBeat.o(52449);
                }
            });
        }
        AppMethodBeat.o(52518);
    }

    /**
     * Uses the same deferred read as updateHeaderHeight. A refreshHeight of 0 makes any
     * non-negative stretch count as a refresh on release.
     */
    private void updateRefreshHeight() {
        AppMethodBeat.i(52519);
        this.refreshHeight = refreshView == null ? 0 : refreshView.getHeight();
        if (this.refreshHeight == 0 && refreshView != null) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(52390);
                    refreshHeight = refreshView.getHeight();
                    AppMethodBeat.o(52390);
                }
            });
        }
        AppMethodBeat.o(52519);
    }

    private void updateSecondaryHeight() {
        AppMethodBeat.i(52520);
        this.secondaryBaseHeight = secondaryHeaderView == null ? 0 : secondaryHeaderView.getHeight();
        if (this.secondaryBaseHeight == 0 && secondaryHeaderView != null) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(52479);
                    secondaryBaseHeight = secondaryHeaderView.getHeight();
                    AppMethodBeat.o(52479);
                }
            });
        }
        AppMethodBeat.o(52520);
    }

    private int computeAlpha(int pos) {
        if (pos >= fadeDistance) {
            return 255;
        }else {
            return (int) (pos * 255 / (float) fadeDistance);
        }
    }

    @SuppressLint("NewApi")
    private void animateHeader(boolean shouldRefresh) {
        AppMethodBeat.i(52521);
        // Without a refresh the header returns to its base height, and the whole animation is
        // skipped when its layout height already equals that base.
        int toHeight = headerBaseHeight;
        if (headerView.getLayoutParams().height != toHeight) {
            // A new refresh starts only when none is running, and the header then stops at base
            // plus refreshHeight so the refresh view stays open. A release during an ongoing
            // refresh collapses the header to its base.
            if (!refreshing && shouldRefresh) {
                startRefresh();
                toHeight = headerBaseHeight + refreshHeight;
            }

            // Starts from headerHeight, the last height recorded during the drag, and writes each
            // animated value into the layout params over 50 ms.
            ValueAnimator animator = ValueAnimator.ofInt(headerHeight, toHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    AppMethodBeat.i(52440);
                    headerView.getLayoutParams().height = (int)valueAnimator.getAnimatedValue();
                    headerView.requestLayout();
                    AppMethodBeat.o(52440);
                }
            });
            animator.setDuration(50);
            animator.start();
        }
        AppMethodBeat.o(52521);
    }

    private void animateSecondaryHeader(boolean shouldRefresh) {
        AppMethodBeat.i(52522);
        int toHeight = secondaryBaseHeight;
        // Follows animateHeader for the secondary header, but it never starts a refresh itself and
        // it animates from secondaryCurrentHeight over 10 ms.
        if (secondaryHeaderView.getLayoutParams().height != toHeight) {
            if (!refreshing && shouldRefresh) {
                toHeight = secondaryBaseHeight + refreshHeight;
            }

            ValueAnimator animator = ValueAnimator.ofInt(secondaryCurrentHeight, toHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    AppMethodBeat.i(52497);
                    secondaryHeaderView.getLayoutParams().height = (int)valueAnimator.getAnimatedValue();
                    secondaryHeaderView.requestLayout();
                    AppMethodBeat.o(52497);
                }
            });
            animator.setDuration(10);
            animator.start();
        }
        AppMethodBeat.o(52522);
    }

    public void setOnRefreshAnimationListener(OnRefreshAnimationListener listener) {
        this.refreshAnimationListener = listener;
    }

    public void setListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Public so a refresh can also be shown without a pull. It resets refreshStopped so that the
     * next stopRefresh performs the collapse.
     */
    public void startRefresh() {
        AppMethodBeat.i(52523);
        refreshStopped = false;
        refreshing = true;

        if (refreshView != null && refreshView.getVisibility() != VISIBLE) {
            refreshView.setVisibility(VISIBLE);
        }

        if (refreshAnimationListener != null) {
            refreshAnimationListener.onRefreshStart();
        }
        AppMethodBeat.o(52523);
    }

    public void stopRefresh() {
        AppMethodBeat.i(52524);
        refreshing = false;
        LogUtils.e("stopRefresh", "--------------stopRefresh");
        // The first call after startRefresh collapses both headers to their base heights, fires
        // onRefreshEnd and hides the refresh view. Repeated calls only hide the refresh view
        // again.
        if (!refreshStopped){
            if (secondaryHeaderView != null) {
                animateSecondaryHeader(false);
            }
            if (headerView != null) {
                animateHeader(false);
            }
            refreshStopped = true;

            if (refreshAnimationListener != null) {
                refreshAnimationListener.onRefreshEnd();
            }
            if (refreshView != null) {
                refreshView.setVisibility(INVISIBLE);
            }
        } else if (refreshView != null) {
            refreshView.setVisibility(INVISIBLE);
        }
        AppMethodBeat.o(52524);
    }

    /**
     * Receives the vertical scroll offset from onScrollChanged on every scroll change.
     */
    public interface ScrollListener {
        void onScrolled(int y);
    }

    /**
     * onRefreshStart fires from startRefresh, and onRefreshEnd fires from the first stopRefresh
     * after it.
     */
    public interface OnRefreshAnimationListener {
        void onRefreshStart();

        void onRefreshEnd();
    }
}
