/*
 * A themed loading dialog that spins an image without end and can show a caption. onCreate builds
 * the views and starts the rotation. show() applies loadingTxt to the caption after the base show
 * has created the views, so text set with setLoadingTxt takes effect on the next call to show().
 */
package com.ixleria.toefl2019.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {
    private TextView textView;
    private AnimationDrawable animationDrawable;
    private ImageView mImageLoading;
    /**
     * Empty or null text hides the caption when the dialog is shown.
     */
    private String loadingTxt = "";

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        loadingTxt = "";
    }

    public LoadingDialog(Context context, String txt) {
        super(context, R.style.LoadingDialog);
        loadingTxt = txt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52356);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_loading);
        textView = findViewById(R.id.tv_loading);
        mImageLoading = findViewById(R.id.img_loading);
        // The rotation pivots on the image's own centre, turning once every config_longAnimTime
        // milliseconds and repeating without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        mImageLoading.startAnimation(rotateAnimation);
        AppMethodBeat.o(52356);
    }

    public void setLoadingTxt(String txt) {
        loadingTxt = txt;
    }

    /**
     * loadingTxt 为空时隐藏文字，不为空显示给定值
     */
    @Override
    public void show() {
        AppMethodBeat.i(52357);
        super.show();
        VdsAgent.showDialog((Dialog) this);
        // super.show() comes first because the first show triggers onCreate, which assigns
        // textView; the null check covers the case where onCreate has not run.
        if (textView != null) {
            if (TextUtils.isEmpty(loadingTxt)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(loadingTxt);
                textView.setVisibility(View.VISIBLE);
            }
        }
        AppMethodBeat.o(52357);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppMethodBeat.i(52358);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        AppMethodBeat.o(52358);
    }

}
