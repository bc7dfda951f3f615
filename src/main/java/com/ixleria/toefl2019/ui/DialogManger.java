/*
 * Static helpers that build a dialog from a Context and show it at once, each wrapping one builder
 * chain. The shorter showPromptDialog overloads fill in defaults and pass down to the
 * four-argument one, which builds a NormalDialog in mode 2 with only a positive text. The
 * overloads that take click listeners build mode 0 dialogs that also carry a negative text and
 * sometimes a sub-message. Sharing is handed straight to ShareDialog and update prompts to
 * UpdateNewAppDialog. Every method brackets its work with AppMethodBeat.i and AppMethodBeat.o
 * using the same id, which the Matrix tracer pairs to time the call.
 */
package com.ixleria.toefl2019.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.home.my.setting.SettingActivity;
import com.ixleria.toefl2019.model.JSShareModel;
import com.ixleria.toefl2019.ui.dialog.NormalDialog;
import com.ixleria.toefl2019.ui.dialog.ShareDialog;
import com.ixleria.toefl2019.ui.dialog.UpdateNewAppDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 封装各个Type的dialog
 */


public class DialogManger {


    public static void showPromptDialog(Context mContext, String message) {
        // The default button text comes from R.string.dialog_confirm, so the Context must be able
        // to resolve app resources. The chain then continues through the three-argument overload,
        // which centres the text.
        AppMethodBeat.i(52247);
        showPromptDialog(mContext, message, mContext.getString(R.string.dialog_confirm));
        AppMethodBeat.o(52247);
    }

    public static void showPromptDialog(Context mContext, String message, String mPositiveText) {
        AppMethodBeat.i(52248);
        showPromptDialog(mContext, message, Gravity.CENTER, mPositiveText);
        AppMethodBeat.o(52248);
    }

    /**
     * End of the delegation chain for the prompts without listeners. Any message gravity can be
     * passed, and show() follows build(mContext), so the dialog appears before this returns. No
     * click listener is set here.
     */
    public static void showPromptDialog(Context mContext, String message, int mMessageGravity, String mPositiveText) {
        AppMethodBeat.i(52249);
        new NormalDialog.Builder().setMode(2)
                .setMessage(message)
                .setMessageGravity(mMessageGravity)
                .setPositiveText(mPositiveText)
                .build(mContext)
                .show();
        AppMethodBeat.o(52249);
    }

    public static void showShareDialog(Activity mActivity, JSShareModel mJSShareModel, String columnType) {
        AppMethodBeat.i(52250);
        ShareDialog.showShareDialog(mActivity, mJSShareModel, columnType);
        AppMethodBeat.o(52250);
    }

    /**
     * Uses the same mode-2 builder as the plain prompt, but the message goes through
     * setHtmlMessage and is left-aligned. The caller supplies the positive text instead of getting
     * a default.
     */
    public static void showPromptHtmlDialog(Context mContext, String htmlMessage, String mPositiveText) {
        AppMethodBeat.i(52251);
        new NormalDialog.Builder().setMode(2)
                .setHtmlMessage(htmlMessage)
                .setMessageGravity(Gravity.LEFT)
                .setPositiveText(mPositiveText)
                .build(mContext)
                .show();
        AppMethodBeat.o(52251);
    }

    /**
     * Mode-0 prompt with both button texts but a listener only on the positive button;
     * NormalDialog's own defaults decide what the negative button does.
     */
    public static void showPromptDialog(Context mContext, String message, String mPositiveText, View.OnClickListener mPositiveListener, String mNegativeText) {
        AppMethodBeat.i(52252);
        new NormalDialog.Builder().setMode(0)
                .setMessage(message)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveText(mPositiveText)
                .setNegativeText(mNegativeText)
                .setPositiveClickListener(mPositiveListener)
                .build(mContext)
                .show();
        AppMethodBeat.o(52252);
    }

