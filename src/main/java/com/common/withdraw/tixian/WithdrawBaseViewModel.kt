package com.common.withdraw.tixian

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import unnamed.QdRequest
import unnamed.UidManager
import java.lang.ref.WeakReference

/**
 * The withdraw flow behind BaseWithdrawDialogFragment. A withdrawal (TxInfoBean) goes through its steps, each
 * told to the screen by one of the events: the video first (withdrawByAd: verifyEvent, then continueWithdraw), the
 * notice (withdrawCheckEvent), the captcha video (verifyEvent, then continueAfterVerify), the phone check
 * (permissionEvent, then permissionGranted: NetEase one-pass through YiDunAuthUtil, checked by the server), then
 * the server's withdrawal. An account the server finds unbound opens the pay-bind step (payBindEvent); no gold
 * opens the tip dialog; a success is told by withdrawLiveData and successEvent. The result codes heard through
 * observeWithdrawResult: 5 the video was watched, 6 paid, 7 refused, 8 no video needed.
 */
open class WithdrawBaseViewModel : ViewModel() {

    /** The answer of the server's withdrawal: the withdrawal, once paid. */
    val withdrawLiveData = MutableLiveData<TxInfoBean>()

    private val payBind = MutableLiveData<Int>()
    private val withdrawCheck = MutableLiveData<Boolean>()
    private val permission = MutableLiveData<Boolean>()
    private val empty = MutableLiveData<Boolean>()
    private val verify = MutableLiveData<Boolean>()
    private val success = MutableLiveData<WithdrawResult>()

    private var activityRef: WeakReference<Activity>? = null
    private var current: TxInfoBean? = null
    /** What the video of verifyEvent leads to: 0 the withdrawal (withdrawByAd), 1 the captcha passed. */
    private var status = -1
    private var captchaPassed = false
    private var phoneVerified = false
    private var loading = false
    private var resultObserver: ((Int, String?) -> Unit)? = null

    fun payBindEvent(): LiveData<Int> = payBind

    fun withdrawCheckEvent(): LiveData<Boolean> = withdrawCheck

    fun permissionEvent(): LiveData<Boolean> = permission

    fun emptyEvent(): LiveData<Boolean> = empty

    fun verifyEvent(): LiveData<Boolean> = verify

    fun successEvent(): LiveData<WithdrawResult> = success

    fun currentData(): TxInfoBean? = current

    fun continueStatus(): Int = status

    /** The screen's activity, for the dialogs and the phone check; view models with subscribers start hearing. */
    fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        // EventBus refuses a class without @Subscribe methods: such a view model has nothing to hear.
        if (!EventBus.getDefault().isRegistered(this)) {
            runCatching { EventBus.getDefault().register(this) }
        }
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /** The listener of the result codes of the withdrawals started from now on. */
    fun observeWithdrawResult(observer: (Int, String?) -> Unit) {
        resultObserver = observer
    }

    /** A withdrawal that plays a video first. */
    fun withdrawByAd(info: TxInfoBean) {
        start(info)
        status = 0
        verify.value = true
    }

    fun withdrawDirect(info: TxInfoBean) {
        start(info)
        notifyResult(8, null)
        withdrawCheck.value = true
    }

    /** The video of withdrawByAd has ended. */
    fun continueWithdraw(data: TxInfoBean?) {
        status = -1
        notifyResult(5, null)
        withdrawCheck.value = true
    }

    /** The captcha video has ended. */
    fun continueAfterVerify(data: TxInfoBean?) {
        status = -1
        captchaPassed = true
        withdraw()
    }

    /** The next step of the current withdrawal: the captcha video, the phone check, or the server. */
    fun withdraw() {
        val info = current ?: return
        if (info.isVerifyCaptcha && !captchaPassed) {
            status = 1
            verify.value = true
        } else if (info.isVerifyPhone && !phoneVerified) {
            permission.value = true
        } else {
            submit(info)
        }
    }

    fun permissionGranted() {
        verifyPhone()
    }

