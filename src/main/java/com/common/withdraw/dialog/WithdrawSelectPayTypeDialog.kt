/*
 * Lets the user pick WeChat (payType 1) or Alipay (payType 2) in a centred popup and reports the
 * choice through callback. payType starts at 2. Each option button sets payType and swaps the
 * selected state and check-mark visibility of the two rows, so exactly one row looks chosen after
 * any tap. Confirm dismisses and passes the current choice, while cancel dismisses and passes 0,
 * so the receiver can tell a cancel from a choice.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback

/**
 * 提现选择支付类型
 */
@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog constructor(
    activity: Activity,
    amount: Double,
    private val callback: ClickCallback<Int>
) :
    CenterPopupView(activity) {
    /**
     * Current choice, read only when confirm is tapped; it stays 2 until the WeChat button is
     * tapped.
     */
    var payType = 2

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("xiaoming", "onDestroy---")
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("xiaoming", "onDismiss---")
    }

    override fun onCreate() {
        super.onCreate()
        Ἲ.apply {
            DataBindingUtil.bind<DialogWithdrawSelectPayTypeBinding>(this)?.apply {

                btnCancel.setOnClickListener {
                    dismiss()
                    callback.invoke(0)
                }
                // After these four lines the Alipay row is selected, the WeChat row is not, and
                // the Alipay check is shown, which matches the starting payType of 2.
                btnWechat.isSelected = true
                btnAlipay.isSelected = true
                btnWechat.isSelected = false
                ivAlipayCheck.visibility = View.VISIBLE

                btnWechat.setOnClickListener {
                    payType = 1
                    btnWechat.isSelected = true
                    btnAlipay.isSelected = false
                    ivWechatCheck.visibility = View.VISIBLE
                    ivAlipayCheck.visibility = View.GONE
                }
                btnAlipay.setOnClickListener {
                    payType = 2
                    btnAlipay.isSelected = true
                    btnWechat.isSelected = false
                    ivAlipayCheck.visibility = View.VISIBLE
                    ivWechatCheck.visibility = View.GONE
                }
                // Any payType other than 2 is reported as 1. In both branches the popup is
                // dismissed before the callback runs.
                btnConfirm.setOnClickListener {
                    if (payType == 2) {
                        dismiss()
                        callback.invoke(2)
                    } else {
                        dismiss()
                        callback.invoke(1)
                    }
                }
            }
        }


    }

    fun setChecked(boolean: Boolean){
    }

}
