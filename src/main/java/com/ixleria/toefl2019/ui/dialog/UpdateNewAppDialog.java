/*
 * Builder collects the version, size, time, description, forced flag and positive listener. build
 * creates the dialog, fills its text views from string resources and wires its two buttons.
 * Nothing is shown until the caller calls show on the result. The forced flag drives three things
 * together: back and outside cancel are off, the later button is hidden, and the update button
 * leaves the dialog open.
 */
package com.ixleria.toefl2019.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.R;

/**
 * New-version prompt: version, size, date and release notes. A forced update can't be dismissed:
 * it has no "later" button and stays open after "update".
 */
public class UpdateNewAppDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.build, which fills the views this layout
     * provides.
     */
    private UpdateNewAppDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_update_app);
    }

    public static class Builder {
        private String version;
        private String appSize;
        private String updateTime;
        private boolean forceable;
        private String description;
        private View.OnClickListener positiveListener;

        public Builder setUpdateVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setUpdateAppSize(String appSize) {
            this.appSize = appSize;
            return this;
        }

        public Builder setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Builder setForceable(boolean forceable) {
            this.forceable = forceable;
            return this;
        }

        public Builder setUpdateDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveClickListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public UpdateNewAppDialog build(Context context) {
            final UpdateNewAppDialog dialog = new UpdateNewAppDialog(context);
            // setCancelable(false) blocks dismissal by the back key and by touching outside, so a
            // forced prompt closes only when code calls dismiss.
            dialog.setCancelable(!forceable);
            ((TextView) dialog.findViewById(R.id.tv_update_version)).setText(context.getString(R.string.update_version, version));
            ((TextView) dialog.findViewById(R.id.tv_update_info)).setText(context.getString(R.string.update_info, appSize, updateTime));
            ((TextView) dialog.findViewById(R.id.tv_update_description)).setText(description);
            View later = dialog.findViewById(R.id.tv_update_later);
            // GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
            later.setVisibility(forceable ? View.GONE : View.VISIBLE);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_update_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the caller's listener runs. positiveListener
                    // may be null, and then a forced dialog's update button does nothing.
                    if (!forceable) {
                        dialog.dismiss();
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
            return dialog;
        }
    }
}
