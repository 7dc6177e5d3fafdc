/*
 * Drives one-tap phone verification through a single shared instance. initQuickLogin sets up the
 * quick-login library, installs the dialog UI and starts prefetching the number; a successful
 * prefetch sets a flag. requestToken reads that flag to decide between asking for a token and
 * failing at once. initQuickLogin must run first, and because prefetch is asynchronous, a
 * requestToken call made before it succeeds takes the failure path. Results reach the caller as a
 * token and an access code, and two empty strings mean failure.
 */
package com.common.withdraw.util

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.garrilix.common.YiDunConfig
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.netease.nis.quicklogin.utils.LoginUiHelper
import unnamed.LogUtil2

class YiDunAuthUtil private constructor() {
    private val tag = YiDunAuthUtil::class.java.simpleName
    private var quickLogin: QuickLogin? = null
    /**
     * Set only when prefetch succeeds and never cleared in this class, so after one success every
     * later requestToken goes to onePass.
     */
    private var mPreGotPhone = false
    private val callback: (String, String) -> Unit = { _, _ -> }
    
    /**
     * 初始化一键登录
     */
    fun initQuickLogin(activity: Activity, callback: () -> Unit) {
        quickLogin = QuickLogin.getInstance()
        quickLogin?.init(activity, YiDunConfig.businessId.trim())
        quickLogin?.apply {
            val uiConfig = LoginUiConfigProvider.buildUiConfig(activity,
                LoginUiHelper.CustomViewListener { context, view ->
                    quickLogin?.quitActivity()
                    // A tap on the "other phone" link closes the login screen first, then hands
                    // control back through the callback given to init.
                    callback.invoke()
                })
            setUnifyUiConfig(uiConfig)
        }
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                LogUtil2.logDebug(tag, "预取号失败")
                Log.d("一键登录预取号失败", "$YDToken  $msg")
            }

            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                LogUtil2.logDebug(tag, "预取号成功")
                Log.d("一键登录预取号成功", "")
                mPreGotPhone = true
            }
        })
    }
    
    /**
     * 请求token
     */
    fun requestToken(callback: (String, String) -> Unit) {
        // Without a prefetched number, the screen is closed and the caller gets two empty strings
        // right away.
        if (mPreGotPhone) {
            quickLogin?.onePass(object : QuickLoginTokenListener {
                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    LogUtil2.logDebug(tag, "onGetTokenSuccess")
                    quickLogin?.quitActivity()
                    Log.d("一键登录成功", "")
                    // An empty token or access code is reported the same way as an error: two
                    // empty strings.
                    if (TextUtils.isEmpty(YDToken) || TextUtils.isEmpty(accessCode)) {
                        callback("", "")
                    } else {
                        callback(YDToken, accessCode)
                    }
                }

                override fun onGetTokenError(YDToken: String, msg: String) {
                    LogUtil2.logDebug(tag, "onGetTokenError YDToken==$YDToken,msg==$msg")
                    Log.d("一键登录失败", "$YDToken  $msg")
                    quickLogin?.quitActivity()
                    callback("", "")
                }

                // Cancelling does not invoke the callback, so the caller hears nothing on this
                // path.
                override fun onCancelGetToken() {
                    Log.d("一键登录取消", "")
                }
            })
        } else {
            quickLogin?.quitActivity()
            callback("", "")
        }
    }
    
    companion object {
        private var INSTANCE: YiDunAuthUtil? = null
        
        /**
         * Synchronized so that concurrent first calls still create only one instance.
         */
        @Synchronized
        fun getInstance(): YiDunAuthUtil {
            if (INSTANCE == null) {
                INSTANCE = YiDunAuthUtil()
            }
            return INSTANCE!!
        }
    }
}
