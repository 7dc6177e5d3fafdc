/*
 * Home-screen withdrawal popup that sends a withdraw request through an activity-scoped
 * LoginViewModel, first requiring an Alipay binding and, when showAdHint is set, a reward video. A
 * click passes from the bound WithdrawController to withdraw, which either starts the Alipay
 * login, shows an ad transition leading to a reward video, or calls vm.withdraw. A matching
 * ContinueEvent from EventBus or a login success calls withdraw again. withdrawResult, observed
 * from onCreate, hands the money to resultCallback and dismisses.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.app.AppContext
import com.garrilix.wifi.bean.AppConfigBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.LoginEventCodes
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayLoginPresenter
import unnamed.AppConfigLoader
import unnamed.NoArgFunction
import unnamed.ThirdPartyLoginListener
import unnamed.UmengUtil

@SuppressLint("ViewConstructor")
class HomeRtaWithdrawDialog(
    private val activity2: Activity,
    private val showAdHint: Boolean,
    private val resultCallback: (String) -> Unit,
    private val closeCallback: NoArgFunction<Unit>
) : BaseCenterPopup(activity2, null), ThirdPartyLoginListener {
    /**
     * Scoped to the activity, so this view model is shared with anything else in it; the cast
     * throws unless the activity is a FragmentActivity.
     */
    private val vm: LoginViewModel by lazy {
        ViewModelProvider(activity2 as androidx.fragment.app.FragmentActivity).get(
            LoginViewModel::class.java
        )
    }
    private val controller: WithdrawController by lazy {
        WithdrawController(this@HomeRtaWithdrawDialog)
    }
    private var binding: DialogHomeRtaWithdrawBinding? = null
    private var bindHelper: AlipayLoginPresenter? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_home_rta_withdraw

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(getPopupImplView())
        bindHelper = AlipayLoginPresenter(activity2, this)
        binding?.let { binding ->
            binding.listener = controller
            if (showAdHint) {
                binding.adHintTv.visible()
            } else {
                // invisible rather than gone keeps the hint's space in the layout.
                binding.adHintTv.invisible()
            }
            val btnScale = AnimationUtils.loadAnimation(activity2, R.anim.btn_scale_anim)
            binding.clBtn.animation = btnScale
            val bind = AppConfigLoader.cachedConfig
            // A missing cached config counts as already bound, so the label falls back to the
            // plain accept text.
            if (bind != null && !bind.isBind_zfb) {
                binding.actionTv.setText("立即提现至支付宝")
            } else {
                binding.actionTv.setText("开心收下")
            }
        }
        observeResult()
        UmengUtil.getInstance().reportEvent(AppContext, "cashpopup-show")
    }

    inner class WithdrawController(private val dialog: HomeRtaWithdrawDialog) {
        fun onCloseClick() {
            UmengUtil.getInstance().reportEvent(AppContext, "cashpopup-close-click")
            dialog.dismiss()
            dialog.closeCallback.invoke()
        }

        fun onWithdrawClick() {
            val config: AppConfigBean? = AppConfigLoader.cachedConfig
            if (config != null && !config.isBind_zfb) {
                UmengUtil.getInstance().reportEvent(AppContext, "cashpopup-ljlq-click")
            } else {
                UmengUtil.getInstance().reportEvent(AppContext, "cashpopup-kxsx-click")
            }
            dialog.withdraw(false)
        }
    }


    /**
     * Steps run in order: an unbound Alipay account starts login; otherwise, with showAdHint set
     * and no ad watched yet, an ad transition plays a reward video; only then does vm.withdraw
     * run. Example: showAdHint true and bound, a click calls withdraw(false), the video finishes,
     * a HOME_SIGN_IN ContinueEvent calls withdraw(true), and vm.withdraw runs.
     */
    private fun withdraw(isAd: Boolean) {
        val bind = AppConfigLoader.cachedConfig
        if (bind != null && !bind.isBind_zfb) {
            AppContext.setNeedBindAlipay(true)
            // onLoginSuccess later calls withdraw again after marking the account bound.
            bindHelper?.login()
            return
        }
        if (showAdHint && !isAd) {
            ADTransitionDialog.show(activity2) {
                requestRewardVideo()
            }
            return
        }
        vm.withdraw()
    }

    private fun observeResult() {
        // The popup is the lifecycle owner, so updates stop once it is destroyed.
        vm.withdrawResult.observe(this) {
            onWithdrawResult(it)
        }
    }

    private fun onWithdrawResult(it: TargetWithdrawResultBean?) {
        if (activity2.isDestroyed) return
        UmengUtil.getInstance().reportEvent(AppContext, "cashpopup-withdraw-success")
        // A null result is passed on as an empty string.
        resultCallback.invoke(it?.money ?: "")
        dismiss()
    }

    private fun requestRewardVideo() {
        // Registration happens only once; onDestroy and the base ᓉ override both unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showRewardVideo(RewardVideoParam().apply {
            taskId = ""
            did = ""
            position = LoginEventCodes.HOME_SIGN_IN
            type = 5000
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerHomeSignInEvent(event: ContinueEvent?) {
        // Events for other positions are ignored, so only the reward video requested here
        // continues the withdrawal.
        if (event == null || event.code != LoginEventCodes.HOME_SIGN_IN) return
        withdraw(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onLoginSuccess() {
        if (activity2.isDestroyed) return
        UmengUtil.getInstance().reportEvent(AppContext, "cashpopup-alipay-success")
        ToastHelper.showToast("绑定支付宝成功")
        // Updating the cached flag lets the following withdraw call skip the binding step.
        AppConfigLoader.cachedConfig?.setBind_zfb(true)
        withdraw(false)
    }

    override fun onLoginFailed(msg: String?) {
        if (activity2.isDestroyed) return
        // On failure the popup stays open and nothing is withdrawn; the user can tap again.
        ToastHelper.showToast("支付宝绑定不成功，打款失败")
    }
}
