/*
 * Shows a bottom-anchored popup where the user picks one reason from a grid backed by a
 * FavorReasonAdapter and then confirms it. The caller builds it with the adapter and two
 * callbacks, then calls show(), which dims the host window to 0.7 alpha. The window's dismiss
 * callback sets alpha back to 1.0 and then forwards to the caller's dismiss listener. The close
 * image and the confirm text both end in dismiss(); the confirm text runs the confirm listener
 * first. setConfirmEnabled lets the caller turn the confirm action on or off.
 */
package com.ixleria.toefl2019.listen.spoken.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.listen.popwindow.BasePopWindow;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.view.WrapGridView;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 收藏提示弹窗
 */
public class FavorPopup {
    /**
     * The dismiss callback restores this activity's window alpha, and dismiss() clears it.
     */
    private Activity activity;
    BasePopWindow popWindow;
    private View contentView;
    private PopupWindow.OnDismissListener dismissListener;
    private WrapGridView gridView;
    private TextView confirmView;
    private View.OnClickListener confirmListener;
    private FavorReasonAdapter adapter;

    /**
     * Builds every view and listener up front, so show() only has to dim the window and place the
     * popup. The caller supplies the adapter and keeps its own reference to it.
     */
    public FavorPopup(Activity activity, FavorReasonAdapter adapter, PopupWindow.OnDismissListener dismissListener, View.OnClickListener confirmListener) {
        AppMethodBeat.i(54691);
        this.activity = activity;
        this.adapter = adapter;
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_spoken_favor, null);
        gridView = contentView.findViewById(R.id.favorReasonGv);
        gridView.setAdapter(this.adapter);
        this.confirmListener = confirmListener;
        // The close image dismisses without calling the confirm listener.
        contentView.findViewById(R.id.spokenExitImg).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AppMethodBeat.i(54696);
                VdsAgent.onClick(this, view);
                dismiss();
                AppMethodBeat.o(54696);
            }
        });
        confirmView = contentView.findViewById(R.id.confirmFavorTv);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AppMethodBeat.i(54706);
                VdsAgent.onClick(this, view);
                // The confirm listener runs before dismiss(), so the popup is still showing and
                // the adapter still holds the user's selection while it runs.
                if (FavorPopup.this.confirmListener != null)
                    FavorPopup.this.confirmListener.onClick(view);
                dismiss();
                AppMethodBeat.o(54706);
            }
        });
        // Uses the full screen width and the content's own height; show() anchors the popup to the
        // bottom.
        popWindow = new BasePopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);

        this.dismissListener = dismissListener;

        // Returning false consumes nothing, so every touch goes on to the popup's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(false);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppMethodBeat.i(54711);
                // When the activity has been cleared, the window alpha is left untouched and only
                // the caller's listener is notified.
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;

                    activity.getWindow().setAttributes(lp);

                }
                if (null != FavorPopup.this.dismissListener) {
                    FavorPopup.this.dismissListener.onDismiss();
                }
                AppMethodBeat.o(54711);
            }
        });
        AppMethodBeat.o(54691);
    }

    /**
     * Dims the given activity's window, but the dismiss callback undoes the dimming through the
     * activity field, not through this parameter.
     */
    public void show(Activity activity, View v) {
        AppMethodBeat.i(54692);
        // Without an anchor view the popup is not shown and the window is not dimmed. A toast
        // appears, and the i/o trace pair is still closed before the early return.
        if (v == null) {
            ToeflApp.toast("没有找到控件ID");
            AppMethodBeat.o(54692);
            return;
        }
        LogUtils.log("BaseSpoken--", "show");
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        popWindow.setActivity(activity);
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) popWindow, v, Gravity.BOTTOM, 0, 0);
        AppMethodBeat.o(54692);
    }

    /**
     * Returns false instead of throwing when there is no window.
     */
    public boolean isShowing() {
        AppMethodBeat.i(54693);
        if (popWindow == null) {
            AppMethodBeat.o(54693);
            return false;
        }
        boolean showing = popWindow.isShowing();
        AppMethodBeat.o(54693);
        return showing;
    }

    /**
     * The activity is cleared only after popWindow.dismiss() has been called, so a dismiss
     * callback that runs during that call can still reach it.
     */
    public void dismiss() {
        AppMethodBeat.i(54694);
        if (popWindow != null) {
            popWindow.dismiss();
        }
        this.activity = null;
        AppMethodBeat.o(54694);
    }

    /**
     * Only changes whether the confirm text is enabled; the selection itself lives in the adapter.
     */
    public void setConfirmEnabled(boolean enable) {
        AppMethodBeat.i(54695);
        if (confirmView != null)
            confirmView.setEnabled(enable);
        AppMethodBeat.o(54695);
    }
}
