/*
 * Base for bottom pickers. The constructor builds the shared frame with a title and cancel and
 * save buttons. Each subclass puts its own picker into the content area through setPickerView and
 * supplies getSelectedOption, which is read only when save is tapped.
 */
package com.ixleria.toefl2019.home.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixleria.toefl2019.R;

/**
 * 底部选择对话框：标题、取消、确定，中间为具体的选择控件
 */
public abstract class SelecortBaseDialog extends Dialog {

    public interface DialogClickListener {
        void cancleClick(Dialog dialog);

        void saveClick(Dialog dialog, String option);
    }

    private DialogClickListener dialogClickListener;
    private final TextView tvTitle;

    public SelecortBaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_selector_base);
        tvTitle = findViewById(R.id.tv_picker_title);
        findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, the dialog is not dismissed here, so the listener must
                // dismiss it itself. Without a listener, either button simply closes the dialog.
                if (dialogClickListener != null) {
                    dialogClickListener.cancleClick(SelecortBaseDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_picker_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    // The option passed on can be null, for example when OptionPickerDialog has no
                    // checked row.
                    dialogClickListener.saveClick(SelecortBaseDialog.this, getSelectedOption());
                } else {
                    dismiss();
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom edge at full screen width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Subclasses call this from their constructors; the view fills the width and wraps its height.
     */
    protected void setPickerView(View view) {
        ((FrameLayout) findViewById(R.id.fl_picker_content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 当前选中项的文字 */
    protected abstract String getSelectedOption();

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }
}
