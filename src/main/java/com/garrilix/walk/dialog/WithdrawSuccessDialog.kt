package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * Tells that a withdrawal has been paid and how much; its button closes it and reports 0 to the callback.
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessDialog(
    activity: Activity,
    private val money: String,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_success

    override fun onCreate() {
        super.onCreate()
        val view = getPopupImplView()
        view.findViewById<TextView>(R.id.moneyTv)?.text = context.getString(R.string.stepview_withdraw_money, money)
        view.findViewById<TextView>(R.id.okTv)?.setOnClickListener {
            dismiss()
            callback(0)
        }
    }

    companion object {
        /** type and payType are the withdrawal's kind and pay channel as the caller knows them. */
        @JvmStatic
        fun show(activity: Activity, money: String, type: Int, payType: Int, callback: (Int) -> Unit) {
            XPopup.Builder(activity).asCustom(WithdrawSuccessDialog(activity, money, callback)).show()
        }
    }
}
