package com.garrilix.wifi.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page loading progress of a system WebView.
 */
public interface WebLoadingListener2 {
    void onProgressChanged(WebView view, int newProgress);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);
}
