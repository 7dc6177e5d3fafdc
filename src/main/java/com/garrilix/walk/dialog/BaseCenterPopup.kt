/*
 * Base for centered popups that gives subclasses two ad helpers: playing a reward video through
 * RewardVideoHelper, and filling a banner container unless the user is a VIP. Its ᓉ override also
 * drops any EventBus registration the popup made before the superclass runs.
 */
package com.garrilix.walk.dialog

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.wifi.msdk.AdConfig
import com.garrilix.wifi.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppContext
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.RewardVideoParam
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.NoArgFunction
import unnamed.RewardVideoHelper

abstract class BaseCenterPopup(
    private val activity: Activity,
    private val callback: NoArgFunction<Unit>? = null
) : CenterPopupView(activity) {
    fun showRewardVideo(param: RewardVideoParam) {
        RewardVideoHelper.play(activity, param)
    }

    fun showBottomAd(ad_container_rl: FrameLayout?, param: BottomADParam) {
        if (AppContext.isVip()) {
            ad_container_rl?.gone()
            return
        }
        // The AdPresenter is built before the null check on the container runs, so a null
        // container returns only after it is created.
        AdPresenter(activity, AdConfig.getDetectPosId(), 1).showBanner(ad_container_rl ?: return, activity)
    }

    override fun ᓉ() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.ᓉ()
    }

}
