/*
 * Fetches coin data for a given type through QdRequest and publishes the result to coinLiveData
 * for observers to read.
 */
package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.WithdrawCoinBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.QdRequest

open class WithdrawCoinViewModel : BaseViewModel() {

    val coinLiveData = MutableLiveData<WithdrawCoinBean>()

    fun loadCoin(type: String) {
        QdRequest().requestByKeywordPaged(type, object : QdRequest.ResultCallback<WithdrawCoinBean> {
            override fun onSuccess(bean: WithdrawCoinBean?, code: Int, msg: String?) {
                // A null bean is still posted, replacing any earlier value.
                coinLiveData.value = bean
            }
            override fun onError(isNetError: Boolean, code: Int, msg: String?) { }
        })
    }
}
