/*
 * Shows a web page in an X5WebView set up from intent extras. For some task types, it posts a
 * reward event once the user has stayed longer than a required number of seconds. onCreate reads
 * the extras, starts the timer and builds the views, and the activity registers itself as the web
 * view's loading listener to drive the progress bar. The back key and back icon step back in web
 * history when they can. When they cannot, and always for the close icon, the activity finishes
 * for the H5AD, Login and H5 tasks and opens HomeActivity for any other task, including a null
 * one.
 */
package com.garrilix.wifi.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseActivity;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.listener.WebLoadingListener;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

public class X5WebViewActivity extends BaseActivity implements WebLoadingListener {

	public RelativeLayout webViewLayout;
	public RelativeLayout headerLayout;
	public X5WebView webView;
	public ProgressBar progressBar;

	/**
	 * Required viewing time in seconds; 0 or less turns off the reward check for cashRed and H5AD.
	 */
	public int viewTime;
	/**
	 * Wall-clock start in milliseconds, set in onCreate before the page load begins; elapsed
	 * viewing time is measured from here.
	 */
	public long beginTime;
	/**
	 * True once the reward has been posted, or when the caller passed HasGot=true; either way it
	 * blocks any further reward post.
	 */
	public boolean hasGot;

	// 获取传递过来的数据
	public String title = "查看详情";
	public String url = "";
	public boolean isShow;
	public boolean isShowClose;
	/**
	 * Copied from the intent and passed unchanged into the GoldEvent.
	 */
	public int position;
	public String task = "";

	public String logTag = "JLX5WebViewActivity";

