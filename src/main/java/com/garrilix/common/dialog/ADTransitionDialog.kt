package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.garrilix.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import unnamed.NoArgFunction

/**
 * The short popup shown before a reward ad ("sending your reward"): it shows its message for a moment,
 * closes and then runs the callback (which plays the ad).
 */
@SuppressLint("ViewConstructor")
class ADTransitionDialog(
    context: Context,
    private val message: String?,
    private val callback: NoArgFunction<Unit>
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_ad_transition

    override fun onCreate() {
        super.onCreate()
        if (!message.isNullOrEmpty()) {
            getPopupImplView().findViewById<TextView>(R.id.messageTv)?.text = message
        }
        postDelayed({
            dismiss()
            callback.invoke()
        }, SHOW_MILLIS)
    }

    companion object {
        private const val SHOW_MILLIS = 1000L

        @JvmStatic
        @JvmOverloads
        fun show(activity: Activity, message: String? = "", callback: NoArgFunction<Unit>) {
            XPopup.Builder(activity).asCustom(ADTransitionDialog(activity, message, callback)).show()
        }
    }
}
