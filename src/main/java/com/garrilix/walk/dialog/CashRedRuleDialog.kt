/*
 * Centered popup that shows a rules page in a JLWebView and accepts the user's confirmation only
 * after the page has loaded and a three-second countdown has run. onCreate sets the counting label
 * and builds the web view, which reports back through the WebLoadingListener overrides.
 * onPageFinished starts the countdown, which finally lets the button run confirmCallback and
 * dismiss. onDestroy detaches and destroys the web view.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.garrilix.wifi.web.JLWebView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import unnamed.NoArgFunction
import unnamed.WebLoadingListener

@SuppressLint("ViewConstructor")
class CashRedRuleDialog(
    private val activity: Activity,
    private val url: String,
    private val confirmCallback: NoArgFunction<Unit>
) : CenterPopupView(activity), WebLoadingListener {
    private var ruleContainer: FrameLayout? = null
    private var webView: JLWebView? = null
    private var countdownStarted = false

    override fun getImplLayoutId(): Int = R.layout.dialog_cash_red_rule

    override fun getPopupWidth(): Int = 0

    override fun getPopupHeight(): Int = 0

    override fun onCreate() {
        super.onCreate()
        val okBtn = findViewById<TextView>(R.id.okBtn)!!
        // The button has no click listener yet, so taps do nothing until startCountdown attaches
        // one.
        okBtn.text = "我已经知晓(3)"
        initWebView()
    }

    private fun initWebView() {
        ruleContainer = findViewById(R.id.ruleWebView)
        webView = JLWebView(activity, activity)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView?.layoutParams = layoutParams
        webView?.loadUrl(url)
        webView?.setWebLoadingListener(this)
        LogUtil2.logError("CashRedRuleDialog", "loadUrl = $url")
        // Clearing the container first ensures only this web view is left in it.
        ruleContainer?.removeAllViews()
        ruleContainer?.addView(webView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is removed from its parent before destroy() so it is no longer attached to
        // the popup's hierarchy when torn down.
        webView?.let { webView ->
            val parent: ViewParent? = webView.getParent()
            parent?.apply { (this as ViewGroup).removeView(webView) }
            webView.destroy()
        }
        webView = null
    }

    override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {

    }

    override fun onPageFinished(view: WebView?, s: String?) {
        startCountdown()
    }

    override fun onLoadFailed() {
    }

    override fun onProgressChanged(view: WebView?, i: Int) {

    }

    private fun startCountdown() {
        lifecycleScope.launch {
            // onPageFinished can fire more than once for one load, so this flag keeps a single
            // countdown running.
            if (countdownStarted) return@launch
            countdownStarted = true
            val okBtn = findViewById<TextView>(R.id.okBtn)!!
            var countdown = 3
            // Trace: the label shows 3, waits one second, then 2, then 1; after the third wait
            // countdown reaches 0 and the loop ends, about three seconds in all.
            while (true) {
                okBtn.text = "我已经知晓(${countdown})"
                delay(1000)
                if (--countdown <= 0) {
                    break
                }
            }
            okBtn.text = "我已经知晓"
            okBtn.setOnClickListener {
                confirmCallback.invoke()
                dismiss()
            }
        }
    }
}
