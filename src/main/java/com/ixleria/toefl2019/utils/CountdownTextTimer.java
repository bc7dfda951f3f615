/*
 * Runs a visible countdown on a TextView. Each tick disables the view and shows the remaining
 * whole seconds with fade and scale animations. At the end the view is cleared, re-enabled and
 * hidden, and then an optional callback is notified.
 */
package com.ixleria.toefl2019.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import java.lang.ref.SoftReference;

/**
 * 倒计时器
 */
public class CountdownTextTimer extends CountDownTimer {

    private TextView countdownText;

    /**
     * The callback is held softly, so the garbage collector can reclaim it, and it is then skipped
     * without notice.
     */
    private SoftReference<CountdownCallback> callbackRef;

    public CountdownTextTimer(long millisInFuture,
            long countDownInterval, TextView countdownText,CountdownCallback callback) {
        super(millisInFuture, countDownInterval);
        this.countdownText = countdownText;
        callbackRef=new SoftReference<CountdownCallback>(callback);
    }

    @Override
    public void onFinish() {
        countdownText.setText("");
        countdownText.setEnabled(true);
        countdownText.setVisibility(View.GONE);
        LogUtils.log("BaseSpoken", "onFinish");
        // Notifies only when the callback is still reachable.
        if (callbackRef!=null&&callbackRef.get()!=null){
            LogUtils.log("BaseSpoken", "onFinish weak");
            callbackRef.get().onFinished();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setEnabled(false);
        // Integer division truncates, so 2500 ms left shows "2".
        countdownText.setText(millisUntilFinished / 1000 + "");
        // 渐变,透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        countdownText.startAnimation(alphaAnimation);
        // 缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2f, 0.5f,
                2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(1000);
        countdownText.startAnimation(scaleAnimation);
    }
    
    public interface CountdownCallback{
        void onFinished();
    }

}
