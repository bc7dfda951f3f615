/*
 * Builds one small View per page in a horizontal row, each with a rounded coloured background.
 * show() reuses existing children and resizes and recolours them for the selected page. The row
 * carries its own RelativeLayout params, so setRules and setMargins place it inside the banner.
 */
package com.ixleria.toefl2019.view.bannerview.banner_view.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Row of page marks under a banner, the current page's mark larger and coloured.
 */
public class ImageIndicator extends LinearLayout {
    /**
     * Sizes and spacing go into LayoutParams as they are, so they are pixels.
     */
    private int width = 12, height = 12, selectedWidth = 12, selectedHeight = 12, itemMargin = 8;
    private final RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public ImageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(params);
    }

    public void setIndicatorSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSeleteIndicatorSize(int width, int height) {
        selectedWidth = width;
        selectedHeight = height;
    }

    public void setItemMargin(int margin) {
        itemMargin = margin;
    }

    /** RelativeLayout rules placing the row in its banner, e.g. ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL. */
    public void setRules(int... verbs) {
        for (int verb : verbs) {
            // Each verb is added without an anchor view, and rules add up across calls, so later
            // calls keep earlier rules.
            params.addRule(verb);
        }
        setLayoutParams(params);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    /** Shows count marks with the one at selected highlighted. */
    public void show(int count, int selected) {
        // Children are trimmed or added to match count, then every mark is restyled: count 3 with
        // selected 1 gives marks of width, selectedWidth and width with left margins 0, 8 and 8.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            addView(new View(getContext()));
        }
        for (int i = 0; i < count; i++) {
            boolean on = i == selected;
            GradientDrawable mark = new GradientDrawable();
            // A radius of the larger height rounds each mark into a circle or pill, whatever its
            // size.
            mark.setCornerRadius(Math.max(height, selectedHeight));
            mark.setColor(on ? 0xFF5FC0B8 : 0x80FFFFFF);
            View item = getChildAt(i);
            item.setBackground(mark);
            LayoutParams lp = new LayoutParams(on ? selectedWidth : width, on ? selectedHeight : height);
            lp.leftMargin = i == 0 ? 0 : itemMargin;
            item.setLayoutParams(lp);
        }
        // With no page or a single page the row is hidden.
        setVisibility(count > 1 ? VISIBLE : GONE);
    }
}
