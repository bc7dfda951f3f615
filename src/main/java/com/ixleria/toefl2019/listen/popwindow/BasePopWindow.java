/*
 * Extends PopupWindow to correct drop-down placement and height on Android 7.0 and later. Every
 * entry and exit of showAsDropDown is wrapped in Matrix method-trace markers, and each show is
 * reported to the GrowingIO VdsAgent.
 */
package com.ixleria.toefl2019.listen.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class BasePopWindow extends PopupWindow {
    private Activity activity;

    public BasePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePopWindow() {
        super();
    }

    public BasePopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        AppMethodBeat.i(54083);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // Android 7.0: place the window right below the anchor explicitly
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // This is the anchor's bottom edge in window coordinates. For example, an anchor at y
            // 200 with height 48 gives 248.
            int y = location[1] + anchor.getHeight();
            showAtLocation(anchor, 0, 0, y);
            VdsAgent.showAtLocation((PopupWindow) this, anchor, 0, 0, y);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // limit the height to the visible space below the anchor's frame
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // The cast requires the anchor to belong to an Activity context. Any other context
            // throws ClassCastException.
            Activity activity = (Activity) anchor.getContext();
            Rect windowVisibleFrame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowVisibleFrame);
            // The height becomes the space between the anchor's global bottom and the visible
            // frame's bottom. For example, 1800 - 300 = 1500. On API 24 both blocks run, and this
            // height applies to the super call below.
            setHeight(windowVisibleFrame.height() - visibleFrame.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
        VdsAgent.showAsDropDown((PopupWindow) this, anchor, xoff, yoff);
        AppMethodBeat.o(54083);
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }
}
