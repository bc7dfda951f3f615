/*
 * Appends a caller-supplied lead-in followed by two tappable, colored link labels to a TextView.
 * Each label is a SpannableStringBuilder carrying a ClickableSpan and a ForegroundColorSpan over
 * its full length. A tap builds an Intent for WebViewActivity with URL, title and toolbar-flag
 * extras and starts it from the given context. The TextView gets LinkMovementMethod so the spans
 * receive taps.
 */
package com.ixleria.toefl2019.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.webview.WebViewActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class PolicyLinkHelper {

    /**
     * 将协议添加到文本中
     */
    public static void setPolicyText(Context context, String protocolStr, TextView tvPolicy) {
        // context is captured by both click handlers and used for getString and startActivity when
        // the user taps, not only during this call.
        AppMethodBeat.i(55674);
        // 协议
        SpannableStringBuilder info = new SpannableStringBuilder();
        SpannableStringBuilder protocol = new SpannableStringBuilder();
        SpannableStringBuilder privacyPolicy = new SpannableStringBuilder();
        protocol.append("《用户协议》");
        // The empty updateDrawState replaces ClickableSpan's default link styling. The label
        // therefore gets no underline, and its color comes only from the ForegroundColorSpan added
        // below.
        protocol.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }

            @Override
            @Instrumented
            public void onClick(@NonNull View view) {
                AppMethodBeat.i(55074);
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle extras = new Bundle();
                // The URL, title and toolbar flag travel as Bundle extras under the intent_key_*
                // names; the second link uses the same keys.
                extras.putString("intent_key_url", "http://m.edu-app.example/user/agreement1");
                // This link takes its title from ixleria_privacy_policy_title, while the second
                // link uses register_privacy_policy_title.
                extras.putString("intent_key_title", context.getString(R.string.ixleria_privacy_policy_title));
                extras.putBoolean("intent_key_is_show_toolbar", true);
                intent.putExtras(extras);
                context.startActivity(intent);
                AppMethodBeat.o(55074);
            }
        }, 0, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setSpan(new ForegroundColorSpan(Color.parseColor("#2EC4B6")), 0,
                protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 隐私政策
        privacyPolicy.append("《隐私保护政策》");
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }

            @Override
            @Instrumented
            public void onClick(@NonNull View view) {
                AppMethodBeat.i(55167);
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("intent_key_url", "https://m.edu-app.example/user/policy");
                extras.putString("intent_key_title", context.getString(R.string.register_privacy_policy_title));
                extras.putBoolean("intent_key_is_show_toolbar", true);
                intent.putExtras(extras);
                context.startActivity(intent);
                AppMethodBeat.o(55167);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#2EC4B6")), 0,
                privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Order matters: the lead-in comes first, then the two labels back to back with no
        // separator between them.
        info.append(protocolStr)
                .append(protocol)
                .append(privacyPolicy);
        // 设置点击高亮背景；设置成透明
        tvPolicy.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, the TextView does not dispatch taps to the ClickableSpans.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // append keeps whatever text the view already holds. Calling this method twice on one view
        // adds a second lead-in and a second pair of links.
        tvPolicy.append(info);
        AppMethodBeat.o(55674);
    }
}
