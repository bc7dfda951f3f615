/*
 * Builds one text/plain ACTION_SEND intent, asks the PackageManager which activities accept it,
 * and lists their labels in a dialog. The labels and the targets are kept in the same order, so a
 * clicked row's position picks the ResolveInfo that the intent is then aimed at. The first
 * showShareDialog joins title, content and URL into the text. The second sends the column string
 * alone, with no subject and no dismiss listener.
 */
package com.ixleria.toefl2019.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.JSShareContentModel;
import com.ixleria.toefl2019.model.JSShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the apps that take a shared text (title, content and link) and hands the text to the one
 * picked, as a plain share Intent.
 */
public class ShareDialog {

    public static void showShareDialog(Activity activity, JSShareContentModel model, DialogInterface.OnDismissListener onDismiss) {
        StringBuilder text = new StringBuilder();
        // Null or empty parts are skipped and the rest are joined by newlines, with no leading
        // newline: title "A", null content and URL "u" give "A\nu".
        for (String part : new String[]{model.getShareTitle(), model.getShareContent(), model.getShareUrl()}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        show(activity, model.getShareTitle(), text.toString(), onDismiss);
    }

    /** The web page's share request carries no content of its own, so the column is what is shared. */
    public static void showShareDialog(Activity activity, JSShareModel model, String columnType) {
        show(activity, null, columnType, null);
    }

    private static void show(final Activity activity, String subject, String text, DialogInterface.OnDismissListener onDismiss) {
        final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        PackageManager pm = activity.getPackageManager();
        // Flags 0 lists every matching activity. When none match, labels stays empty and the list
        // shows tv_share_empty instead of rows.
        final List<ResolveInfo> targets = pm.queryIntentActivities(send, 0);
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo info : targets) {
            labels.add(info.loadLabel(pm));
        }
        final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_share);
        // A null listener, as the column overload passes, leaves the dialog with no dismiss
        // callback.
        dialog.setOnDismissListener(onDismiss);
        ListView list = dialog.findViewById(R.id.lv_share_targets);
        list.setEmptyView(dialog.findViewById(R.id.tv_share_empty));
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResolveInfo target = targets.get(position);
                // A copy of send with an explicit component, so the chosen app opens directly
                // instead of through the system chooser. The dialog is dismissed only after the
                // start call returns.
                activity.startActivity(new Intent(send).setComponent(
                        new ComponentName(target.activityInfo.packageName, target.activityInfo.name)));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
