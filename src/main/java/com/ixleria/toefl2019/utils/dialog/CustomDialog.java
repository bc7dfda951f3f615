/*
 * Builds and shows an Android Dialog through a fluent Builder. The Builder holds the inflated
 * content view, size, gravity, animation, padding and click listeners. create() binds the queued
 * listeners to views in the content view and passes all other settings into the CustomDialog
 * constructor. onCreate then applies them to the window. The value -11111 marks an unset field
 * throughout, and onCreate replaces it with a default. Listeners registered as dismissing call
 * dismissSafely first, which posts the dismiss to the UI thread of the hosting Activity.
 */
package com.ixleria.toefl2019.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

public class CustomDialog extends Dialog {
    /**
     * Values copied from the Builder; -11111 means not set.
     */
    private int height;
    private int width;
    private Context context;
    private boolean cancelOnTouchOutside;
    private View contentView;
    private int gravity;
    private int animationRes;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public CustomDialog(Builder builder, int theme) {
        super(builder.context, theme);
        AppMethodBeat.i(55469);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        contentView = builder.contentView;
        gravity = builder.gravity;
        animationRes = builder.animationRes;
        cancelOnTouchOutside = builder.cancelOnTouchOutside;
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingRight = builder.paddingRight;
        paddingBottom = builder.paddingBottom;
        AppMethodBeat.o(55469);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(55470);
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getWindow();
        // Only paddingLeft is checked because setPadding2 is the only setter and assigns all four.
        // Otherwise top, right and bottom stay 0 while left stays -11111.
        if (paddingLeft != -11111) {
            window.getDecorView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        if (animationRes != -11111) {
            window.setWindowAnimations(animationRes);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Unset values fall back to centered placement and WRAP_CONTENT in both dimensions; a set
        // size is used as raw pixels.
        params.gravity = gravity == -11111 ? Gravity.CENTER : gravity;
        params.width = width == -11111 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        params.height = height == -11111 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        window.setAttributes(params);
        AppMethodBeat.o(55470);
    }

    /**
     * 安全的关闭dialog：Activity未结束时在UI线程关闭正在显示的dialog
     */
    public void dismissSafely() {
        AppMethodBeat.i(55471);
        // The context must be an Activity, or this cast throws. Nothing is posted once the
        // Activity is finishing.
        if (!((Activity) context).isFinishing()) {
            ((Activity) (context)).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(55468);
                    // Checked inside the posted Runnable, so a dialog already hidden by the time
                    // it runs is left alone.
                    if (isShowing()) {
                        dismiss();
                    }
                    AppMethodBeat.o(55468);
                }
            });
        }
        AppMethodBeat.o(55471);
    }

    /**
     * Collects settings in any order; create() must come last because it reads contentView to bind
     * the queued listeners.
     */
    public static final class Builder {
        private Context context;
        private View contentView;
        private boolean cancelOnTouchOutside;
        /**
         * Keyed by view id, so adding a second listener for the same id and dismiss flag replaces
         * the first. The two maps are bound in create: listeners in this map run as given, and
         * those in dismissClickListeners also close the dialog.
         */
        private HashMap<Integer, View.OnClickListener> clickListeners;
        private HashMap<Integer, View.OnClickListener> dismissClickListeners;
        private int gravity = -11111;
        private int theme;
        private int height = -11111;
        private int width = -11111;
        private int animationRes = -11111;
        private int paddingLeft = -11111;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;
        private CustomDialog dialog;

        public Builder(Context context) {
            AppMethodBeat.i(55459);
            clickListeners = new HashMap<>();
            dismissClickListeners = new HashMap<>();
            // Default theme passed to the Dialog constructor; the Builder has no setter for it.
            theme = R.style.w_dialog_style;
            this.context = context;
            AppMethodBeat.o(55459);
        }

        /**
         * 设置dialog布局文件(xml)
         */
        public Builder setView(int layoutId) {
            AppMethodBeat.i(55460);
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied; the window size comes from onCreate instead.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            AppMethodBeat.o(55460);
            return this;
        }

        /**
         * 对话框大小
         *
         * @param width  直接px
         */
        public Builder setSize(int width, int height) {
            // Both values are in pixels. Passing -11111 for one leaves that dimension at
            // WRAP_CONTENT.
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 点击外面是否关闭
         *
         * @param isTouchedCancel true关闭
         */
        public Builder setCancelOnTouchOutside(boolean isTouchedCancel) {
            this.cancelOnTouchOutside = isTouchedCancel;
            return this;
        }

        /**
         * 添加点击事件
         *
         * @param viewId  事件view
         * @param dismiss 是否自动关闭
         */
        public Builder addClickListener(int viewId, boolean dismiss, View.OnClickListener listener) {
            AppMethodBeat.i(55461);
            if (dismissClickListeners == null) {
                dismissClickListeners = new HashMap<>();
            }
            if (clickListeners == null) {
                dismissClickListeners = new HashMap<>();
            }
            if (dismiss) {
                dismissClickListeners.put(viewId, listener);
            } else {
                clickListeners.put(viewId, listener);
            }
            AppMethodBeat.o(55461);
            return this;
        }
        /**
         * 设置对齐方式
         *
         * @param gravity Gravity
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAnimation(int res) {
            animationRes = res;
            return this;
        }

        /**
         * 自定义布局适用dp
         */
        public Builder setPadding2(int left, int top, int right, int bottom) {
            AppMethodBeat.i(55462);
            // Converts dp to px with dp2px. For example, 16 dp at density 2.0 gives 32 px.
            paddingLeft = dp2px(context, left);
            paddingTop = dp2px(context, top);
            paddingRight = dp2px(context, right);
            paddingBottom = dp2px(context, bottom);
            AppMethodBeat.o(55462);
            return this;
        }

        /**
         * Binding happens here, so listeners added after create() are never attached. If setView
         * was never called, both loops stop at once. Every queued id must exist in the layout, or
         * findViewById returns null and setOnClickListener throws.
         */
        public CustomDialog create() {
            AppMethodBeat.i(55463);
            dialog = new CustomDialog(this, theme);
            // 绑定监听器（主动消失）
            if (clickListeners != null && clickListeners.size() > 0) {
                for (Map.Entry<Integer, View.OnClickListener> entry : clickListeners.entrySet()) {
                    if (contentView == null) {
                        break;
                    }
                    contentView.findViewById(entry.getKey()).setOnClickListener(entry.getValue());
                }
            }
            // 绑定监听器（自动消失）
            if (dismissClickListeners != null && dismissClickListeners.size() > 0) {
                for (Map.Entry<Integer, View.OnClickListener> entry : dismissClickListeners.entrySet()) {
                    if (contentView == null) {
                        break;
                    }
                    // The wrapper closes the dialog first, then runs the caller's listener with
                    // the same view.
                    contentView.findViewById(entry.getKey()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            AppMethodBeat.i(55467);
                            VdsAgent.onClick(this, view);
                            dialog.dismissSafely();
                            entry.getValue().onClick(view);
                            AppMethodBeat.o(55467);
                        }
                    });
                }
            }

            // The returned dialog is also kept in the Builder field, which dismissing listeners
            // rely on.
            CustomDialog dialog1 = dialog;
            AppMethodBeat.o(55463);
            return dialog1;
        }

        /**
         * Unlike addClickListener, this binds at once, so setView must already have been called.
         * The dismissing variant routes the click through dispatchClick.
         */
        public Builder setClickListener(int id, boolean dismissSelf, View.OnClickListener listener) {
            AppMethodBeat.i(55464);
            if (null == contentView) {
                LogUtils.e("BaseDialog", "bView can't be null，this method must be called after setViewId()");
                AppMethodBeat.o(55464);
                return this;
            }
            if (dismissSelf) {
                contentView.findViewById(id).setOnClickListener(view -> dispatchClick(listener, view));
            } else {
                contentView.findViewById(id).setOnClickListener(listener);
            }
            AppMethodBeat.o(55464);
            return this;
        }

        /**
         * Dismisses and then forwards the click; if create() has not yet set dialog, neither
         * happens.
         */
        private void dispatchClick(View.OnClickListener listener, View view) {
            AppMethodBeat.i(55466);
            VdsAgent.lambdaOnClick(view);
            if (dialog != null) {
                dialog.dismissSafely();
                listener.onClick(view);
            }
            AppMethodBeat.o(55466);
        }

        /**
         * Sets text immediately on the inflated view; an id whose view is not a TextView is
         * silently ignored.
         */
        public Builder setText2(int id, String text) {
            AppMethodBeat.i(55465);
            if (null == contentView) {
                LogUtils.e("BaseDialog", "bView can't be null，this method must be called after setViewId()");
                AppMethodBeat.o(55465);
                return this;
            }
            View textView = contentView.findViewById(id);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(text);
            }
            AppMethodBeat.o(55465);
            return this;
        }

    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel: 16 dp at density
     * 3.0 gives 48.5 and returns 48, and 10.3 dp at density 1.5 gives 15.95 and returns 15.
     */
    public static int dp2px(Context mContext, float dpValue) {
        AppMethodBeat.i(55472);
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int i = (int) (dpValue * scale + 0.5f);
        AppMethodBeat.o(55472);
        return i;
    }

    /**
     * 在内容布局中根据id查找view
     */
    public <T extends View> T getView(int id) {
        AppMethodBeat.i(55473);
        if (contentView != null) {
            T view = (T) contentView.findViewById(id);
            AppMethodBeat.o(55473);
            return view;
        }
        AppMethodBeat.o(55473);
        return null;
    }

}
