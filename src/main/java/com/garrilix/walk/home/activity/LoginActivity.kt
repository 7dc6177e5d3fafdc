/*
 * Shows a login screen with Alipay and WeChat sign-in and a skip button, then sends the user to
 * HomeActivity. Click handlers start the presenters, and results come back through the
 * LoginCallback and ThirdPartyLoginListener methods. WeChat's auth code arrives separately as a
 * BindWXEvent over EventBus and is handed to fetchAccessToken. Navigation happens at once only
 * while isResumed is true; otherwise a callback sets alipayLoginPending or jumpPending, and
 * onResume makes the jump. The EventBus registration made in initView is undone in onDestroy.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.AnimationUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.common.app.AppContext
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.LoginEventCodes
import com.garrilix.common.helper.ToastHelper
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.walk.R
import com.garrilix.wifi.main.activity.HomeActivity
import com.garrilix.walk.databinding.ActivityLoginBinding
import com.garrilix.walk.home.model.LoginViewModel
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayLoginPresenter
import unnamed.AppConfigLoader
import unnamed.BindWxPresenter
import unnamed.LoginCallback
import unnamed.MmkvHelper
import unnamed.StatusBarHelper
import unnamed.StatusBarUtil
import unnamed.ThirdPartyLoginListener
import unnamed.UmengUtil
import unnamed.setOnClick

@Route(path = "/b_walk_feed/LoginActivity")
class LoginActivity : BaseDbActivity<LoginViewModel, ActivityLoginBinding>(), LoginCallback, ThirdPartyLoginListener {

    /**
     * Both presenters are created in initView and stay null until then, so every use goes through
     * a safe call.
     */
    private var wechatPresenter: BindWxPresenter? = null
    private var alipayPresenter: AlipayLoginPresenter? = null
    // Navigation to home is deferred until the activity is resumed
    private var alipayLoginPending = false
    /**
     * Set true only in onResume and false in onPause and onStop, so callbacks that arrive while
     * the screen is hidden defer navigation instead of starting it.
     */
    private var isResumed = false
    /**
     * Set by the withdrawal observer and consumed by onResume.
     */
    private var jumpPending = false

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        jumpPending = false
        alipayLoginPending = false
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initStatusBar()
        initClickListeners()
        initMoneyBadge()

        wechatPresenter = BindWxPresenter(this, this)
        alipayPresenter = AlipayLoginPresenter(this, this)
    }

    override fun createObserver() {
        // Emits after mViewModel.withdraw() is called from onAlipayLoginSuccess. A null result
        // skips the report, flag and toast but still leads to the home jump; a null money shows as
        // "0.00".
        mViewModel.withdrawResult.observe(this) { result ->
            if (isDestroyed) return@observe

            result?.let {
                UmengUtil.getInstance().reportEvent(AppContext, "loginpage-withdraw-success")
                // With this flag true, the withdrawal condition in onAlipayLoginSuccess is false
                // on later logins, so withdraw is not requested again.
                AppConfigLoader.cachedConfig.isRta_is_tx = true
                ToastHelper.show("支付宝成功打款" + (it.money ?: "0.00") + "元", false)
            }
            jumpPending = true
            if (isResumed) {
                goToHome()
                jumpPending = false
            }
        }
    }

    private fun initStatusBar() {
        StatusBarHelper.instance.applyStatusBarHeight(mDatabind.flStatusBar, StatusBarUtil.getStatusBarHeight(this))
    }

    private fun initClickListeners() {
        mDatabind.dctvAlipayLogin.setOnClick {
            // Clears any jump left from an earlier attempt before starting a new login.
            alipayLoginPending = false
            AppContext.setLoginPageShowing(true)
            UmengUtil.getInstance().reportEvent(AppContext, "loginpage-alipay-click")
            alipayPresenter?.login()
        }
        mDatabind.sclWechatLogin.setOnClick {
            alipayLoginPending = false
            AppContext.setLoginPageShowing(true)
            UmengUtil.getInstance().reportEvent(AppContext, "loginpage-wechat-click")
            // The position string tags the request; onBindWXEvent only accepts events whose
            // position matches it.
            wechatPresenter?.sendAuthRequest(LoginEventCodes.WECHAT_BIND_POSITION.toString())
        }
        mDatabind.tvBtnJump.setOnClick {
            UmengUtil.getInstance().reportEvent(AppContext, "loginpage-skip-click")
            goToHome()
        }
    }

    private fun goToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        overridePendingTransition(0, 0)
        // Finishing removes the login screen from the back stack, so Back from home does not
        // return here.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        // Events are dropped after destruction, before the presenter exists, or when the auth code
        // is null or empty.
        if (isDestroyed || wechatPresenter == null || event == null || TextUtils.isEmpty(event.code)) return
        if (TextUtils.equals(event.position, "" + LoginEventCodes.WECHAT_BIND_POSITION)) {
            wechatPresenter?.fetchAccessToken(event.code)
        }
    }

    override fun onDestroy() {
        AppContext.setLoginPageShowing(false)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The Alipay flag is checked first; if both flags are set, only that branch runs and
        // jumpPending stays set, which does no harm because goToHome finishes the activity.
        if (alipayLoginPending) {
            alipayLoginPending = false
            goToHome()
        } else if (jumpPending) {
            jumpPending = false
            goToHome()
        }
        // These lines still run after goToHome, because finish does not return early.
        MmkvHelper.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        AppContext.setLoginPageShowing(true)
        UmengUtil.getInstance().reportEvent(AppContext, "loginpage-show")
        // The WeChat option is revealed 3000 ms after a resume in which it is still GONE.
        if (mDatabind.gpWechatLogin.visibility == View.GONE) {
            mDatabind.root.postDelayed({
                mDatabind.gpWechatLogin.visible()
            }, 3000L)
        }
    }

    override fun onWechatLoginSuccess(data: WechatBean?) {
        if (isDestroyed) return
        ToastHelper.showToast("微信登录成功")
        UmengUtil.getInstance().reportEvent(AppContext, "loginpage-wechat-success")
        // The WeChat path reuses the Alipay pending flag for its deferred jump.
        alipayLoginPending = true
        if (isResumed) {
            goToHome()
            alipayLoginPending = false
        }
    }

    override fun onWechatLoginFailed(msg: String?) {
        if (isDestroyed) return
        alipayLoginPending = false
        // A failed login clears the login-page flag that the click handler set.
        AppContext.setLoginPageShowing(false)
        ToastHelper.showToast("微信登录失败")
    }

    override fun onAlipayLoginSuccess() {
        if (isDestroyed) return
        AppConfigLoader.cachedConfig.isIs_show_zfb_sign_in = false
        ToastHelper.showToast("支付宝登录成功")
        // The withdrawal runs only when the user is an RTA target, has not withdrawn yet and the
        // switch is on; navigation then waits for withdrawResult. Any other combination jumps
        // home, or defers the jump until the next resume.
        if (AppConfigLoader.cachedConfig.isIs_rta_target && !AppConfigLoader.cachedConfig.isRta_is_tx && AppConfigLoader.cachedConfig.isZfb_rta_switch) {
            jumpPending = false
            mViewModel.withdraw()
        } else {
            alipayLoginPending = true
            if (isResumed) {
                goToHome()
                alipayLoginPending = false
            }
        }
        UmengUtil.getInstance().reportEvent(AppContext, "loginpage-alipay-success")
    }

    override fun onAlipayLoginFailed(msg: String?) {
        if (isDestroyed) return
        alipayLoginPending = false
        AppContext.setLoginPageShowing(false)
        ToastHelper.showToast("支付宝登录失败")
    }

    private fun initMoneyBadge() {
        // Falls back to "0.00" when the config, user data or text is null, and turns a bare "0"
        // into "0.00".
        val raw = AppConfigLoader.cachedConfig?.userData?.new_money_text ?: "0.00"
        val value = if (TextUtils.equals(raw, "0")) "0.00" else raw
        val spannable = SpannableString("${value}元")
        val length = spannable.length
        // Resizes only the last character, the currency unit, to 20 dp; for "1.50元" the length is
        // 5, so the span covers index 4 to 5.
        spannable.setSpan(AbsoluteSizeSpan(20, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDatabind.moneyText.text = spannable
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_login_badge)
        mDatabind.badgeImage.animation = animation
    }
}
