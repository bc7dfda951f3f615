/*
 * Adds no behaviour to SwitchCompat. The two-argument constructor is the one layout inflation
 * uses, so keep it for XML use.
 */
package com.ixleria.toefl2019.ui;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off toggle of the settings screen.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
