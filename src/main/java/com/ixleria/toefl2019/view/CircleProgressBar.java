/*
 * Draws a ring, a clockwise arc for the percent progress starting at the top, and text in the
 * centre. For a count-down, start() posts a tick on the main thread every 50 ms. The tick derives
 * the percent from the time since start, redraws and reports each change, and ends through stop(),
 * which reports onFinish once. setCountDownTimeMillis and the listener should be set before
 * start().
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.ixleria.toefl2019.R;

/**
 * 圆形进度条：一圈底色、按百分比画出的进度弧和中间的文字。It can also count down by itself: start() fills the
 * ring over the count-down time, reporting each percent, and calls onFinish at the end or when stop() ends it.
 */
public class CircleProgressBar extends View {
    private static final long TICK_MILLIS = 50;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int progress;
    private String centerText = "";
    private long countDownTimeMillis;
    private long startTime;
    private boolean running;
    private ProgressChangeListener progressChangeListener;

    public interface ProgressChangeListener {
        void onProgressChanged(int progress);

        void onFinish();
    }

    /**
     * Percent is elapsed time over the count-down time, capped at 100: with 3000 ms and 1520 ms
     * elapsed it is 1520*100/3000 = 50. A count-down time of zero or less gives 100 at the first
     * tick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            int percent = countDownTimeMillis <= 0 ? 100 : (int) Math.min(100, elapsed * 100 / countDownTimeMillis);
            // Listeners hear only changed values, so several 50 ms ticks inside one percent report
            // it once.
            if (percent != progress) {
                setProgress(percent);
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(percent);
                }
            }
            if (percent >= 100) {
                // Reaching 100 ends the loop here; stop() still sees running as true and reports
                // onFinish.
                stop();
            } else {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(getResources().getColor(R.color.circle_progress_ring));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.green_FF57B2A9));
        textPaint.setColor(getResources().getColor(R.color.black_FF424966));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 0 to 100 */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText == null ? "" : centerText;
        invalidate();
    }

    public void setCountDownTimeMillis(long countDownTimeMillis) {
        this.countDownTimeMillis = countDownTimeMillis;
    }

    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    public void start() {
        // Dropping a pending tick first keeps a second start() from running two loops; progress is
        // not reset here but is overwritten by the first tick.
        handler.removeCallbacks(tick);
        running = true;
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MILLIS);
    }

    /** Ends a running count-down and reports onFinish; does nothing when none is running. */
    public void stop() {
        handler.removeCallbacks(tick);
        if (!running) {
            return;
        }
        running = false;
        if (progressChangeListener != null) {
            progressChangeListener.onFinish();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset so the ring's outer edge stays inside the padding instead of
        // being clipped.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
                getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, ringPaint);
        // -90 degrees is 12 o'clock; progress 25 sweeps 90 degrees clockwise to 3 o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text is centred vertically.
        canvas.drawText(centerText, oval.centerX(), oval.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