	// 将文件选择结果交给 WebView
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request code and result code is routed here; only the returned URI is used.
		if (webView == null) {
			return;
		}
		if (data != null && data.getData() != null) {
			webView.deliverFileResult(data.getData());
		} else {
			// When no URI came back, for example after a cancelled pick, null is still delivered,
			// so each result reaches the web view.
			webView.deliverFileResult(null);
		}
	}

	@Override
	public void onBackPressed() {
		if (!goBackWebView()) {
			if ("H5AD".equals(task) || "Login".equals(task) || "H5".equals(task)) {
				finish();
			} else {
				goToHome();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x5_wb_layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Extras must be read before initViews, which uses isShow, title and url; the timer starts
		// just before the load, so loading time counts toward viewing time.
		readIntentExtras();
		beginTime = System.currentTimeMillis();
		initViews();
		ImageView backImg = findViewById(R.id.btn_back);
		ImageView closeIv = findViewById(R.id.closeIv);
		backImg.setVisibility(View.VISIBLE);
		closeIv.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (("cashRed".equals(task) || "H5AD".equals(task)) && viewTime > 0 && !hasGot) {
					LogUtils.d(logTag, "endTime - beginTime : " + (System.currentTimeMillis() - beginTime));
					// Elapsed time must strictly exceed the limit: with viewTime 15, 15000 ms
					// gives no reward and 15001 ms does.
					if ((System.currentTimeMillis() - beginTime) > (viewTime * 1000)) {
						sendGoldEvent();
					} else if (webView == null || !webView.canGoBack()) {
						ToastUtils.show("需要观看"+viewTime+"秒钟才能获取奖励");
					}
				}
				if (!goBackWebView()) {
					if ("H5AD".equals(task) || "Login".equals(task) || "H5".equals(task)) {
						finish();
					} else {
						goToHome();
					}
				}
			}
		});
		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the back icon, the close icon skips web history and always leaves, so the
				// toast shows whenever the time is too short.
				if (("cashRed".equals(task) || "H5AD".equals(task)) && viewTime > 0 && !hasGot) {
					LogUtils.d(logTag, "endTime - beginTime : " + (System.currentTimeMillis() - beginTime));
					if ((System.currentTimeMillis() - beginTime) > (viewTime * 1000)) {
						sendGoldEvent();
					} else {
						ToastUtils.show("需要观看"+viewTime+"秒钟才能获取奖励");
					}
				}

				if ("H5AD".equals(task) || "Login".equals(task) || "H5".equals(task)) {
					finish();
				} else {
					goToHome();
				}
			}
		});
	}

	@Override
	public void onDestroy() {

		if (webView != null) {
			// The web view is destroyed and detached before the parent teardown; nulling it makes
			// the null checks in the other callbacks skip it afterwards.
			webView.destroy();
			webViewLayout.removeView(webView);
			webView = null;
		}
		super.onDestroy();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For stepRed the time check runs even when viewTime is 0, so the first back press sends
			// the event.
			if (("stepRed".equals(task) && !hasGot) || (("cashRed".equals(task) || "H5AD".equals(task)) && viewTime > 0 && !hasGot)) {
				LogUtils.d(logTag, "onKeyDown endTime - beginTime : " + (System.currentTimeMillis() - beginTime));
				if ((System.currentTimeMillis() - beginTime) > (viewTime * 1000)) {
					sendGoldEvent();
				} else if (webView == null || !webView.canGoBack()) {
					ToastUtils.show("需要观看"+viewTime+"秒钟才能获取奖励");
				}
			}
			if (!goBackWebView()) {
				if ("H5AD".equals(task) || "Login".equals(task) || "H5".equals(task)) {
					finish();
				} else {
					goToHome();
				}
			}
			// Returning true consumes the back key, so the framework's default back handling does
			// not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 功能：WebView回退
	 * 
	 * @return 是否已在 WebView 内回退
	 */
	public final boolean goBackWebView() {
		// Returns false when the web view is gone or has no history, which every caller takes as
		// the cue to leave the activity.
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			}
		}
		return false;
	}

	public final void sendGoldEvent() {
		// Posted with a 50 ms delay; the event carries the position extra from the intent. Sent once a page.
		hasGot = true;
		ThreadUtils.postDelayed(new DelayedTask() {
			@Override
			public void run() {
				LogUtils.d(logTag, "send  GoldEvent ");
				GoldEvent goldEvent = new GoldEvent(true, "ad", position, "");
				EventBus.getDefault().post(goldEvent);
			}
		}, 50);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (progressBar == null) {
			return;
		}
		// The bar is hidden at 100 rather than shown full; onPageStarted shows it again for the
		// next load, keeping its last value until the next progress callback.
		if (newProgress < 100) {
			progressBar.setProgress(newProgress);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	// 获取首页传递过来的数据
	public final void readIntentExtras() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				// A missing Title or Task extra sets the field to null, replacing its default; a
				// null task falls through to the HomeActivity branch on exit.
				title = intent.getStringExtra("Title");
				task = intent.getStringExtra("Task");
				viewTime = intent.getIntExtra("ViewTime", 0);
				hasGot = intent.getBooleanExtra("HasGot", false);
				url = intent.getStringExtra("Url");
				// Turns HTML-escaped separators back into real ones, e.g. "a=1&amp;b=2" becomes
				// "a=1&b=2". The Url extra must be present; otherwise this throws and the catch
				// skips every extra read below.
				url = url.replace("&amp;", "&");
				isShow = intent.getBooleanExtra("isShow", true);// 是否显示标题栏
				isShowClose = intent.getBooleanExtra("isShowClose", true);// 是否显示关闭按钮
				position = intent.getIntExtra("position", 0);
				LogUtils.d(logTag, "接收首页的 Title  = " + title + " mPosition = " + position + " mType = " + task);
				LogUtils.d(logTag, "接收首页的 Url  = " + url);
				EventTracker.getInstance().trackEvent(this, "count_into_webview");
				// A url containing this marker forces the header off, overriding the isShow extra.
				if(!TextUtils.isEmpty(url)&&url.contains("youhui.launcher.")){
					isShow = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens HomeActivity with a fade and finishes this screen, so it is not left beneath the home
	 * page.
	 */
	public final void goToHome(){
		startActivity(new Intent(this, HomeActivity.class));
		overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
		finish();
	}

	/**
	 * 设置白色状态栏
	 */
	public void setupWhiteStatusBar() {
		ImmersionBar.with(this)
				.statusBarColor("#ffffff")
				.fitsSystemWindows(true)
				.statusBarDarkFont(true)
				.navigationBarColor("#ffffff")
				.statusBarColor("#ffffff")
				.statusBarDarkFont(true, 0.2f)
				.init();
	}

	/**
	 * Same chain as setupWhiteStatusBar, except the status bar uses the mainColor resource.
	 */
	public final void setupMainStatusBar() {
		ImmersionBar.with(this)
				.statusBarColor(R.color.mainColor)
				.fitsSystemWindows(true)
				.statusBarDarkFont(true)
				.navigationBarColor("#ffffff")
				.statusBarColor(R.color.mainColor)
				.statusBarDarkFont(true, 0.2f)
				.init();

	}

	public final void initViews() {
		webViewLayout = findViewById(R.id.fl_web_view_layout);
		headerLayout = findViewById(R.id.header_lay);
		// The header and status bar style follow isShow: main color with the header shown, white
		// with it hidden.
		if (isShow) {
			setupMainStatusBar();
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			setupWhiteStatusBar();
			headerLayout.setVisibility(View.GONE);
		}
		progressBar = findViewById(R.id.id_progress);
		TextView titleText = findViewById(R.id.title);
		// The activity is passed both to the constructor and as the loading listener, so page and
		// progress callbacks come back here.
		webView = new X5WebView(this, this);
		titleText.setText(title);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(lp);
		webView.setWebLoadingListener(this);
		webView.loadUrl(url);

		LogUtils.d(logTag, "loadUrl = " + url);
		// Clearing the container first leaves this web view as its only child.
		webViewLayout.removeAllViews();
		webViewLayout.addView(webView);
	}
}
