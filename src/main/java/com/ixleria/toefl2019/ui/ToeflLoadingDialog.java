/*
 * Shows a modal loading indicator: an animated image plus an optional message that is hidden when
 * empty. The layout is inflated and the animation started in onCreate, show applies the current
 * text each time the dialog appears, and onDismiss stops the animation.
 */
package com.ixleria.toefl2019.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.toefl2019.R;

public class ToeflLoadingDialog extends Dialog implements DialogInterface.OnDismissListener{
    private ImageView mImageLoading;
    private AnimationDrawable animationDrawable;
    private TextView textView;
    /**
     * Empty by default; an empty or null text hides the message view.
     */
    private String loadingTxt="";


    public ToeflLoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        this.loadingTxt = "";
    }
    public ToeflLoadingDialog(Context context, String loadingTxt) {
        super(context, R.style.LoadingDialog);
        this.loadingTxt = loadingTxt;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_toefl_loading);
        textView = findViewById(R.id.tv_loading);
        mImageLoading = findViewById(R.id.img_loading);
        // The image in the layout must hold an AnimationDrawable, or this cast fails when the
        // dialog is created.
        animationDrawable = (AnimationDrawable) mImageLoading.getDrawable();
        animationDrawable.start();
    }


    @Override
    public void show() {
        // Calling super first matters: the first show runs onCreate, so textView is only set after
        // this call.
        super.show();
        if(textView != null) {
            if(TextUtils.isEmpty(loadingTxt)) {
                textView.setVisibility(View.GONE);
            } else {
				textView.setText(loadingTxt);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes effect on the next call to show, which is where the text is applied to the view.
     */
    public void setLoadingTxt(String loadingTxt) {
        this.loadingTxt = loadingTxt;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Null when the dialog was never created.
        if(animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
