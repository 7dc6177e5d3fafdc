/*
 * Wraps the quick-login SDK in one shared instance. initQuickLogin must run first to install the
 * UI config and start prefetching the number, and startLogin opens one-pass login only if that
 * prefetch has already succeeded. On success callback receives the token and access code. On an
 * error, a missing prefetch or a tap on the custom button it receives two empty strings, and a
 * cancel reports nothing.
 */
package com.garrilix.walk.auth.yidun

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.garrilix.common.YiDunConfig
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import unnamed.LogUtil2

class YiDunAuthUtil private constructor() {

    private var quickLogin: QuickLogin? = null
    /**
     * Set only by the prefetch success callback and never reset, so it gates startLogin.
     */
    private var prefetchSucceeded: Boolean = false
    private val tag: String = YiDunAuthUtil::class.java.simpleName
    var callback: (String, String) -> Unit = { _, _ -> }

    fun initQuickLogin(activity: Activity) {
        quickLogin = QuickLogin.getInstance()

        quickLogin?.init(activity, YiDunConfig.businessId)

        // The "other phone" button closes the login page and reports an empty result
        quickLogin?.setUnifyUiConfig(AuthUiConfigProvider.createUiConfig(activity) { _, _ ->
            quickLogin?.quitActivity()
            callback.invoke("", "")
        })

        // Prefetch is asynchronous, so a startLogin call made before success arrives takes the
        // empty-result path.
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                LogUtil2.logDebug(tag, "预取号失败")
                Log.d("一键登录预取号失败", "$YDToken  $msg")
            }

            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                LogUtil2.logDebug(tag, "预取号成功")
                Log.d("一键登录预取号成功", "")
                prefetchSucceeded = true
            }
        })
    }


    fun startLogin() {
        if (prefetchSucceeded) {
            quickLogin?.onePass(
                object : QuickLoginTokenListener {
                    override fun onCancelGetToken() {
                        Log.d("一键登录取消", "")
                    }

                    override fun onGetTokenError(YDToken: String, msg: String) {
                        LogUtil2.logDebug(
                            tag, "onGetTokenError YDToken==$YDToken,msg==$msg"
                        )

                        Log.d("一键登录失败", "$YDToken  $msg")

                        quickLogin?.quitActivity()
                        callback.invoke("", "")
                    }

                    override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                        LogUtil2.logDebug(
                            tag, "onGetTokenSuccess"
                        )
                        quickLogin?.quitActivity()

                        Log.d("一键登录成功", "")

                        // Both values must be non-empty to count as success; otherwise the caller
                        // gets the same empty pair as an error.
                        if (!TextUtils.isEmpty(YDToken) && !TextUtils.isEmpty(accessCode)) {
                            callback.invoke(YDToken, accessCode)
                        } else {
                            callback.invoke("", "")
                        }
                    }
                }
            )
        } else {
            // Also reached when initQuickLogin was never called: quickLogin is then null, the quit
            // is skipped and only the empty result is reported.
            quickLogin?.quitActivity()
            callback.invoke("", "")
        }
    }

    companion object {
        @get:JvmName("lazyInstance")
        private var instance: YiDunAuthUtil? = null
            get() {
                // Creates the instance on first read. Reads happen only through the synchronized
                // getInstance, so a single instance is made and the !! there cannot fail.
                if (field == null) {
                    field = YiDunAuthUtil()
                }
                return field
            }

        @Synchronized
        fun getInstance(): YiDunAuthUtil {
            return instance!!
        }
    }
}
