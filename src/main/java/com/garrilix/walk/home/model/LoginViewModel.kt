package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.walk.WithdrawResult
import unnamed.AppConfigLoader
import unnamed.ResultCallback
import unnamed.UidManager

/**
 * The target withdrawal (the config's rta_money) to the Alipay account just signed in with.
 * withdrawResult gets the amount paid, or null when the server refused.
 */
class LoginViewModel : ViewModel() {

    val withdrawResult = MutableLiveData<TargetWithdrawResultBean?>()

    fun withdraw() {
        val money = AppConfigLoader.cachedConfig?.rta_money ?: ""
        WithdrawModel(object : ResultCallback<WithdrawResult> {
            override fun onSuccess(result: WithdrawResult?, code: Int) {
                withdrawResult.postValue(TargetWithdrawResultBean(money))
            }

            override fun onFail(msg: String?, code: Int) {
                withdrawResult.postValue(null)
            }
        }).submitWithdraw(UidManager.getInstance().loadUid(), money, "", "rta", "0", "1")
    }
}
