/*
 * Opens a web page in a WebView with JavaScript and DOM storage on, set up from the extras that
 * start writes. onCreate reads the flags, hides the toolbar unless it is asked for and not
 * overridden, and shows the extra's title. It then hooks a page client that shows and hides the
 * loading dialog, and a chrome client that can replace the title with the page's own. Back walks
 * the page history before it leaves the screen, and onDestroy frees the WebView.
 */
package com.ixleria.toefl2019.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.BaseActivity;

/**
 * Shows a web page. Extras: intent_key_url, intent_key_title, and the flags for the toolbar
 * (intent_key_is_show_toolbar, off when intent_key_is_only_show_status_bar), the page's own title
 * in it (intent_key_is_show_h5_title) and a loading dialog while the page loads
 * (intent_key_is_show_loading).
 */
public class WebViewActivity extends BaseActivity {
    private static final String KEY_URL = "intent_key_url";
    private static final String KEY_TITLE = "intent_key_title";
    private static final String KEY_SHOW_H5_TITLE = "intent_key_is_show_h5_title";
    private static final String KEY_SHOW_TOOLBAR = "intent_key_is_show_toolbar";
    private static final String KEY_SHOW_LOADING = "intent_key_is_show_loading";
    private static final String KEY_ONLY_STATUS_BAR = "intent_key_is_only_show_status_bar";

    private WebView webView;

    /**
     * The intent is started from the Application context, not from an Activity, and Android
     * requires FLAG_ACTIVITY_NEW_TASK for that. start never sets the status-bar-only flag, so that
     * flag only comes from intents built elsewhere.
     */
    public static void start(String url, String title, boolean showH5Title, boolean showToolbar, boolean showLoading) {
        Intent intent = new Intent(BaseApplication.getBaseApplication(), WebViewActivity.class)
                .putExtra(KEY_URL, url).putExtra(KEY_TITLE, title).putExtra(KEY_SHOW_H5_TITLE, showH5Title)
                .putExtra(KEY_SHOW_TOOLBAR, showToolbar).putExtra(KEY_SHOW_LOADING, showLoading)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getBaseApplication().startActivity(intent);
    }

    /**
     * No title extra and no loading dialog, so the bar starts with a null title. Only with
     * showH5Title true does the page's title fill it later.
     */
    public static void open(String url, boolean showH5Title, boolean showToolbar) {
        start(url, null, showH5Title, showToolbar, false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final boolean showH5Title = intent.getBooleanExtra(KEY_SHOW_H5_TITLE, false);
        final boolean showLoading = intent.getBooleanExtra(KEY_SHOW_LOADING, false);
        // For example, toolbar true with status-bar-only true gives GONE, and a missing extra
        // counts as false.
        boolean showToolbar = intent.getBooleanExtra(KEY_SHOW_TOOLBAR, false)
                && !intent.getBooleanExtra(KEY_ONLY_STATUS_BAR, false);
        mToolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        getCommonPperation().setTitle(intent.getStringExtra(KEY_TITLE));

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This runs for each page load, including links followed inside the view, so the
                // dialog can come up again after the first page.
                if (showLoading) {
                    showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs whether or not the dialog was shown.
                hideLoading();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // When this is on, each page's title replaces the extra's title.
                if (showH5Title) {
                    getCommonPperation().setTitle(title);
                }
            }
        });
        String url = intent.getStringExtra(KEY_URL);
        // With no URL extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is freed before the Activity's own teardown runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
