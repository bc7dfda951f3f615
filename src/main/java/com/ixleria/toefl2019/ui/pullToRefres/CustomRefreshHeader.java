/*
 * The PtrFrameLayout drives this header through its PtrUIHandler callbacks. Reset and prepare show
 * the idle text with the spinner hidden. Begin shows the spinner, and complete hides it and shows
 * a done text. Position changes during a drag switch between the idle text and the release text.
 */
package com.ixleria.toefl2019.ui.pullToRefres;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;

/**
 * Pull-to-refresh header of the app's lists: a spinner while refreshing and a line telling what a
 * release will do.
 */
public class CustomRefreshHeader extends LinearLayout implements PtrUIHandler {
    private final ProgressBar progress;
    private final TextView title;

    public CustomRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 14dp and 20dp are converted to pixels by screen density and truncated: at density 3 the
        // padding is 42px and the spinner is 60px square.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextColor(0xFF848BA2);
        title.setPadding(pad / 2, 0, 0, 0);
        addView(title);
        // Called with null to set the starting state; onUIReset never reads frame.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progress.setVisibility(View.GONE);
        title.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        onUIReset(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progress.setVisibility(View.VISIBLE);
        title.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progress.setVisibility(View.GONE);
        title.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int offset, int offsetToRefresh) {
        // Only while the finger is down and the frame is preparing. An offset that reaches
        // offsetToRefresh, such as 120 against 100, shows the release text, and pulling back below
        // it restores the idle text.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            title.setText(offset >= offsetToRefresh ? "释放立即刷新" : "下拉刷新");
        }
    }
}
