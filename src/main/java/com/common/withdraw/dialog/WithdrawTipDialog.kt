/*
 * Shows a full-height, dimmed popup telling the user a withdrawal cannot go ahead. tipType 0 means
 * the red-packet balance is too low, and any other value means today's fast-withdrawal count is
 * used up. Both buttons dismiss the popup and report 0 through callback, so the receiver cannot
 * tell them apart.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppContext
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback
import unnamed.DeviceUtil

/**
 * 提现提示弹窗
 */
@SuppressLint("ViewConstructor")
class WithdrawTipDialog constructor(
    activity: Activity,
    private val tipType: Int,
    private val callback: ClickCallback<Int>
) :
    CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_tip
    }

    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPx(AppContext.context)
    }

    /**
     * Makes the content view 100 pixels taller than the screen, using the same sizing as the
     * success popup.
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
            // Dims the area behind the popup to 0.7. The attributes are written back so the window
            // applies the change.
            window?.attributes!!.apply {
                dimAmount = 0.7f
                window?.attributes = this
            }
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        Ἲ.apply {
            DataBindingUtil.bind<DialogWithdrawTipBinding>(this)?.apply {
                // Title and content use the same test, so any tipType other than 0, for example 1
                // or -1, gives both count-exhausted texts.
                tvTitle.text = if (tipType == 0) "账户红包余额不足" else "可提现次数不足"
                tvContent.text =
                    if (tipType == 0) "赚更多红包再来提现吧~" else "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
                btnClose.setOnClickListener {
                    dismiss()
                    callback.invoke(0)
                }
                btnConfirm.setOnClickListener {
                    dismiss()
                    callback.invoke(0)

                }
            }
        }

    }


}
