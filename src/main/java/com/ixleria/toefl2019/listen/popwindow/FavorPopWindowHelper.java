/*
 * Builds and controls a full-screen selection popup. The constructor inflates the popup layout,
 * wires the supplied PopListAdapter and row listener into its RecyclerView, and wraps the view in
 * a BasePopWindow. show() marks the chosen row and then drops the window below an anchor. The
 * window closes when the bottom view is tapped or dismiss() is called, and each close is forwarded
 * to the caller's dismiss listener.
 */
package com.ixleria.toefl2019.listen.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.model.PracticeSelectResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class FavorPopWindowHelper implements View.OnClickListener {
    BasePopWindow popWindow;
    private Activity activity;
    private PopListAdapter adapter;
    private View contentView;
    private RecyclerView recyclerView;

    private PopupWindow.OnDismissListener dismissListener;
    private View bottomView;

    public FavorPopWindowHelper(Activity activity,
                                int layout, List<PracticeSelectResponse.ObjBean> items,
                                ItemSelectListener listener, PopListAdapter adapter, final PopupWindow.OnDismissListener onDismissListener) {
        AppMethodBeat.i(54085);
        this.activity = activity;
        this.adapter = adapter;
        contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_favor, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        // The adapter forwards row taps to this listener after it updates its own highlight.
        adapter.setListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        bottomView = contentView.findViewById(R.id.bottomView);
        bottomView.setOnClickListener(this);

        // The window starts at full screen size. On Android 7.0 and later, BasePopWindow trims the
        // height to the space below the anchor when it is shown.
        this.popWindow = new BasePopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popWindow.setTouchable(true);
        this.popWindow.setFocusable(true);

        this.dismissListener = onDismissListener;
        // Returning false lets every touch reach the window's normal handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // A background drawable is set because older PopupWindow versions handle back-key
        // dismissal only when a background is present.
        this.popWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popWindow.setOutsideTouchable(false);
        // The caller's listener may be null. In that case a close is only traced.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppMethodBeat.i(54084);
                if (FavorPopWindowHelper.this.dismissListener != null) {
                    FavorPopWindowHelper.this.dismissListener.onDismiss();
                }
                AppMethodBeat.o(54084);
            }
        });
        AppMethodBeat.o(54085);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(54086);
        VdsAgent.onClick(this, v);
        // Only the bottom view is registered with this listener, so tapping the area below the
        // list closes the popup.
        if (v.getId() == R.id.bottomView) {
            dismiss();
        }
        AppMethodBeat.o(54086);
    }

    /**
     * With a null anchor, the user sees a toast and nothing is shown. Otherwise the given row is
     * highlighted before the window appears.
     */
    public void show(Activity activity, View anchorView, int selectedPosition) {
        AppMethodBeat.i(54087);
        if (anchorView == null) {
            ToeflApp.toast("没有找到控件ID");
            AppMethodBeat.o(54087);
            return;
        }
        if (adapter != null){
            adapter.setSelectedPosition(selectedPosition);
        }
        popWindow.setActivity(activity);
        // The one-argument overload delegates with zero offsets to the three-argument method that
        // BasePopWindow overrides.
        popWindow.showAsDropDown(anchorView);
        VdsAgent.showAsDropDown((PopupWindow) popWindow, anchorView);
        AppMethodBeat.o(54087);
    }

    public void dismiss() {
        AppMethodBeat.i(54088);
        if (popWindow != null) {
            popWindow.dismiss();
        }
        AppMethodBeat.o(54088);
    }
}
