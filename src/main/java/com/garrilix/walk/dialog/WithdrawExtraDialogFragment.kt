/*
 * Shows a dialog with one progress row per required video toward an extra withdrawal, plays reward
 * ads to advance it, and submits the withdrawal once every required video is finished. initView
 * dims the window, builds the list, handles the close-button unlock and loads a bottom banner;
 * initData requests the video info from the view model; createObserver routes five LiveData
 * streams back into the UI. Each ewjlLiveData value rebuilds the list and submit button in
 * refreshProgress, whose needNum and finishNum fields also decide what the coin button does. A
 * withdrawLiveData value shows a confirmation dialog and dismisses this fragment, and onDetach
 * posts a home refresh event and clears the view model.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.withdraw.tixian.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.TxInfoBean as WithdrawInfo
import com.garrilix.common.app.AppContext
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.EwjlBean
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.wifi.bean.RefreshHomeEvent
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.wifi.view.CustomDialog
import com.garrilix.common.event.LoginEventCodes
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import com.garrilix.wifi.msdk.AdConfig
import com.garrilix.wifi.msdk.presenter.AdPresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigLoader
import unnamed.UmengUtil

class WithdrawExtraDialogFragment : BaseWithdrawDialogFragment<WithdrawExtraViewModel, DialogWithdrawExtraBinding>() {
    
    companion object {
        private var fragmentTag = "WithdrawFragment"
        /**
         * Holds the fragment from the latest newInstance call; onDetach clears it only when the
         * detaching fragment is that same object, so an older fragment detaching never drops a
         * newer one.
         */
        private var instance: WithdrawExtraDialogFragment? = null

        @JvmStatic
        fun newInstance(): WithdrawExtraDialogFragment {
            // Each call replaces the stored instance, so calling showDialog on an earlier fragment
            // shows this newer one instead.
            instance = WithdrawExtraDialogFragment()
            return instance!!
        }
    }

    private val progressList = mutableListOf<WithdrawExtraProgressBean>()
    private var adapter: WithdrawExtraItemAdapter? = null
    /**
     * Copied from the latest ewjlLiveData value in refreshProgress, defaulting to 0, and compared
     * in onCoinButtonClick and scrollToCurrent.
     */
    private var needNum = 0
    private var finishNum = 0
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Looked up through the binding root on every access; the non-null assertion throws if the
     * layout has no view with that id.
     */
    private val recycler: RecyclerView get() = mDatabind.root.findViewById<RecyclerView>(R.id.recycler)!!
    /**
     * A Kotlin property named viewModel would get a JVM getter named getViewModel, the same
     * signature as the inherited method it calls, so the getter is renamed to avoid that clash.
     */
    @get:JvmName("extraViewModel") private val viewModel: WithdrawExtraViewModel get() = getViewModel()

    override fun layoutId(): Int = R.layout.dialog_withdraw_extra

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewModel.attachActivity(requireActivity())

        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            // The non-null assertion throws if the dialog has no window attributes at this point.
            attributes!!.dimAmount = 0.7f
            dialog?.window?.attributes = attributes
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        initRecyclerView()

        // A value of zero or less shows the close button at once; a positive value starts the
        // unlock timer, and the button appears only when unlockLiveData later emits true.
        if (AppConfigLoader.cachedConfig.ksptxtc_gban_djs <= 0) {
            mDatabind.closeBtn.visibility = View.VISIBLE
        } else {
            viewModel.startUnlockTimer(AppConfigLoader.cachedConfig.ksptxtc_gban_djs)
        }

        // The VIP check in loadBottomAd runs here, so it is made once per view creation.
        loadBottomAd(mDatabind.adContainer, BottomADParam(true, "提现页-观看视频进度弹窗", ""))

        mDatabind.closeBtn.setOnClickListener { onCloseClick(it) }
        mDatabind.coinBtn.setOnClickListener { onCoinButtonClick(it) }
        UmengUtil.getInstance().reportEvent(AppContext, "ksptx10yuan_view")
    }

    override fun initData() {
        super.initData()
        viewModel.loadExtraVideoInfo("1")
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.ewjlLiveData.observe(this) { onWithdrawDataChanged(it) }
        viewModel.remainNumLiveData.observe(this) { updateRemainCount(it) }
        viewModel.unlockLiveData.observe(this) { showBanner(it) }
        viewModel.countdownLiveData.observe(this) { updateCountdown(it) }
        viewModel.withdrawLiveData.observe(this) { onWithdrawResult(it) }
    }

    private fun showBanner(isShow: Boolean) {
        // A false value leaves the button as it is; nothing here hides it again.
        if (isShow == true) mDatabind.closeBtn.visibility = View.VISIBLE
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("devuser", "额外奖励弹窗销毁了...")
        // Posted on every detach, whether the dialog closed after a withdrawal or through the
        // close button.
        EventBus.getDefault().post(RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN))
        viewModel.clear()
        if (instance === this) instance = null
    }

    fun showDialog(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) return
        // Shows the instance from the latest newInstance call, not necessarily this one, or this
        // one when no stored instance remains. Does nothing if the manager is null.
        (instance ?: this).show(fragmentManager, fragmentTag)
    }

    private fun onCloseClick(view: View) {
        dismissWithResult()
    }

    private fun onCoinButtonClick(view: View) {

        val data = viewModel.ewjlLiveData.value
        // The withdrawal is reached only when at least one video is required and all are done, so
        // needNum 0 takes the ad path. Example: needNum 3 with finishNum 3 submits; finishNum 2
        // cancels the countdown and shows the ad transition popup.
        if (needNum > 0 && finishNum >= needNum) {
            dialog?.dismiss()
            submitWithdraw()
        } else {
            viewModel.getCountdownTimer()?.cancel()
            showAdTransitionDialog("coin")
        }
    }

    private fun onWithdrawDataChanged(data: EwjlBean) {
        refreshProgress()
    }

    private fun updateRemainCount(count: Int) {
        AppConfigLoader.cachedConfig.sytxcs = count
    }

    private fun updateCountdown(time: Int?) {
        // A value of -1 plays the reward ad without a tap; any other value, including null, is
        // written into the button label as seconds.
        if (time == -1) {
            viewModel.showRewardAd(requireActivity(), LoginEventCodes.REWARD_AD_CODE)
        } else {
            mDatabind.submitBtn.text = "去完成（${time}s）"
        }
    }

    private fun onWithdrawResult(data: WithdrawInfo) {
        val remainTimes = viewModel.remainNumLiveData.value
        // A remaining count of exactly 1 is used up by this withdrawal, so the cached count is set
        // to 0 here.
        if (remainTimes == 1) {
            AppConfigLoader.cachedConfig.sytxcs = 0
        }
        showWithdrawSuccessDialog(data)
        dismissWithResult()
    }

    private fun submitWithdraw() {
        val data = viewModel.ewjlLiveData.value
        val info = WithdrawInfo().apply {
            withdrawId = data?.withdrawId ?: ""
            captchaId = data?.captchaId ?: ""
            // The two verification flags are asserted non-null, so a missing ewjl value or missing
            // flag throws here, while the other fields fall back to defaults.
            isVerifyCaptcha = data?.isVerifyCaptcha!!
            isVerifyPhone = data.isVerifyPhone!!
            money = data.money ?: 0f
            type = data.type ?: ""
            verifyMode = data.verifyMode ?: ""
            bindWx = data.bind_wx ?: false
            bindZfb = data.bind_zfb ?: false
            // Always 2, which makes showWithdrawSuccessDialog take its Alipay branch for this
            // flow.
            withdrawType = 2
        }
        viewModel.setLoading(true)
        // The same info object is stored on the view model and passed to the request.
        viewModel.txInfo = info
        viewModel.requestWithdraw(requireActivity(), info, 1)
    }

    private fun refreshProgress() {
        val data = viewModel.ewjlLiveData.value
        needNum = data?.needNum ?: 0
        finishNum = data?.finishNum ?: 0

        // 底部按钮状态
        if (finishNum < needNum && AppConfigLoader.cachedConfig.ksptxtc_qwcan_djs > 0) {
            mDatabind.submitBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.small_ad, 0, 0, 0)
            // Runs on every ewjlLiveData emission while videos remain and the config value is
            // positive; ticks relabel the button through updateCountdown.
            viewModel.startCountdown(AppConfigLoader.cachedConfig.ksptxtc_qwcan_djs)
        } else {
            mDatabind.submitBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            mDatabind.submitBtn.text = "去提现"
        }

        // 填充列表
        progressList.clear()
        // One row per required video, labeled from 1. Example: needNum 3 and finishNum 1 give
        // statuses 2, 1, 0: finished rows get 2, the current row 1, later rows 0; when finishNum
        // equals needNum no row gets 1.
        for (i in 0 until needNum) {
            progressList.add(WithdrawExtraProgressBean().apply { text = "看第${i + 1}个视频" })
        }
        progressList.forEachIndexed { index, item ->
            item.status = when {
                index == finishNum -> 1
                index < finishNum -> 2
                else -> 0
            }
        }
        adapter?.setList(progressList)

        // 滚动到当前完成项
        recycler.post { scrollToCurrent() }
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        adapter = WithdrawExtraItemAdapter()
        recycler.adapter = adapter
    }

    private fun scrollToCurrent() {
        // Stays at the top while finishNum is below 5; from 5 on, the row just before the current
        // one goes to the top. Example: finishNum 4 gives 2 < 3, the top; finishNum 6 scrolls to
        // position 5.
        if (finishNum - 2 < 3) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            layoutManager?.scrollToPositionWithOffset(finishNum - 1, 0)
        }
    }

    private fun showWithdrawSuccessDialog(data: WithdrawInfo) {
        val dialog = CustomDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val view = View.inflate(activity, R.layout.dialog_withdraw_cash, null)
        val titleTv = view.findViewById<TextView>(R.id.titleTv)!!
        val moneyTv = view.findViewById<TextView>(R.id.moneyTv)!!
        val closeBtn = view.findViewById<ImageView>(R.id.close_btn)!!
        val submitBtn = view.findViewById<TextView>(R.id.submitBtnTv)!!
        val tipsTv = view.findViewById<TextView>(R.id.tipsTv)!!
        val targetTv = view.findViewById<TextView>(R.id.targetTv)!!
        val topIv = view.findViewById<ImageView>(R.id.topIv)!!
        val desTv = view.findViewById<TextView>(R.id.desTv)!!

        // Any withdrawType other than 2 shows the WeChat icon and record hint.
        if (data.withdrawType == 2) {
            topIv.setImageResource(R.mipmap.tx_icon_zfb_blue)
            desTv.text = "提现记录可到“支付宝余额”中查看"
        } else {
            topIv.setImageResource(R.mipmap.dialog_icon_wechat_top)
            desTv.text = "提现记录可到“微信零钱-零钱记录”中查看"
        }

        titleTv.text = "${getString(R.string.app_name)}提现已到账"
        moneyTv.text = "+${data.money}"
        // A non-empty taskText announces the next task; otherwise the dialog reports all tasks
        // complete.
        if (!TextUtils.isEmpty(data.taskText)) {
            tipsTv.text = "收到一个新的提现任务"
            targetTv.text = data.taskText
        } else {
            tipsTv.text = "提现任务"
            targetTv.text = "已全部完成"
        }

        closeBtn.setOnClickListener {
            closeOnClick(dialog, it)
        }
        submitBtn.setOnClickListener {
            dismissOnClick(dialog, it)
        }
        dialog.setDialogView(view)
        // The show call is guarded so a dialog already on screen is not shown again.
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * Both buttons only dismiss the confirmation dialog; the view argument is not used.
     */
    private fun closeOnClick(dialog: CustomDialog, view: View) {
        dialog.dismiss()
    }

    private fun dismissOnClick(dialog: CustomDialog, view: View) {
        dialog.dismiss()
    }

    private fun showAdTransitionDialog(type: String) {
        // The callback plays the reward ad only for type "coin", which is the only type passed in
        // this class.
        val popupView: BasePopupView = ADTransitionDialog(requireActivity(), activity?.getString(R.string.sending_award_for_you)) {
            if (type == "coin") {
                viewModel.showRewardAd(requireActivity(), LoginEventCodes.REWARD_AD_CODE)
            }
        }
        XPopup.Builder(activity).ᝑ(popupView)
        popupView.ᇸ()
    }

    override fun isDismissHandled(): Boolean = true

    fun loadBottomAd(bannerContainer: FrameLayout?, param: BottomADParam) {
        // VIP users get the container hidden and no ad request.
        if (AppContext.isVip()) {
            bannerContainer?.gone()
            return
        }
        // With a null container the presenter is still constructed, but the elvis return happens
        // before showBanner is called.
        AdPresenter(requireActivity(), AdConfig.getDetectPosId(), 1).showBanner(bannerContainer ?: return, requireActivity())
    }

}
