/*
 * Builder collects text, colours and listeners in fields. build inflates dialog_normal, copies the
 * values into its views, wires both buttons through bind and returns the dialog without showing
 * it, so the caller must call show. Any mode other than 2 keeps both buttons, not only mode 0.
 * Each build makes a new dialog, so one builder can produce several.
 */
package com.ixleria.toefl2019.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.R;

/**
 * Prompt with a message, an optional sub message and one (mode 2) or two (mode 0) buttons.
 * A button click runs its listener, if any, and closes the dialog.
 */
public class NormalDialog extends Dialog {

    private NormalDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_normal);
    }

    public static class Builder {
        private int mode;
        private CharSequence message;
        private int messageGravity = Gravity.CENTER;
        private String subMessage;
        /**
         * Integer, not int, so null means keep the layout's own colour; build applies only a
         * colour that was set.
         */
        private Integer subMessageColor;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Shares the message field with setHtmlMessage, so whichever of the two is called last
         * wins.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setHtmlMessage(String html) {
            // Markup is parsed once here into a Spanned; passing null clears the message.
            this.message = html == null ? null : Html.fromHtml(html);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setSubMessage(String subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public Builder setSubMessageColor(int color) {
            this.subMessageColor = color;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveClickListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeClickListener(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public NormalDialog build(Context context) {
            final NormalDialog dialog = new NormalDialog(context);
            TextView messageTv = dialog.findViewById(R.id.tv_dialog_message);
            messageTv.setText(message);
            messageTv.setGravity(messageGravity);
            TextView subTv = dialog.findViewById(R.id.tv_dialog_sub_message);
            // Hidden when the text is null or empty, so an absent sub message takes no space.
            subTv.setVisibility(TextUtils.isEmpty(subMessage) ? View.GONE : View.VISIBLE);
            subTv.setText(subMessage);
            if (subMessageColor != null) {
                subTv.setTextColor(subMessageColor);
            }
            // Both buttons are bound in every mode. In mode 2 the negative one is only hidden
            // afterwards, so its listener is set but the button can't be reached.
            bind(dialog, R.id.tv_dialog_positive, positiveText, positiveListener);
            bind(dialog, R.id.tv_dialog_negative, negativeText, negativeListener);
            if (mode == 2) {
                dialog.findViewById(R.id.tv_dialog_negative).setVisibility(View.GONE);
                dialog.findViewById(R.id.v_dialog_button_divider).setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * Shared by both buttons, so every button click both dismisses the dialog and runs its
         * listener, if there is one.
         */
        private static void bind(final Dialog dialog, int id, String text, final View.OnClickListener listener) {
            TextView button = dialog.findViewById(id);
            // A null text keeps the label that the layout already has.
            if (text != null) {
                button.setText(text);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another dialog or finishes the activity finds this one already closing; the
                    // listener receives the button view.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
