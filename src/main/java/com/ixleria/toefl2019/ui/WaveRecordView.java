/*
 * setVolume pushes one normalised level into a fixed 24-slot buffer and asks for a redraw; onDraw
 * then turns the buffer into bars centred vertically.
 */
package com.ixleria.toefl2019.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording level meter: a row of bars, the newest volume on the right, older ones moving left.
 */
public class WaveRecordView extends View {
    /** Volume that fills the whole height. */
    private static final float MAX_VOLUME = 100f;
    private final float[] levels = new float[24];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveRecordView(Context context) {
        this(context, null);
    }

    public WaveRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF5FC0B8);
    }

    public void setVolume(float volume) {
        // Shifts every level one place left and drops the oldest one, at index 0.
        System.arraycopy(levels, 1, levels, 0, levels.length - 1);
        // Scales into the range 0.05 to 1: a volume of 40 gives 0.4, 150 gives 1, and 0 or a
        // negative value gives 0.05, so even silence shows a thin bar.
        levels[levels.length - 1] = Math.max(0.05f, Math.min(1f, volume / MAX_VOLUME));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 24 bars and 23 gaps of equal width share the view's width, so slot = width / 47 and bar
        // i starts at 2 * i * slot.
        float slot = getWidth() / (float) (levels.length * 2 - 1);
        float mid = getHeight() / 2f;
        for (int i = 0; i < levels.length; i++) {
            float half = Math.max(levels[i], 0.05f) * mid;
            canvas.drawRect(i * 2 * slot, mid - half, i * 2 * slot + slot, mid + half, paint);
        }
    }
}
