package com.garrilix.common.app

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import com.garrilix.AppApplication
import com.zzxy.httplibrary.DebugConfig
import java.util.concurrent.atomic.AtomicBoolean

/**
 * What the walk code has instead of AppApplication: the program's application context
 * (AppApplication.getContext()), with the app-wide switches the walk code sets. Java reaches it as
 * AppContext.instance (or INSTANCE), and as a plain Context as AppContext.context.
 */
object AppContext : ContextWrapper(AppApplication.getContext()) {

    @JvmField
    val instance: AppContext = this

    @JvmField
    val context: Context = this

    /** Set while a WeChat bind request is out. */
    @JvmField
    val bindingFlag = AtomicBoolean()

    /** Steps added to the step service's count. */
    @JvmField
    var stepOffset = 0

    /** The step count the step task starts from. */
    const val defaultStep = 0

    private var enabled = false
    private var toolEnabled = false
    private var weChatAuthRequested = false
    private var needBindAlipay = false
    private var loginPageShowing = false
    private var loading = false

    /** Set once the main screen's navigation bar has been built. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** The server's tool switch (tool mode). */
    fun setToolEnabled(enabled: Boolean) {
        toolEnabled = enabled
    }

    fun setWeChatAuthRequested(requested: Boolean) {
        weChatAuthRequested = requested
    }

    fun setNeedBindAlipay(need: Boolean) {
        needBindAlipay = need
    }

    fun setLoginPageShowing(showing: Boolean) {
        loginPageShowing = showing
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /** The server's ad switch: the wifi code reads it as AppApplication.adDisabled. */
    fun setAdEnabled(enabled: Boolean) {
        AppApplication.adDisabled = !enabled
    }

    /** The ad slots load their ads when they show, so there is nothing to refresh for the whole app. */
    fun refreshAds() {
    }

    /** The program sells no VIP, so nobody is one. */
    fun isVip(): Boolean = false

    fun isDebug(): Boolean = DebugConfig.isDebug()

    /** No OAID service runs here; the requests leave the field out when it is empty. */
    fun getOaid(): String = ""

    /** The release channel, from the manifest's UMENG_CHANNEL meta-data (as AppApplication reads it). */
    fun getChannel(): String =
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            ?.get("UMENG_CHANNEL")?.toString() ?: ""
}
