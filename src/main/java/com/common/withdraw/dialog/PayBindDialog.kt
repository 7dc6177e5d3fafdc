/*
 * Shows a centred popup saying the withdrawal account for a pay type is not bound yet, with the
 * icon and texts chosen from payType. payType 2 selects the Alipay icon and label, and any other
 * value selects the WeChat ones. The confirm button reports payType through callback. The cancel
 * button runs the optional onConfirm. Both buttons then dismiss the popup.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppContext
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback
import unnamed.DeviceUtil
import unnamed.NoArgFunction

/**
 * 提现账号未绑定提示
 */
@SuppressLint("ViewConstructor")
class PayBindDialog constructor(
    activity: Activity,
    private val payType: Int,
    private val callback: ClickCallback<Int>,
    private val onConfirm: NoArgFunction<Unit>? = null
) : CenterPopupView(activity) {
    /**
     * Caps the popup width at the full screen width in pixels.
     */
    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPx(AppContext.context)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        Ἲ.apply {
            // If bind yields null, the whole block is skipped, so no text is set and neither
            // button gets a listener.
            DataBindingUtil.bind<DialogWithdrawBindPayBinding>(this)?.apply {
                ivIcon.apply {
                    setImageResource(if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
                }
                tvTitle.text = (if (payType == 2) "支付宝" else "微信") + "打款失败"
                tvContent.text = "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"

                btnCancel.setOnClickListener {
                    onConfirm?.invoke()
                    dismiss()
                }
                btnConfirm.setOnClickListener {
                    callback(payType)
                    dismiss()
                }
            }
        }


    }


}
