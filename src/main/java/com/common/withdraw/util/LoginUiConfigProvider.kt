/*
 * Builds the one-tap verification screen for the quick-login library as a centred dialog. Its size
 * comes from the screen in dp, and its body is cut into equal bands that place each element. The
 * dialog height, minus the navigation bar, is split into ten bands. Each vertical offset is a
 * multiple of one band plus a fixed gap, so the phone number, slogan, login button and the "other
 * phone" link keep their order on any screen size. Two extra text views are attached to the
 * builder. The caller's listener goes only on the link, and the returned config is applied by the
 * caller.
 */
package com.common.withdraw.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

/**
 * Holds no state: every call creates new views and a new config, so no view is shared between two
 * configs.
 */
object LoginUiConfigProvider {
    /**
     * Reads the screen size on each call, so the dialog follows the display metrics of the given
     * context; the listener is attached only to the link view.
     */
    fun buildUiConfig(context: Context, listener: LoginUiHelper.CustomViewListener): UnifyUiConfig {
        // getScreenWidth and getScreenHeight return dp, not pixels, so dialogWidth and
        // dialogHeight are in dp too; a 400 x 800 dp screen gives a 320 x 480 dialog.
        val dialogWidth = (getScreenWidth(context) * 0.8).toInt() //80%宽
        val dialogHeight = (getScreenHeight(context) * 0.6).toInt() //60%高
        // Subtracts the same 48 passed to setNavigationHeight, then splits the rest into ten bands
        // with integer division: (480 - 48) / 10 = 43.2, truncated to 43.
        val eachViewHeight = (dialogHeight - 48) / 10

        //1、自定义文本
        val tipsTextView = TextView(context)
        tipsTextView.text = "为了保证您的资金安全性，现为您做如下手机真实性验证，以确保安全。如号码存在问题，请选择其他手机号验证"
        // Extra line spacing is converted from dp to pixels because setLineSpacing takes its added
        // spacing in pixels.
        tipsTextView.setLineSpacing(3f.dpToPx(context).toFloat(), 1f)
        tipsTextView.setTextColor(Color.parseColor("#666666"))
        tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val urlParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        // LayoutParams margins are in pixels, hence each dp value is converted; the tips are inset
        // 15 dp on both sides and 5 dp from the top, with no bottom margin.
        urlParams.setMargins(15f.dpToPx(context), 5f.dpToPx(context), 15f.dpToPx(context), 0)
        urlParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tipsTextView.layoutParams = urlParams

        // Second custom view, styled as a link; it is the only view that gets the caller's
        // listener.
        val logReg = TextView(context)
        logReg.text = "其他手机认证"
        logReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        logReg.setTextColor(Color.parseColor("#3882FF"))
        var logRegParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Puts the link six bands plus 25 below the top, so with a 43 dp band it sits at 283 dp.
        // Only this margin is converted to pixels; the offsets chained into the builder stay raw
        // integers.
        logRegParams.setMargins(0, (eachViewHeight * 6 + 25).toFloat().dpToPx(context), 0, 0)
        logRegParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        logReg.layoutParams = logRegParams
        //自定义UI构建完毕后，最后构建libraryBuilder并设置构建的UI对象
        val builder = UnifyUiConfig.Builder()
            .setStatusBarColor(Color.parseColor("#ffffff"))//沉浸式状态栏颜色
            .setStatusBarDarkColor(true)//自动适配深色模式为浅色
            .setNavigationHeight(48)//导航栏高度
            .setNavTitleSize(19)//导航栏标题字体大小
            .setNavigationTitle("温馨提示")//导航标题
            .setNavigationIcon("yidun_dialog_close")//导航栏图片
            .setNavigationIconGravity(Gravity.RIGHT)//导航栏图标靠右
            .setNavigationTitleColor(Color.parseColor("#333333"))//导航标题颜色
            .setNavTitleBold(false)//标题是否粗体
            .setNavigationIconMargin(16)//设置导航栏图片右边距
            .setHideLogo(true)//设置隐藏logo
            .setMaskNumberColor(Color.parseColor("#333333"))//设置手机号码字体颜色
            .setMaskNumberSize(26)//设置手机号码字体大小
            .setMaskNumberTypeface(Typeface.SERIF)//设置字体
            .setMaskNumberTopYOffset(eachViewHeight * 2 + 25)//设置字体的上边距
            .setSloganSize(12)//设置标语字体大小
            .setSloganColor(Color.parseColor("#999999"))//设置标语字体颜色
            .setSloganTopYOffset(eachViewHeight * 3 + 35)//设置标语字体的上边距
            .setLoginBtnText("一键认证")
            .setLoginBtnTextColor(Color.WHITE)
            .setLoginBtnBackgroundRes("yidun_dialog_auth_bt")//设置登录按钮的图片
            .setLoginBtnWidth(200)//设置登录按钮宽度
            .setLoginBtnHeight(42)//设置登录按钮高度
            .setLoginBtnTextSize(15)//设置登录按钮字体大小
            .setLoginBtnTopYOffset(eachViewHeight * 4 + 35)//设置登录按钮的上边距
            //设置隐私条款信息
            .setPrivacyTextStart("我已阅读并同意")
            .setProtocolText("《用户协议》")//协议1
            .setProtocolLink("https://app.example/xieyi/sdyonghu/index.html?id=33")//协议1链接
            .setProtocol2Text("《隐私政策》")//协议2
            .setProtocol2Link("https://app.example/xieyi/yinsi/index.html?id=33")//协议2链接
            .setPrivacyTextEnd("")
            .setPrivacyTextColor(Color.parseColor("#999999"))//隐私条款头字体色
            .setPrivacyProtocolColor(Color.parseColor("#3882FF"))//隐私条款url色
            .setPrivacySize(13)//隐私条款字体大小
            .setPrivacyBottomYOffset(24) //隐私条款距离下方的偏移
            .setPrivacyMarginLeft(30)
            .setPrivacyMarginRight(30)
            //              自定义隐私条款字体控制
            .setPrivacyTextMarginLeft(3)//距离复选框的间距
            .setPrivacyTextGravityCenter(true)//隐私条款与复选框的位置是否居中
            .setPrivacyTextLayoutGravity(Gravity.CENTER)//隐私条款相对于父容器的位置
            //              自定义复选框
            .setPrivacyCheckBoxWidth(20)
            .setPrivacyCheckBoxHeight(20)
            .setCheckBoxGravity(Gravity.TOP)//复选框在隐私条款中的位置
            .setPrivacyState(false)
            .setHidePrivacySmh(false)//是否隐藏隐私条款书名号（《）
            .setCheckedImageName("yidun_dialog_check_cus")
            .setUnCheckedImageName("yidun_dialog_uncheck_cus")
            .setProtocolPageNavTitle("移动服务及隐私协议", "联通服务及隐私协议", "电信服务及隐私协议")
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
            .setDialogMode(true, dialogWidth, dialogHeight, 0, 0, false)
            .setProtocolDialogMode(true)
            .setBackgroundImage("yidun_dialog_bg")
            .setProtocolBackgroundImage("yidun_dialog_bg")
            .setActivityTranslateAnimation("yd_dialog_fade_in", "yd_dialog_fade_out")
            .addCustomView(tipsTextView, "tipsTv", 0, null)
            .addCustomView(logReg, "other_btn", 0, listener)

        // The tips view is added without a listener and the link with the caller's one, so only a
        // tap on the link reaches the caller. With a 43 band the offsets above come to 111 for the
        // number, 164 for the slogan and 207 for the button, all above the link at 283.
        return builder.build(context)

    }
}
