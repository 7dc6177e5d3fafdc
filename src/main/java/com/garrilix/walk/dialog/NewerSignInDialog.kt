package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.model.SignInModel
import com.lxj.xpopup.core.CenterPopupView
import org.greenrobot.eventbus.EventBus
import unnamed.ResultCallback
import unnamed.UidManager

/**
 * The new user's sign-in popup: tapping the sign-in card signs in for the day on the server and tells the gold
 * it gave; a refusal (already signed in today) is told and the popup stays. signInMode 1 marks a sign-in with a
 * video (the label on the card). The close mark closes it.
 */
@SuppressLint("ViewConstructor")
class NewerSignInDialog(
    context: Context,
    private val signInMode: Int
) : CenterPopupView(context) {

    private var binding: DialogNewerSignInBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_newer_sign_in

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(getPopupImplView())
        binding?.setSignInMode(signInMode)
        binding?.setListener(ActionListener())
    }

    inner class ActionListener {
        fun onCloseClick() {
            dismiss()
        }

        fun onContainerClick() {
            SignInModel(object : ResultCallback<SignRewardBean> {
                override fun onSuccess(result: SignRewardBean?, code: Int) {
                    ToastHelper.showToast("签到成功，获得${result?.gold ?: 0}金币")
                    EventBus.getDefault().post(GoldUpdateEvent())
                    dismiss()
                }

                override fun onFail(msg: String?, code: Int) {
                    ToastHelper.showToast(msg ?: "签到失败，请重试")
                }
            }).requestSignIn(UidManager.getInstance().loadUid(), signInMode.toString())
        }
    }
}
