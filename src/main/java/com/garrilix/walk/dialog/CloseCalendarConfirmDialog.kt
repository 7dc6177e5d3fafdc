/*
 * Centered confirmation popup wired through data binding, with an inner ClickHandler set as the
 * layout's handler: cancel only dismisses, while confirm dismisses and then runs confirmListener.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.NoArgFunction

@SuppressLint("ViewConstructor")
class CloseCalendarConfirmDialog(
    mContext: Context,
    private val confirmListener: NoArgFunction<Unit>
) : CenterPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.dialog_close_calendar_confirm
    private var binding: DialogCloseCalendarConfirmBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(getPopupImplView())
        // The layout's click expressions reach ClickHandler only through this handler variable.
        binding?.handler = ClickHandler()
    }

    //点击事件Handler
    inner class ClickHandler {
        fun onCancel() {
            dismiss()
        }

        fun onConfirm() {
            // The popup is dismissed before the listener runs, so the listener acts with the popup
            // already closing.
            dismiss()
            confirmListener.invoke()
        }
    }
}
