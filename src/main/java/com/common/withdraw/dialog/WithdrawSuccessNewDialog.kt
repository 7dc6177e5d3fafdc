/*
 * Shows a full-height, dimmed, centred popup announcing a completed withdrawal with the amount, a
 * pay-type icon, a title and an HTML subtitle. The constructor values are kept in private fields
 * that onCreate reads once to fill the bound layout. The close button reports 0 and the detail
 * button reports 1 through callback, each after dismissing.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppContext
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback
import unnamed.DeviceUtil

/**
 * 提现成功弹窗
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog constructor(activity: Activity, payType: Int, title: String, subtitle: String, callback: ClickCallback<Int>, money: Float) : CenterPopupView(activity) {
    private var payType: Int = payType
    private var title: String = title
    private var subtitle: String = subtitle
    private var callback: ClickCallback<Int> = callback
    private var money = money

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_new
    }

    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPx(AppContext.context)
    }

    /**
     * Makes the content view 100 pixels taller than the screen, so on a 2340-pixel-high screen it
     * becomes 2440. The params are assigned back so the view picks up the new height.
     */
    override fun ጕ() {
        super.ጕ()
        popupContentView.layoutParams.apply {
            val screenHeight = DeviceUtil.getScreenHeightPx(AppContext.context)
            height = screenHeight + 100
            popupContentView.layoutParams = this
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        //设置dialog背景变暗
        dialog?.apply {
            // Sets a 70 percent dim behind the popup and writes the attributes back through the
            // window setter so they take effect. FLAG_DIM_BEHIND is what makes the dim amount
            // apply.
            window?.attributes!!.apply {
                dimAmount = 0.7f
                window?.attributes = this
            }
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        Ἲ.apply {
            DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(this)?.apply {
                Log.e("xiaoming","moneyTv:${tvMoney}")
                tvMoney.text = "+${money}"
                // payType 2 puts the Alipay success icon at the start of the text, and any other
                // value puts the WeChat icon there. The zeros leave the other three sides without
                // a drawable.
                tvPayType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (payType == 2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx,
                    0,
                    0,
                    0
                )
                // subtitle is inserted into HTML, so any markup in it is rendered, and the <br>
                // puts it on its own line under the fixed sentence.
                val html = Html.fromHtml("收到一个新的提现任务<br>$subtitle")
                tvSubtitle.text = html
                tvTitle.text = title
                btnClose.setOnClickListener {
                    dismiss()
                    callback(0)
                }
                btnDetail.setOnClickListener {
                    dismiss()
                    callback.invoke(1)
                }
            }
        }

    }


}
