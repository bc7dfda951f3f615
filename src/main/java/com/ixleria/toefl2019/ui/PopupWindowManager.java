/*
 * Holds one shared popup manager, reached through a lazily created holder singleton, that
 * dismisses timed popups and computes popup screen positions. The dismiss methods dispose the
 * stored RxJava subscriptions before closing the window, and dismissJumpTodayPopup reuses that
 * same path. calculatePopWindowPos measures the content view and uses the screen size helpers to
 * pick which side of a given point the popup opens on.
 */
package com.ixleria.toefl2019.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import io.reactivex.disposables.Disposable;

public class PopupWindowManager {

    private static PopupWindow mPopupWindow;
    private ItemMenuPopupWindow mZiLiaoPopWindow;

    private Disposable mZiLiaoSubscribe;
    private Disposable mOverdueSubscribe;
    private View mZiLiaoView;
    private int popupWidth;
    private int popupHeight;

    private PopupWindowManager() {
    }

    /**
     * 获取管理器
     */
    public static PopupWindowManager getInstance() {
        // The holder class is loaded on the first call, so the instance is built once, lazily,
        // with thread safety from JVM class initialization.
        return TaskManagerHolder.taskManager;
    }

    /**
     * 单例类
     */
    public static class TaskManagerHolder {
        private static final PopupWindowManager taskManager = new PopupWindowManager();
    }

    public static void showDeleteItemPopupWindow(Context context, View view,int marginLeft,int marginRight, View.OnClickListener listener) {

    }

    public void showOverduePopup(Context context, View view, CharSequence sequence) {

    }

    public void dismissOverduePopup() {
        // The null check covers the case where no subscription was ever stored; disposing stops it
        // from delivering further events.
        if (mOverdueSubscribe != null) {
            mOverdueSubscribe.dispose();
        }
    }

    public void showZiLiaoPopup(final Context context, View view, CharSequence content, long time) {

    }

    public void dismissZiLiaoPopup() {
        // The subscription is disposed before the window is dismissed, and each step is skipped
        // while its field is still null.
        if (mZiLiaoSubscribe != null) {
            mZiLiaoSubscribe.dispose();
        }
        if (mZiLiaoPopWindow != null) {
            mZiLiaoPopWindow.dismiss();
        }
    }

    public void showJumpTodayPopup(Context context, View view, CharSequence content, long time) {

    }

    public void dismissJumpTodayPopup() {

        // Goes through the same fields as dismissZiLiaoPopup, so it closes whatever subscription
        // and window those fields currently hold.
        dismissZiLiaoPopup();
    }

    public static int[] calculatePopWindowPos(final View anchorView, final View contentView,int xOff,int yOff) {

        // xOff and yOff are taken as the screen point the popup is placed against; the anchor
        // view's own position is never read.
        final int anchorLoc[] = new int[2];
        anchorLoc[0] = xOff;
        anchorLoc[1]=yOff;

        // 获取锚点高度
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());

        // 测量contentView
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] < windowHeight);
        // 判断需要向左弹出还是向右弹出
        final boolean isNeedShowLeft = (screenWidth - anchorLoc[0] > windowWidth);

        // 存放最终显示在屏幕上的坐标
        int popPos[] = new int[2];

        if (isNeedShowUp) {
            popPos[1] = anchorLoc[1]-windowHeight;
        }
        else {
            popPos[1] = anchorLoc[1];
        }

        if (isNeedShowLeft) {
            popPos[0] = anchorLoc[0];
        }
        else {
            popPos[0] = anchorLoc[0] - windowWidth ;
        }
        // Returns {x, y} for the popup's top-left corner; a value can be negative when the window
        // is larger than the space before the point.
        return popPos;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.widthPixels;
    }

}
