package com.garrilix.wifi.listener;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * Page loading progress of an X5 (Tencent) WebView.
 */
public interface WebLoadingListener {
    void onProgressChanged(WebView view, int newProgress);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);
}
