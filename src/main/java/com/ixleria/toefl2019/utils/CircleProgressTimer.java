/*
 * Drives a CircleProgressBar from an Android CountDownTimer. Each tick sets the bar to the
 * percentage of time elapsed and shows the whole seconds left. Finishing forces the bar to 100
 * with a zero label, then notifies the optional listener.
 */
package com.ixleria.toefl2019.utils;

import android.os.CountDownTimer;

import com.ixleria.toefl2019.view.CircleProgressBar;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CircleProgressTimer extends CountDownTimer {

    /**
     * 进度条
     */
    private CircleProgressBar progressBar;
    /**
     * 持续时间
     */
    private long durationMillis;
    /**
     * Optional; onFinish checks it for null before calling it.
     */
    private OnFinishListener finishCallback;

    public CircleProgressTimer(long millisInFuture, long countDownInterval, CircleProgressBar progressBar, OnFinishListener onFinishListener) {
        super(millisInFuture, countDownInterval);
        AppMethodBeat.i(55071);
        this.progressBar = progressBar;
        this.durationMillis = millisInFuture;
        finishCallback = onFinishListener;
        AppMethodBeat.o(55071);
    }

    @Override
    public void onFinish() {
        AppMethodBeat.i(55072);
        progressBar.setCenterText("0\"");
        progressBar.setProgress(100);
        if (finishCallback != null) {
            finishCallback.onFinished();
        }
        AppMethodBeat.o(55072);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppMethodBeat.i(55073);
        progressBar.setEnabled(false);
        // Multiplies before dividing so integer math keeps precision: with duration 60000 and
        // 45000 left, 15000*100/60000 gives 25. A duration of zero would make this long division
        // throw.
        progressBar.setProgress((int) ((durationMillis - millisUntilFinished) * 100 / durationMillis));
        // Integer division truncates, so 2999 ms left shows as 2".
        progressBar.setCenterText(millisUntilFinished / 1000 + "\"");
        AppMethodBeat.o(55073);
    }


    public interface OnFinishListener {
        void onFinished();
    }
}
