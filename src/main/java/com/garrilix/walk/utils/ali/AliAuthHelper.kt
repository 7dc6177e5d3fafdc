/*
 * Runs the Alipay authorization flow and reports the outcome through callbacks. It fails fast when
 * Alipay is unavailable or no auth info is given. Otherwise it runs AuthTask.authV2 in a
 * coroutine, then switches to the main thread to clear the loading flag and either build an
 * AuthEvent from the parsed result or call failBack.
 */
package com.garrilix.walk.utils.ali

import android.app.Activity
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.garrilix.common.app.AppContext
import com.garrilix.common.event.AuthEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AuthUtils

object AliAuthHelper {

    fun authV2(
        activity: Activity,
        authInfo: String?,
        successBack: (AuthEvent) -> Unit,
        failBack: () -> Unit
    ) {
        if (!AuthUtils.isAlipayAvailable(activity)) {
            failBack.invoke()
            return
        }

        val hasAuthCode = !authInfo.isNullOrEmpty()
        if (!hasAuthCode) {
            failBack.invoke()
            return
        }

        GlobalScope.launch {
            AppContext.setLoading(true)
            val authTask = AuthTask(activity)
            // authV2 blocks until the Alipay flow returns, which is why it runs inside the
            // coroutine rather than on the caller's thread.
            val resultMap = authTask.authV2(authInfo, true)
            withContext(Dispatchers.Main) {
                AppContext.setLoading(false)
                val authResult = com.garrilix.walk.utils.ali.AuthResult(resultMap, true)
                // Both the status and the code must match; any other pair goes to failBack.
                if (authResult.resultStatus == "9000" &&
                    authResult.resultCode == "200"
                ) {
                    val authEvent = AuthEvent().also {
                        it.userId = authResult.user_id
                        it.alipayOpenId = authResult.alipayOpenId
                        it.authCode = authResult.authCode
                    }
                    successBack.invoke(authEvent)
                    Log.d("payV2", "authInfo = $authResult")
                } else {
                    failBack.invoke()
                    Log.d("payV2", "authInfo = ${authResult.resultStatus}")
                }
            }
        }
    }
}
