package com.ixleria.toefl2019.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixleria.toefl2019.utils.DateUtils;

import java.util.Date;

/**
 * Playback seek bar (progress and max in milliseconds) that writes the played and the total time,
 * "mm:ss/mm:ss", beside its thumb once the times are set.
 */
public class PlayerSeekbar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showTimes;

    public PlayerSeekbar(Context context) {
        this(context, null);
    }

    public PlayerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFF848BA2);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * Called when a new duration is known: from then on the played and total times are shown,
     * both counted from these moments, that is from the bar's progress and max.
     */
    public void setTwoTimes(Date played, Date total) {
        showTimes = true;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showTimes || getMax() <= 0) {
            return;
        }
        String text = DateUtils.formatMinuteSecond(getProgress()) + "/" + DateUtils.formatMinuteSecond(getMax());
        float width = textPaint.measureText(text);
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + track * getProgress() / (float) getMax() - width / 2;
        x = Math.max(0, Math.min(x, getWidth() - width));
        canvas.drawText(text, x, getHeight() - textPaint.descent(), textPaint);
    }
}
