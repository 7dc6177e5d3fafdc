/*
 * Shows a full-screen JLWebView for a URL passed in the launching Intent, with an optional header
 * that holds a title and back and close buttons. onCreate reads the extras first because initViews
 * depends on showHeader, title and url; initViews then builds the web view, loads the URL and adds
 * it to the container. The activity is the view's loading listener and drives a progress bar from
 * it. It also passes pause, resume and destroy on to the view, and returns picker results through
 * deliverFileResult. The back button and the hardware back key both step through web history
 * before closing.
 */
package com.garrilix.wifi.web;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.WebLoadingListener2;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.LogUtils;

public class WebViewActivity extends BaseActivity implements WebLoadingListener2 {

    public RelativeLayout headerLayout;
    public JLWebView webView;
    public RelativeLayout webContainer;
    public ProgressBar progressBar;
    /**
     * Default used only if extras are never read; an Intent without "Title" replaces it with null.
     */
    public String title = "查看详情";
    public String url = "";
    public String task = "";
    public String tag = "JLWebViewActivity";
    public int position;
    public boolean showHeader;
    public boolean showCloseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x5_wb_layout);
        // Must run before initViews, which reads the header flag, title and URL set here.
        readIntentExtras();
        initViews();
        ImageView backIv = findViewById(R.id.btn_back);
        ImageView closeIv = findViewById(R.id.closeIv);
        backIv.setVisibility(View.VISIBLE);
        // Visible unless the Intent sets "isShowClose" to false.
        closeIv.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page in the web history first; the activity finishes only when
                // there is no page to go back to.
                if (!goBackWebView()) {
                    finish();
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // results stays null when the picker is cancelled or returns no data, and the view passes
        // that null on as a cancellation. A multi-select ClipData fills the array, but a non-null
        // data string then replaces it with a single URI. For example, three clip items plus a
        // data URI deliver a one-element array.
        if (webView != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String resultsString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (resultsString != null)
                        results = new Uri[]{Uri.parse(resultsString)};
                }
            }
            // Called for every result code so the page's pending file input is always answered.
            webView.deliverFileResult(results);
        }
    }

    @Override
    public void onBackPressed() {
        if (!goBackWebView()) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The view is destroyed, removed from its container and set to null before
        // super.onDestroy, so later null checks in goBackWebView, onPause and onResume skip it.
        if (webView != null) {
            webView.destroy();
            webContainer.removeView(webView);
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!goBackWebView()) {
                finish();
            }
            // The back key is marked as handled without reaching the base class, whether the view
            // went back or the activity finished.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (progressBar == null) {
            return;
        }
        // Below 100 the bar shows the value, for example 45; at 100 it is hidden, and
        // onPageStarted shows it again for the next load.
        if (newProgress < 100) {
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * White status and navigation bars with dark icons, used when the header is hidden.
     */
    public void initTransparentStatusBar() {
        ImmersionBar barConfig = ImmersionBar.with(this);
        barConfig.statusBarColor("#ffffff");
        barConfig.fitsSystemWindows(true);
        barConfig.statusBarDarkFont(true);
        barConfig.navigationBarColor("#ffffff");
        barConfig.statusBarColor("#ffffff");
        barConfig.statusBarDarkFont(true, 0.2f);
        barConfig.init();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }


    /**
     * Reads the launch extras into fields; each extra the Intent lacks gets the default given in
     * its call.
     */
    public final void readIntentExtras() {
        try {
            Intent intent = this.getIntent();
            if (intent == null) return;
            title = intent.getStringExtra("Title");
            task = intent.getStringExtra("Task");
            intent.getIntExtra("ViewTime", 0);
            intent.getBooleanExtra("HasGot", false);
            // Escaped ampersands are restored so query strings load, e.g. "a=1&amp;b=2" becomes
            // "a=1&b=2".
            url = intent.getStringExtra("Url").replace("&amp;", "&");
            // The header is shown by default, but a URL containing "youhui.launcher." turns it off
            // below.
            showHeader = intent.getBooleanExtra("isShow", true);
            showCloseButton = intent.getBooleanExtra("isShowClose", true);
            position = intent.getIntExtra("position", 0);
            LogUtils.log(tag, "接收首页的 Title  = " + title + " mPosition = " + position + " mType = " + task);
            LogUtils.log(tag, "接收首页的 Url  = " + url);
            // Counts each entry into this screen.
            EventTracker.getInstance().trackEvent(this, "count_into_webview");
            if (!TextUtils.isEmpty(url) && url.contains("youhui.launcher.")) {
                showHeader = false;
            }
        } catch (Exception e) {
            // Any exception stops the remaining reads, so fields not yet assigned keep their
            // current values.
            e.printStackTrace();
        }

    }

    /**
     * Requires readIntentExtras to have run; showHeader chooses between the coloured and the
     * transparent status bar.
     */
    public final void initViews() {
        webContainer = this.findViewById(R.id.fl_web_view_layout);
        headerLayout = this.findViewById(R.id.header_lay);
        if (showHeader) {
            initColoredStatusBar();
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            initTransparentStatusBar();
            headerLayout.setVisibility(View.GONE);
        }
        progressBar = findViewById(R.id.id_progress);
        TextView centerTextView = this.findViewById(R.id.title);
        // The view is built here with this activity so its file chooser can start activities.
        webView = new JLWebView(this, this);
        webView.setWebLoadingListener(this);
        centerTextView.setText(title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.loadUrl(url);
        LogUtils.log(tag, "loadUrl = " + url);
        // Clearing first leaves the new web view as the container's only child.
        webContainer.removeAllViews();
        webContainer.addView(webView);
    }

    /**
     * H5 Webview返回键响应
     */
    public final boolean goBackWebView() {
        // Returns true when a history step used up the back action, and false when the caller
        // should finish.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }


    /**
     * Status bar in the app's main colour with dark icons and a white navigation bar, used when
     * the header is shown.
     */
    public final void initColoredStatusBar() {
        ImmersionBar barConfig = ImmersionBar.with(this);
        barConfig.statusBarColor(R.color.mainColor);
        barConfig.fitsSystemWindows(true);
        barConfig.statusBarDarkFont(true);
        barConfig.navigationBarColor("#ffffff");
        barConfig.statusBarColor(R.color.mainColor);
        barConfig.statusBarDarkFont(true, 0.2f);
        barConfig.init();
    }


}
