/*
 * Shows a popup that offers a fixed withdrawal amount read from the cached app config. The
 * withdraw button goes through an Alipay login first when isIs_show_zfb_sign_in is set, and
 * otherwise calls LoginViewModel.withdraw directly. The result comes back through the observed
 * withdrawResult. On success it marks the config, calls withdrawResultListener with the amount and
 * shows a toast.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppContext
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AlipayLoginPresenter
import unnamed.AppConfigLoader
import unnamed.ClickThrottle
import unnamed.DeviceUtil
import unnamed.ThirdPartyLoginListener
import unnamed.UmengUtil
import unnamed.createDarkPopup

@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val activity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit,
) : CenterPopupView(activity), ThirdPartyLoginListener {

    private var binding: DialogTargetWithdrawBinding? = null

    private var withdrawHelper: AlipayLoginPresenter? = null

    /**
     * Results that arrive after the activity is destroyed are dropped. A null result counts as a
     * failed payout, and a missing money value is reported as 0.00.
     */
    private fun onWithdrawResult(data: TargetWithdrawResultBean?) {
        if (activity.isDestroyed) {
            return
        }
        if (data != null) {
            UmengUtil.getInstance().reportEvent(AppContext.context, "1yuanpopup-withdraw-success")
            // This flag is set on the shared cached config, so other code that reads it sees that
            // the withdrawal has happened.
            AppConfigLoader.cachedConfig.isRta_is_tx = true
            withdrawResultListener.invoke(data.money ?: "0.00")
            ToastHelper.showToast("支付宝成功打款${data.money ?: "0.00"}元", true)
            ᨨ()
        } else {
            ToastHelper.showMessage("支付宝打款失败，请重试")
        }
    }

    private fun observeViewModel() {
        // The popup is the lifecycle owner here, so the observer lives only as long as the popup
        // does.
        viewModel.withdrawResult.observe(this) {
            onWithdrawResult(it)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_target_withdraw

    override fun ᗡ() {
        super.ᗡ()
        // Reports the 1yuanpopup-show event after the superclass step runs.
        UmengUtil.getInstance().reportEvent(AppContext.context, "1yuanpopup-show")
    }

    override fun ᜄ() {
        super.ᜄ()
        binding = DataBindingUtil.bind(popupImplView)
        // The presenter gets this popup as its callback, so the login outcome comes back through
        // onAlipaySuccess or onAlipayFail.
        withdrawHelper = AlipayLoginPresenter(activity, this)
        binding?.apply {
            clickHandler = ClickHandler()
            val moneyText = "${AppConfigLoader.cachedConfig?.rta_money ?: "0.00"}元"
            // Only the final 元 gets the 27dp size, so for a rta_money of 1.00 the text is "1.00元"
            // and the span covers only index 4 to 5.
            tvMoney.text = SpannableString(moneyText).apply {
                setSpan(
                    AbsoluteSizeSpan(27, true),
                    moneyText.length - 1,
                    moneyText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val btnScale = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            btnWithdraw.animation = btnScale
        }

        observeViewModel()
    }

    override fun onAlipaySuccess() {
        if (activity.isDestroyed) {
            return
        }
        UmengUtil.getInstance()
            .reportEvent(AppContext.context, "1yuanpopup-alipay-success")
        // Clears the sign-in flag so that later withdraw clicks skip the login and withdraw
        // directly.
        AppConfigLoader.cachedConfig.isIs_show_zfb_sign_in = false
        ToastHelper.showMessage("绑定支付宝成功")
        viewModel.withdraw()
    }

    override fun onAlipayFail(reason: String?) {
        if (activity.isDestroyed) {
            return
        }
        ToastHelper.showMessage("未授权成功，提现失败")
    }

    inner class ClickHandler {
        fun onCloseClick() {
            UmengUtil.getInstance().reportEvent(AppContext.context, "1yuanpopup-close")
            ᨨ()
            closeListener.invoke()
        }

        fun onWithdrawClick() {
            // Repeated taps within the throttle window are ignored, so a single tap cannot start
            // two logins or withdrawals.
            if (!ClickThrottle.canClick()) {
                return
            }
            UmengUtil.getInstance().reportEvent(AppContext.context, "1yuanpopup-withdraw")
            val config = AppConfigLoader.cachedConfig
            if (config?.isIs_show_zfb_sign_in == true) {
                // The withdrawal then continues from onAlipaySuccess once the login succeeds.
                withdrawHelper?.login()
            } else {
                viewModel.withdraw()
            }
        }
    }

    /** Each dialog has its own LoginViewModel, so a new dialog does not hear an earlier dialog's result. */
    private val viewModel by lazy { LoginViewModel() }

    companion object {

        @JvmStatic
        fun show(
            mActivity: Activity,
            withdrawResultListener: (String) -> Unit,
            closeListener: () -> Unit,
        ) {
            // Passes the screen height and then the screen width to the builder before attaching
            // the popup view to it.
            val builder = createDarkPopup(mActivity)
            builder.ⱘ(DeviceUtil.getScreenHeightPx(mActivity))
            builder.ᣎ(DeviceUtil.getScreenWidthPx(mActivity))
            val view = TargetWithdrawDialog(
                mActivity,
                { withdrawResultListener(it) },
                { closeListener() }
            )
            builder.ᝑ(view)
            view.ᇸ()
        }
    }
}
