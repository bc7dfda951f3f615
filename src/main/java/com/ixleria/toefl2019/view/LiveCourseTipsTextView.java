/*
 * Text view carrying three live-course status codes for callers to hand to setLiveStatus: not
 * started, live, and ended or replay. The one- and two-argument constructors chain into the
 * three-argument one, passing null attributes and a default style of 0.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LiveCourseTipsTextView extends AppCompatTextView {

    /**
     * 未开播
     */
    public static final int LIVE_STATUS_NOT_BEGIN = 1;
    /**
     * 正在直播
     */
    public static final int LIVE_STATUS_LIVING_ON = 2;
    /**
     * 已结束和回放
     */
    public static final int LIVE_STATUS_OTHERS = 3;

    public LiveCourseTipsTextView(Context context) {
        this(context, null);
    }

    public LiveCourseTipsTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCourseTipsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLiveStatus(int liveState) {
    }
}
