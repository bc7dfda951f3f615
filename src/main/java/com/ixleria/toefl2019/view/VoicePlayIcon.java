/*
 * Draws three equal bars with gaps between them; while running, each frame sets their heights from
 * a sine of the time since start(), and stop() or detaching ends the frame loop.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Sound playing" icon: three bars that rise and fall while started, and rest at a low height
 * when stopped.
 */
public class VoicePlayIcon extends View {
    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public VoicePlayIcon(Context context) {
        this(context, null);
    }

    public VoicePlayIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF5FC0B8);
    }

    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width is cut into five slots with bars in slots 0, 2 and 4: width 50 gives bars at 0-10,
        // 20-30 and 40-50.
        float slot = getWidth() / (float) (BARS * 2 - 1);
        long t = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < BARS; i++) {
            // Heights range from 30 to 100 percent of the view; each bar is offset by 1.1 radians
            // so the bars move out of step.
            float level = running ? 0.3f + 0.7f * (float) Math.abs(Math.sin(t / 250.0 + i * 1.1)) : 0.3f;
            float top = getHeight() * (1 - level);
            canvas.drawRect(i * 2 * slot, top, i * 2 * slot + slot, getHeight(), paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