    /** The Alipay step of the pay-bind dialog: the phone check, then the withdrawal again. */
    fun bindPhone() {
        verifyPhone()
    }

    /** The WeChat step of the pay-bind dialog: another pay type is chosen, and the withdrawal goes again. */
    fun bindLogin() {
        val activity = activityRef?.get() ?: return
        val info = current ?: return
        XPopup.Builder(activity).asCustom(WithdrawSelectPayTypeDialog(activity, info.money.toDouble()) { payType ->
            // 0 is cancel; 2 is Alipay, 1 WeChat (the server's pay_type "2").
            if (payType != 0) {
                info.type = if (payType == 2) "1" else "2"
                withdraw()
            }
        }).show()
    }

    /**
     * 1 when the success notice is this view model's (WithdrawSuccessNewDialog, shown here), 0 when the screen
     * shows its own (it listens to withdrawLiveData).
     */
    fun successDialogType(): Int {
        val activity = activityRef?.get() ?: return 0
        val info = current ?: return 0
        if (withdrawLiveData.hasObservers()) return 0
        XPopup.Builder(activity).asCustom(
            WithdrawSuccessNewDialog(activity, if (info.type == "2") 1 else 2, "提现成功", info.taskText ?: "",
                { }, info.money)
        ).show()
        return 1
    }

    open fun clear() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        clear()
    }

    private fun start(info: TxInfoBean) {
        current = info
        captchaPassed = false
    }

    /** NetEase one-pass check of the phone's number; the server checks its token. */
    private fun verifyPhone() {
        val activity = activityRef?.get() ?: return
        val util = YiDunAuthUtil.getInstance()
        util.initQuickLogin(activity) { }
        util.requestToken { token, accessCode ->
            if (token.isEmpty()) {
                refuse("本机号码校验失败，请稍后再试")
                return@requestToken
            }
            QdRequest().requestByThreeKeys(UidManager.getInstance().loadUid(), token, accessCode,
                object : QdRequest.ResultCallback<Any?> {
                    override fun onSuccess(body: Any?, code: Int, msg: String?) {
                        phoneVerified = (body as? Map<*, *>)?.get("result") == true
                        if (phoneVerified) withdraw() else refuse("本机号码校验失败，请稍后再试")
                    }

                    override fun onError(isBusiness: Boolean, code: Int, msg: String?) {
                        refuse(msg)
                    }
                })
        }
    }

    private fun submit(info: TxInfoBean) {
        loading = true
        QdRequest().postSixFields(UidManager.getInstance().loadUid(), info.money.toString(), info.withdrawId,
            "", "0", info.type, object : QdRequest.ResultCallback<Any?> {
                override fun onSuccess(body: Any?, code: Int, msg: String?) {
                    loading = false
                    notifyResult(6, msg)
                    withdrawLiveData.value = info
                    success.value = WithdrawResult()
                }

                override fun onError(isBusiness: Boolean, code: Int, msg: String?) {
                    loading = false
                    when (code) {
                        // The pay-bind dialog's pay type: 2 Alipay, else WeChat.
                        STATUS_NO_ACCOUNT -> payBind.value = if (info.type == "2") 1 else 2
                        STATUS_NO_GOLD -> showTip(0)
                        else -> ToastHelper.showToast(msg)
                    }
                    notifyResult(7, msg)
                }
            })
    }

    private fun refuse(msg: String?) {
        ToastHelper.showToast(msg)
        notifyResult(7, msg)
    }

    private fun showTip(tipType: Int) {
        val activity = activityRef?.get() ?: return
        XPopup.Builder(activity).asCustom(WithdrawTipDialog(activity, tipType) { }).show()
    }

    private fun notifyResult(code: Int, msg: String?) {
        resultObserver?.invoke(code, msg)
    }

    companion object {
        /** The server's refusals: no account bound for the pay type, not enough gold. */
        const val STATUS_NO_ACCOUNT = 305
        const val STATUS_NO_GOLD = 306
    }
}
