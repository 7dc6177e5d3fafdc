/*
 * Drives an extra-withdraw screen. loadExtraVideoInfo publishes the first video-withdraw entry and
 * its remaining count. A continue event for a finished video posts a refresh request and then
 * reloads that info. requestWithdraw maps withdraw-result codes onto the shared txInfo before
 * taking the ad or direct path. Two CountDownTimers feed unlockLiveData and countdownLiveData, and
 * clear cancels both.
 */
package com.garrilix.walk.home.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.TxInfoBean
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.bean.EwjlBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.WithdrawExtraVideoInfo
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.LoginEventCodes
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.gson.Gson
import unnamed.QdRequest
import unnamed.RewardVideoHelper

class WithdrawExtraViewModel : WithdrawBaseViewModel() {

    val ewjlLiveData = MutableLiveData<EwjlBean>()
    val remainNumLiveData = MutableLiveData<Int>()
    val unlockLiveData = MutableLiveData<Boolean>()
    val countdownLiveData = MutableLiveData<Int>()
    private val continueLiveData = MutableLiveData<Boolean>()
    private var unlockTimer: CountDownTimer? = null
    private var countdownTimer: CountDownTimer? = null

    /**
     * requestWithdraw's result handler updates this object, not the bean passed in; while it is
     * null those updates are skipped.
     */
    var txInfo: TxInfoBean? = null

    fun getCountdownTimer(): CountDownTimer? = countdownTimer

    private fun requestRefresh() {
        Log.e("xiaoming","请求刷新进度")

        QdRequest().postDefaultTypeTwo(object :
            QdRequest.ResultCallback<Any> {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                // 刷新进度成功后，重新获取视频提现信息
                loadExtraVideoInfo("1")
            }

            override fun onError(isNetError: Boolean, code: Int, msg: String?) {
            }

        })

    }
    override fun clear() {
        super.clear()
        unlockTimer?.cancel()
        countdownTimer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(continueEvent: ContinueEvent?) {
        // This is set for every event, whatever its code; only VIDEO_END also triggers the
        // refresh.
        continueLiveData.value = true
        if (continueEvent?.code == LoginEventCodes.VIDEO_END) {
            // 当看视频结束后刷新进度
            Log.e("xiaoming","视频结束00000000")
            requestRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkipEvent(adSkipEvent: AdSkipEvent?) {
    }

    fun loadExtraVideoInfo(type: String) {
        QdRequest().requestByKeyword(type, object : QdRequest.ResultCallback<Any?> {
            override fun onSuccess(body: Any?, code: Int, msg: String?) {
                // The untyped body is round-tripped through JSON so Gson can rebuild it as
                // WithdrawExtraVideoInfo; a null result or an empty data list leaves both LiveData
                // values untouched.
                val info = Gson().fromJson(Gson().toJson(body), WithdrawExtraVideoInfo::class.java)
                info?.let { item ->
                    item.data?.takeIf { it.isNotEmpty() }?.let { list ->
                        val first = list[0]
                        // A missing remain_num is published as 0.
                        remainNumLiveData.value = first.remain_num ?: 0
                        ewjlLiveData.value = first
                    }
                }
            }
            override fun onError(isNetError: Boolean, code: Int, msg: String?) { }
        })
    }

    fun startUnlockTimer(activeTime: Int) {
        // activeTime is in seconds, so 5 becomes 5000 ms; only onFinish posts, so observers see
        // true once at the end.
        unlockTimer = object : CountDownTimer(activeTime * 1000L, 1000) {
            override fun onTick(l: Long) {}
            override fun onFinish() { unlockLiveData.value = true }
        }.also { it.start() }
    }

    /** 发起提现，并根据提现回调的 code 更新 txInfo 状态 */
    fun requestWithdraw(
        it: android.app.Activity,
        txInfoBean: TxInfoBean,
        type: Int
    ) {
        Log.e("xiaoming","txInfoBean.user_money:${txInfoBean.userMoney}")
        Log.e("xiaoming","txInfoBean.money:${txInfoBean.money}")

        // Codes 5 and 6 change txInfo only when type is 1, 7 and 8 apply for any type, and all
        // other codes are ignored.
        observeWithdrawResult({ code, _ ->
            when (code) {
                5 -> {
                    // 广告完成，更新本地 txInfo 状态
                    if (type == 1) {
                        txInfo?.setAdFinished(true)
                    }
                }
                6 -> {
                    // 领取成功，更新本地 txInfo 状态
                    if (type == 1) {
                        txInfo?.setRewardClaimed(true)
                    }
                }
                7 -> {
                    txInfo?.setCanWithdraw(false)
                }

                8 -> {
                    txInfo?.setNeedAd(false)
                }
            }
        })

        // Type 0 takes the ad path; any other value withdraws directly.
        if (type == 0)
            withdrawByAd(txInfoBean)
        else
            withdrawDirect(txInfoBean)
    }

    fun startCountdown(cdTime: Int) {
        // Cancelling first keeps a single active countdown, so a repeated call restarts it instead
        // of leaving two timers that both post.
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(cdTime * 1000L, 1000) {
            override fun onTick(l: Long) {
                // Whole seconds are truncated, so 9500 ms left shows as 9.
                countdownLiveData.value = (l / 1000).toInt()
            }
            // -1 marks completion, distinct from any remaining-seconds value.
            override fun onFinish() { countdownLiveData.value = -1 }
        }.also { it.start() }
    }

    fun showRewardAd(activity: android.app.Activity, adType: Int) {
        // adType is passed as the reward video position.
        RewardVideoHelper.play(activity, RewardVideoParam().apply { position = adType })
    }
}
