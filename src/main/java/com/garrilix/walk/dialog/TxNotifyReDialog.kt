/*
 * Shows a popup with two image buttons. Tapping sqBtnIv sends 1 to resultCallback and tapping
 * closeIv sends 0, each followed by the same inherited call.
 */
package com.garrilix.walk.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

class TxNotifyReDialog(
    context: Context,
    private val resultCallback: (Int) -> Unit,
) : CenterPopupView(context) {

    private fun onSqBtnClick(view: View) {
        resultCallback.invoke(1)
        ᨨ()
    }

    private fun onCloseClick(view: View) {
        resultCallback.invoke(0)
        ᨨ()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_tx_notify_re

    override fun ᜄ() {
        super.ᜄ()
        // The !! throws if the dialog_tx_notify_re layout lacks either id.
        findViewById<ImageView>(R.id.closeIv)!!.setOnClickListener { onCloseClick(it) }
        findViewById<ImageView>(R.id.sqBtnIv)!!.setOnClickListener { onSqBtnClick(it) }
    }
}
