package com.garrilix.walk.dialog

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.BottomAdPresenter
import com.garrilix.common.app.AppContext
import com.garrilix.common.bean.BottomADParam
import com.garrilix.wifi.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.GoldRewardCallback
import unnamed.NoArgFunction

/**
 * Base for center popups that can play a reward video or a bottom banner ad. The optional callback
 * runs only when the video reports an error.
 */
abstract class BaseCenterPopup(
    private val activity: Activity,
    private val callback: NoArgFunction<Unit>? = null
) : CenterPopupView(activity) {
    private var adPresenter: AdPresenter? = null

    fun showRewardVideo(param: RewardVideoParam) {
        // Covers calls made before onCreate has created the presenter.
        if (adPresenter == null) {
            adPresenter = AdPresenter.create(activity)
        }
        val isVideo: Int = param.showType
        adPresenter?.init(param.position, param.taskId, param.did)
        // Success is ignored here. On error, the optional callback runs and the popup closes.
        adPresenter?.setCallback(object : GoldRewardCallback {
            override fun onSuccess(bean: GoldBean?, taskId: String?) {
            }

            override fun onError(s: String?) {
                callback?.invoke()
                dismiss()
            }
        })
        if (param.isForceShow) {
            adPresenter?.setForceShow(true)
        } else {
            adPresenter?.setForceShow(false)
        }
        // A non-zero showType selects showVideo and is passed on as its second argument. Zero
        // falls back to showAd.
        if (isVideo != 0) {
            adPresenter?.showVideo(param.type, isVideo, activity)
        } else {
            adPresenter?.showAd(param.type, activity)
        }
    }

    fun showBottomAd(ad_container_rl: FrameLayout?, param: BottomADParam) {
        // VIP users get no bottom ad: the container is hidden and no presenter is touched.
        if (AppContext.isVip()) {
            ad_container_rl?.gone()
            return
        }
        val presenter = BottomAdPresenter.getInstance(activity)
        presenter.setParams(param.isDialog, param.module_type, param.did)
        presenter.show(activity, ad_container_rl)
    }

    override fun ᓉ() {
        // Subclasses register lazily, so only registered instances are unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.ᓉ()
    }

    override fun onCreate() {
        super.onCreate()
        // Replaces any presenter already created by showRewardVideo.
        adPresenter = AdPresenter.create(activity)
    }

}