    /**
     * Resolves to the seven-argument overload that has subMessage. The text 流量使用提醒 becomes message
     * and the R.string.only_wifi_can_download text becomes the sub-message. The positive slot is
     * labelled 取消 and its listener only reports the click; the negative slot, labelled 修改设置, opens
     * SettingActivity.
     */
    public static void NonWifiDownLoadPrompt(final Context context) {
        AppMethodBeat.i(52253);
        showPromptDialog(context, "流量使用提醒",
                context.getString(R.string.only_wifi_can_download),
                "取消",
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        AppMethodBeat.i(52268);
                        // Reports the click to the GrowingIO SDK and does nothing else.
                        VdsAgent.onClick(this, v);
                        AppMethodBeat.o(52268);
                    }
                }, "修改设置", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        AppMethodBeat.i(52365);
                        VdsAgent.onClick(this, v);
                        // context is final so the anonymous listener can capture it. startActivity
                        // is called on it directly, with no new-task flag on the Intent.
                        context.startActivity(new Intent(context, SettingActivity.class));
                        AppMethodBeat.o(52365);
                    }
                });
        AppMethodBeat.o(52253);
    }

    public static void showPromptDialog(Context mContext,
                                        String message,
                                        String mPositiveText,
                                        View.OnClickListener mPositiveListener,
                                        String mNegativeText,
                                        View.OnClickListener mNegativeListener) {
        AppMethodBeat.i(52254);
        new NormalDialog.Builder().setMode(0)
                .setMessage(message)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveText(mPositiveText)
                .setNegativeText(mNegativeText)
                .setPositiveClickListener(mPositiveListener)
                .setNegativeClickListener(mNegativeListener)
                .build(mContext)
                .show();
        AppMethodBeat.o(52254);
    }

    /**
     * This variant passes subMessageColor to the builder as a raw int to colour the sub-message,
     * and gives the negative button no listener.
     */
    public static void showPromptDialog(Context mContext,
                                        String message, String subMessage,
                                        int subMessageColor, String mPositiveText,
                                        View.OnClickListener mPositiveListener,
                                        String mNegativeText) {
        AppMethodBeat.i(52255);
        new NormalDialog.Builder().setMode(0)
                .setMessage(message)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveText(mPositiveText)
                .setSubMessage(subMessage)
                .setSubMessageColor(subMessageColor)
                .setNegativeText(mNegativeText)
                .setPositiveClickListener(mPositiveListener)
                .build(mContext)
                .show();
        AppMethodBeat.o(52255);
    }


    public static void showPromptDialog(Context mContext,
                                        String message, String subMessage,
                                        String mPositiveText,
                                        View.OnClickListener mPositiveListener,
                                        String mNegativeText,
                                        View.OnClickListener mNegativeListener) {
        AppMethodBeat.i(52256);
        new NormalDialog.Builder().setMode(0)
                .setMessage(message)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveText(mPositiveText)
                .setSubMessage(subMessage)
                .setNegativeText(mNegativeText)
                .setPositiveClickListener(mPositiveListener)
                .setNegativeClickListener(mNegativeListener)
                .build(mContext)
                .show();
        AppMethodBeat.o(52256);
    }


    /**
     * forceUpgrade goes to setForceable and only the positive click is wired; UpdateNewAppDialog
     * decides how these values are used.
     */
    public static void showUpdateAppDialog(Context context, String version, String apkSize, String lastUpdateTime, String message, boolean forceUpgrade, View.OnClickListener mPositiveClickListener) {
        AppMethodBeat.i(52257);
        new UpdateNewAppDialog.Builder()
                .setUpdateVersion(version)
                .setUpdateAppSize(apkSize)
                .setUpdateTime(lastUpdateTime)
                .setForceable(forceUpgrade)
                .setUpdateDescription(message)
                .setPositiveClickListener(mPositiveClickListener)
                .build(context)
                .show();
        AppMethodBeat.o(52257);
    }

}
