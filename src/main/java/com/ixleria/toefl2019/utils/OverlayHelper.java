/*
 * A layout is shown as an overlay on an activity, once until dismissed, controlled by a boolean
 * preference. When PrefsUtils.isPrefTrueByDefault(prefKey) holds, dismissCallback runs first. The
 * layout is then inflated and added to the window's decor view. Tapping the overlay stores false
 * under prefKey, removes the view and passes the activity to callback, so later calls show
 * nothing.
 */
package com.ixleria.toefl2019.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 遮罩图片的显示处理类
 */

public class OverlayHelper {

    public interface DismissCallback {
        void onDismiss();
    }

    public interface ActivityCallback {
        void onAction(Activity activity);
    }

    public static void showOverlay(final Activity activity, int layoutRes, final String prefKey, DismissCallback dismissCallback, ActivityCallback callback) {

        // dismissCallback runs before the overlay is added, and only on calls that go on to show
        // it.
        if (PrefsUtils.isPrefTrueByDefault(prefKey)) {
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            final View overlayView = LayoutInflater.from(activity).inflate(layoutRes, null);
            overlayView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (overlayView != null) {
                        // The preference is saved before the view is removed, so the overlay stays
                        // hidden on later calls even if callback throws.
                        PrefsUtils.saveBoolPref(prefKey, false);
                        ViewGroup root = (FrameLayout) activity.getWindow().getDecorView();
                        root.removeView(overlayView);
                        if (callback != null) {
                            callback.onAction(activity);
                        }
                    }
                }
            });

            // Adding to the decor view places the overlay above the activity's content.
            ViewGroup mViewParent = (ViewGroup) activity.getWindow().getDecorView();
            mViewParent.addView(overlayView);
        }
    }
}
