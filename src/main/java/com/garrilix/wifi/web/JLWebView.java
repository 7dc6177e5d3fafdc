/*
 * Configures a WebView for script-heavy pages, passes page start, finish and progress events to
 * one optional WebLoadingListener2, keeps http and https navigation inside the same view, and
 * connects HTML file inputs to an Activity's image picker. The chooser flow has two steps:
 * onShowFileChooser stores the page's callback and launches a picker, and the host must later call
 * deliverFileResult, which completes and clears that pending callback. The webClient and
 * chromeClient field initializers run right after super(...) and before the rest of either
 * constructor, so both constructors can install them.
 */
package com.garrilix.wifi.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrilix.wifi.listener.WebLoadingListener2;
import com.garrilix.wifi.utils.LogUtils;

public class JLWebView extends WebView {

    public Context context;
    public Activity activity;
    public WebLoadingListener2 loadingListener;
    /**
     * Pending callback from the latest file-chooser request; it stays set until deliverFileResult
     * hands it a value.
     */
    public ValueCallback<Uri[]> fileCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public JLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setWebViewClient(webClient);
        this.setWebChromeClient(chromeClient);
        initWebSettings();
    }

    /**
     * Only this constructor sets activity, which onShowFileChooser needs in order to launch the
     * picker.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public JLWebView(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.setWebViewClient(webClient);
        this.setWebChromeClient(chromeClient);
        initWebSettings();
    }

    public void setWebLoadingListener(WebLoadingListener2 l) {
        this.loadingListener = l;
    }

    /**
     * Called once from each constructor, after the clients are installed. JavaScript, DOM storage,
     * databases and file and content access are on, while file URLs get no cross-origin reach.
     * LOAD_NO_CACHE makes every load go to the network.
     */
    public final void initWebSettings() {
        // 各种WebSettings配置
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);// 支持缩放
        webSetting.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许无用户手势时自动播放媒体
        webSetting.setMediaPlaybackRequiresUserGesture(false);
    }

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // The page's file input stays waiting until this callback receives a value through
            // deliverFileResult.
            fileCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Only images are offered; the accept types in fileChooserParams are not consulted.
            intent.setType("image/*");
            if (activity != null) {
                // The picker result returns to the activity's onActivityResult with request code
                // 1000.
                activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1000);
            }
            // Returning true tells WebView the app has taken the callback, so it must later get a
            // value, null for cancel.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (loadingListener != null) {
                loadingListener.onProgressChanged(view, newProgress);
            }
        }
    };

    public WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (null != loadingListener) {
                loadingListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (null != loadingListener) {
                loadingListener.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.log("X5WebView", "shouldOverrideUrlLoading url = " + url);
            if (TextUtils.isEmpty(url) || context == null) {
                return false;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                String loadingUrl = url;
                view.loadUrl(loadingUrl);
                return true;
            } else {
                // 非 http/https 链接不加载，直接拦截
                LogUtils.log("X5WebView", "url = " + url);
                return true;
            }
        }
    };

    /**
     * 当选择上传文件完成后，进行回调
     */
    public void deliverFileResult(Uri[] results) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(results);
            // Clearing the field stops a later result from reaching a callback that has already
            // been answered.
            fileCallback = null;
        }
    }

}
