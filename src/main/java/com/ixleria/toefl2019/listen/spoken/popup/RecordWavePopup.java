/*
 * Shows a bottom popup while recording, with a waveform view and an elapsed-time label that the
 * caller updates through updateRecording(). show() clears the time label and dims the host window
 * to 0.7 alpha. The window's dismiss callback restores alpha 1.0 and forwards to the caller's
 * dismiss listener. Tapping the waveform runs the caller's click listener and then dismisses.
 * dismiss() leaves the popup ready to show again, while release() also drops the window, activity
 * and waveform view.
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
import com.ixleria.toefl2019.ui.WaveRecordView;
import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 录音波形弹窗
 */
public class RecordWavePopup implements View.OnClickListener {
    /**
     * Set only by the constructor and cleared by release(); the dismiss callback uses it to
     * restore alpha.
     */
    private Activity activity;
    BasePopWindow popWindow;
    private View contentView;
    private PopupWindow.OnDismissListener dismissListener;
    private WaveRecordView waveView;
    private TextView timeView;

    /**
     * clickListener is captured by the waveform's click handler instead of being stored in a
     * field.
     */
    public RecordWavePopup(Activity activity, PopupWindow.OnDismissListener dismissListener, View.OnClickListener clickListener) {
        AppMethodBeat.i(54699);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_spoken_record_wave, null);
        waveView = contentView.findViewById(R.id.recordWaveView);
        waveView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AppMethodBeat.i(54697);
                VdsAgent.onClick(this, view);
                if (clickListener != null)
                    clickListener.onClick(view);
                // The caller's listener runs first, so the popup is still showing when it runs.
                dismiss();
                AppMethodBeat.o(54697);
            }
        });
        timeView = contentView.findViewById(R.id.recordTimeTv);
        popWindow = new BasePopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);

        this.dismissListener = dismissListener;

        // Returning false passes every touch on to normal handling.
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
                AppMethodBeat.i(54698);
                // Skipped once release() has cleared the activity.
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;

                    activity.getWindow().setAttributes(lp);

                }
                if (null != RecordWavePopup.this.dismissListener) {
                    RecordWavePopup.this.dismissListener.onDismiss();
                }
                AppMethodBeat.o(54698);
            }
        });
        AppMethodBeat.o(54699);
    }

    /**
     * Dismisses only for a view with the bottomView id; any other id has no effect.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        AppMethodBeat.i(54700);
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == R.id.bottomView) {
            dismiss();

        }
        AppMethodBeat.o(54700);
    }

    public void show(Activity activity, View v) {
        AppMethodBeat.i(54701);
        // A missing anchor is logged and shown as a toast, and the popup is not shown.
        if (v == null) {
            LogUtils.log("BaseSpoken--", "没有找到控件");
            ToeflApp.toast("没有找到控件ID");
            AppMethodBeat.o(54701);
            return;
        }
        // Clearing the label stops the previous session's time from showing before the first
        // updateRecording call.
        timeView.setText("");
        LogUtils.log("BaseSpoken--", "show");
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        popWindow.setActivity(activity);
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) popWindow, v, Gravity.BOTTOM, 0, 0);
        AppMethodBeat.o(54701);
    }

    /**
     * volume is passed to the waveform as a float. duration is cut to whole seconds and followed
     * by a double quote mark, so 7.9 shows as 7. The waveform step is skipped after release() has
     * set it to null.
     */
    public void updateRecording(double volume, double duration) {
        AppMethodBeat.i(54702);
        if (waveView != null)
            waveView.setVolume((float) volume);
        if (timeView != null)
            timeView.setText((int) duration + "\"");
        AppMethodBeat.o(54702);
    }

    /**
     * Returns false after release(), since release() sets the window to null.
     */
    public boolean isShowing() {
        AppMethodBeat.i(54703);
        if (popWindow == null) {
            AppMethodBeat.o(54703);
            return false;
        }
        boolean showing = popWindow.isShowing();
        AppMethodBeat.o(54703);
        return showing;
    }

    /**
     * Keeps every reference, so show() can be called again afterwards.
     */
    public void dismiss() {
        AppMethodBeat.i(54704);
        if (popWindow != null) {
            popWindow.dismiss();
        }
        AppMethodBeat.o(54704);
    }

    /**
     * After this call, isShowing() returns false, and dismiss() and the waveform part of
     * updateRecording() do nothing.
     */
    public void release() {
        AppMethodBeat.i(54705);
        if (popWindow != null) {
            popWindow.dismiss();
        }
        popWindow = null;
        activity = null;
        waveView = null;
        AppMethodBeat.o(54705);
    }
}
