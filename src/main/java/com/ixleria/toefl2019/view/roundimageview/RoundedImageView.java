/*
 * Clips the image to an oval or a rounded rectangle before the normal drawing. The shape is
 * rebuilt on every draw from the current size, so it follows resizes. The attributes are read once
 * in the constructor: radius defaults to 0 and oval to false.
 */
package com.ixleria.toefl2019.view.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixleria.toefl2019.R;

/**
 * ImageView drawn inside rounded corners (app:riv_corner_radius) or an oval (app:riv_oval).
 */
public class RoundedImageView extends AppCompatImageView {
    private float cornerRadius;
    private boolean oval;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no radius and no oval, the image is drawn unclipped; when both are set, the oval
        // wins.
        if (oval || cornerRadius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            // The path is reused, so reset clears the previous draw's shape before the new one is
            // added.
            clip.reset();
            if (oval) {
                clip.addOval(bounds, Path.Direction.CW);
            } else {
                clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            // Only what onDraw paints is clipped; the background is drawn before onDraw.
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
