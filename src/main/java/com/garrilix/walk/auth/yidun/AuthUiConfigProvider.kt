/*
 * Builds the dialog-style look of the quick-login page by sizing the dialog from the screen's dp
 * dimensions and deriving a vertical step from it. The masked number, slogan, login button and a
 * custom button are placed at multiples of that step. Two plain TextViews are created, laid out
 * with RelativeLayout params and passed to the builder as custom views. Only the button gets the
 * caller's listener, so its clicks reach the caller while the tips text only displays. The context
 * supplies density, screen size and the final build.
 */
package com.garrilix.walk.auth.yidun

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

object AuthUiConfigProvider {

    fun createUiConfig(
        context: Context,
        listener: LoginUiHelper.CustomViewListener
    ): UnifyUiConfig {

        // Dialog height comes from 80% of the screen width and width from 60% of the screen
        // height, both in dp; a 360×640 dp screen gives 288 and 384.
        val dropHeight: Int = (getScreenWidthDp(context) * 0.8).toInt()
        val dropWidth: Int = (getScreenHeightDp(context) * 0.6).toInt()
        // Vertical step that spaces the widgets, using integer division that truncates: a width of
        // 384 gives (384 - 48) / 10 = 33.
        val dropDuration: Int = (dropWidth - 48) / 10

        //custom view
        val mTvTips = TextView(context)

        mTvTips.text = "为了保证您的资金安全性，现为您做如下手机真实性验证，以确保安全。如号码存在问题，请选择其他手机号验证"
        // Adds 3 dp of extra space between lines and keeps the normal line-height multiplier of 1.
        mTvTips.setLineSpacing(dpToPx(3f, context).toFloat(), 1f)
        mTvTips.setTextColor(Color.parseColor("#666666"))
        mTvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val rlLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // 15 dp side margins keep the wrapped tips text off the dialog edges, and there is no
        // bottom margin.
        rlLp.setMargins(
            dpToPx(15f, context),
            dpToPx(5f, context),
            dpToPx(15f, context),
            0
        )
        rlLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mTvTips.layoutParams = rlLp

        //custom view
        val mBtOther = TextView(context)

        mBtOther.text = "其他手机认证"
        mBtOther.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        mBtOther.setTextColor(Color.parseColor("#3882FF"))
        val btLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The top margin is six steps plus 25 in dp, converted to pixels; a step of 33 gives 223
        // dp, below the login button's offset of 167.
        btLp.setMargins(0, dpToPx((dropDuration * 6 + 25).toFloat(), context), 0, 0)
        btLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBtOther.layoutParams = btLp

        // The masked number, slogan and login button sit at 25 + 2, 35 + 3 and 35 + 4 steps, so a
        // step of 33 gives 91, 134 and 167. The privacy checkbox starts unchecked. The dialog mode
        // receives dropHeight first, then dropWidth. The tips view is added with a null listener,
        // and the button is added with the caller's listener.
        return UnifyUiConfig.Builder()
            .setStatusBarColor(Color.parseColor("#ffffff"))
            .setStatusBarDarkColor(true)
            .setNavigationHeight(48)
            .setNavTitleSize(19)
            .setNavigationTitle("温馨提示")
            .setNavigationIcon("yidun_dialog_close")
            .setNavigationIconGravity(Gravity.RIGHT)
            .setNavigationTitleColor(Color.parseColor("#333333"))
            .setNavTitleBold(false)
            .setNavigationIconMargin(16)
            .setHideLogo(true)
            .setMaskNumberColor(Color.parseColor("#333333"))
            .setMaskNumberSize(26)
            .setMaskNumberTypeface(Typeface.SERIF)
            .setMaskNumberTopYOffset(25 + dropDuration * 2)
            .setSloganSize(12)
            .setSloganColor(Color.parseColor("#999999"))
            .setSloganTopYOffset(35 + dropDuration * 3)
            .setLoginBtnText("一键认证")
            .setLoginBtnTextColor(Color.WHITE)
            .setLoginBtnBackgroundRes("yidun_dialog_auth_bt")
            .setLoginBtnWidth(200)
            .setLoginBtnHeight(42)
            .setLoginBtnTextSize(15)
            .setLoginBtnTopYOffset(35 + dropDuration * 4)
            .setPrivacyTextStart("我已阅读并同意")
            .setProtocolText("《用户协议》")
            .setProtocolLink("https://app.example/xieyi/sdyonghu/index.html?id=33")
            .setProtocol2Text("《隐私政策》")
            .setProtocol2Link("https://app.example/xieyi/yinsi/index.html?id=33")
            .setPrivacyTextEnd("")
            .setPrivacyTextColor(Color.parseColor("#999999"))
            .setPrivacyProtocolColor(Color.parseColor("#3882FF"))
            .setPrivacySize(13)
            .setPrivacyBottomYOffset(24)
            .setPrivacyMarginLeft(30)
            .setPrivacyMarginRight(30)
            .setPrivacyTextMarginLeft(3)
            .setPrivacyTextGravityCenter(true)
            .setPrivacyTextLayoutGravity(Gravity.CENTER)
            .setPrivacyCheckBoxWidth(20)
            .setPrivacyCheckBoxHeight(20)
            .setCheckBoxGravity(Gravity.TOP)
            .setPrivacyState(false)
            .setHidePrivacySmh(false)
            .setCheckedImageName("yidun_dialog_check_cus")
            .setUnCheckedImageName("yidun_dialog_uncheck_cus")
            .setProtocolPageNavTitle(
                "移动服务及隐私协议",
                "联通服务及隐私协议",
                "电信服务及隐私协议"
            )
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
            .setDialogMode(true, dropHeight, dropWidth, 0, 0, false)
            .setProtocolDialogMode(true)
            .setBackgroundImage("yidun_dialog_bg")
            .setProtocolBackgroundImage("yidun_dialog_bg")
            .setActivityTranslateAnimation(
                "yd_dialog_fade_in",
                "yd_dialog_fade_out"
            )
            .addCustomView(mTvTips, "tipsTv", 0, null)
            .addCustomView(mBtOther, "other_btn", 0, listener)
            .build(context)
    }
}
