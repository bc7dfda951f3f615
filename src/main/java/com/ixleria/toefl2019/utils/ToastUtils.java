package com.ixleria.toefl2019.utils;

import android.widget.Toast;

import com.ixleria.toefl2019.BaseApplication;

/**
 * Toasts shown at the given gravity; a new toast replaces the one still showing.
 */
public class ToastUtils {
    private static Toast toast;

    public static void showToast(String msg, int gravity) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getBaseApplication(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void show(String msg, int gravity) {
        showToast(msg, gravity);
    }
}
