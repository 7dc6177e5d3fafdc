/*
 * Wraps the X5 WebView for in-app browsing. The constructor enables scripts, file access, zoom,
 * wide viewport and DOM storage with caching off, and installs two clients that forward progress,
 * page start and page finish to the one WebLoadingListener. A page's file request becomes an image
 * picker started from the activity, which must pass the picked file back through
 * deliverFileResult.
 */
package com.garrilix.wifi.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.garrilix.wifi.listener.WebLoadingListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * JLWebView's twin on the Tencent X5 WebView (tbssdk): the same settings, page events to one listener, web links
 * kept in this view, and file-chooser requests handed to its activity.
 */
public class X5WebView extends WebView {

    /**
     * May be null; then a file request starts no picker.
     */
    private final Activity activity;
    private WebLoadingListener loadingListener;
    /**
     * Held from onShowFileChooser until deliverFileResult; a new request overwrites an unanswered
     * one.
     */
    private ValueCallback<Uri[]> fileCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        // Field initialisers run before this body, so both clients already exist here.
        setWebViewClient(webClient);
        setWebChromeClient(chromeClient);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public void setWebLoadingListener(WebLoadingListener listener) {
        this.loadingListener = listener;
    }

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            fileCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            if (activity != null) {
                // The activity's onActivityResult must recognise request code 1000 and call
                // deliverFileResult.
                activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1000);
            }
            // True claims the request even without an activity, leaving the callback pending until
            // deliverFileResult.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (loadingListener != null) {
                loadingListener.onProgressChanged(view, newProgress);
            }
        }
    };

    private final WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loadingListener != null) {
                loadingListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingListener != null) {
                loadingListener.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                // False leaves an empty URL to the WebView's own handling.
                return false;
            }
            // http and https links load in this view; any other scheme goes nowhere, since true is
            // returned either way.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
            }
            return true;
        }
    };

    /** Answers the page's file request with the chosen file, or null when the choice was cancelled. */
    public void deliverFileResult(Uri result) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared because the page's callback is answered once per request.
            fileCallback = null;
        }
    }
}
