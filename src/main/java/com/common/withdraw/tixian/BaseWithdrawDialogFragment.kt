/*
 * Base dialog fragment for withdrawal steps that inflates a data-binding layout, gets its view
 * model from ViewModelProvider and turns the view model's LiveData events into UI actions: the
 * bind dialog, the verify dialog, the phone-permission request, the reward-video verify flow, or a
 * direct withdraw call. onViewCreated runs the required order: set the view model, then initView
 * (EventBus and permission launcher), then createObserver, then initData. Network-state
 * observation starts once, delayed by lazyLoadTime after the first resume. A ContinueEvent with
 * code 999 resumes the withdrawal according to the view model's continueStatus.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.common.withdraw.R
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.wifi.view.CustomDialog
import com.garrilix.common.event.ContinueEvent
import com.lxj.xpopup.XPopup

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LoadingHelper
import unnamed.RewardVideoHelper

import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

/**
 * Subclasses supply the layout through layoutId and the view model type through VM; the window is
 * full width, dimmed and cannot be cancelled.
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    /**
     * Set only in onViewCreated, so getViewModel before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: VM

    lateinit var mDatabind: DB
    private var loadingHelper: LoadingHelper? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Holds the value passed to dismissWithResult.
     */
    private var dismissResult: Any? = null
    private var dismissHandled: Boolean = false

    /**
     * Posts the delayed network observation and is cleared in onDestroy, so a pending post cannot
     * run after destroy.
     */
    private val handler = Handler()
    /**
     * True until observeNetworkState has registered its observer; reset on each new view.
     */
    private var firstLoad = true
    private var gravity= Gravity.CENTER
    abstract fun layoutId(): Int

    /**
     * 网络变化监听 子类重写
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    /**
     * 懒加载 时间
     */
    open fun lazyLoadTime(): Long = 300

    open fun initData() {}

    private fun onVisible() {
        // During onResume a fragment's lifecycle still reports STARTED, so this check passes on
        // the first resume; after the first observation firstLoad is false and later resumes post
        // nothing.
        if (lifecycle.currentState == Lifecycle.State.STARTED && firstLoad) {
            //延迟加载
            handler.postDelayed({ observeNetworkState() }, lazyLoadTime())
        }
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstLoad = true
        // The view model must exist before initView and createObserver, which both call
        // getViewModel.
        setViewModel(createViewModel())
        initView(savedInstanceState)
        createObserver()
        initData()
    }


    /**
     * Returning true from an override skips super.onDismiss.
     */
    open fun isDismissHandled(): Boolean = dismissHandled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Styles the dialog window before the layout is inflated; if no dialog or window exists
        // yet, it returns without changes.
        setupWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!isDismissHandled()) {
            super.onDismiss(dialog)
        }
    }


    open fun initView(savedInstanceState: Bundle?) {
        // The guard prevents a second registration when the view is recreated; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        getViewModel().attachActivity(requireActivity())
        // Every permission result goes to onPermissionResult.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { onPermissionResult(it) }
    }

    open fun createObserver() {
        Log.e("devuser","base-createObserver")
        getViewModel()?.payBindEvent()?.observe(this, { observePayBindEvent(it) })
        getViewModel()?.withdrawCheckEvent()?.observe(this, { onWithdrawCheck(it) })
        getViewModel()?.permissionEvent()?.observe(this, { onPermissionRequest(it) })
        getViewModel()?.emptyEvent()?.observe(this, { onEmptyEvent(it) })
        getViewModel()?.verifyEvent()?.observe(this, { onVerifyRequest(it) })
        getViewModel()?.successEvent()?.observe(this, { onSuccessDialog(it) })
    }

    /**
     * 观察网络状态
     */
    private fun observeNetworkState() {
        if (isActivityGone()) return
        // Network states reach onNetworkStateChanged only through dispatchNetState.
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this, Observer {
            dispatchNetState(it)
        })
        firstLoad = false
    }

    private fun dispatchNetState(netState: NetState) {
        // Drops states delivered while firstLoad is still true.
        if (!firstLoad) onNetworkStateChanged(netState)
    }


    override fun dismiss() {
        releaseLoading()
        super.dismiss()

    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        val code = event?.code
        // 999 is the tag that onVerifyRequest passes to startVerifyFlow; other codes and a null
        // event stop here.
        if (code != 999) return
        // Status 0 continues the plain withdrawal and 1 continues after verification; any other
        // status does nothing.
        when(getViewModel().continueStatus()){
            0 -> getViewModel().continueWithdraw(getViewModel().currentData())
            1 -> getViewModel().continueAfterVerify(getViewModel().currentData())
            else -> { }
        }
    }

    private fun releaseLoading() {
        loadingHelper?.release()
    }


    private fun onWithdrawCheck(useConfirm: Boolean) {
        // When verification is needed, the user confirms in the verify dialog, whose OK button
        // then calls withdraw. Otherwise withdraw runs at once. The !! throws if verifyContent is
        // null while isNeedVerify is true.
        if (getViewModel().currentData()?.isNeedVerify == true) {
            val message = getViewModel().currentData()?.verifyContent!!
            showVerifyDialog(message)
        } else {
            getViewModel().withdraw()
        }
    }

    private fun onVerifyRequest(show: Boolean) {
        // Starts the reward-video flow with position 999, the code onContinueEvent waits for.
        startVerifyFlow(requireActivity(), 999)
    }



    private fun onSuccessDialog(data: WithdrawResult) {
        Log.e("devuser","successDialogType:${getViewModel().successDialogType()}")
        getViewModel().successDialogType()
    }

    private fun onPermissionRequest(show: Boolean) {
        requestPhonePermission()
    }

    private fun observePayBindEvent(accountConfirmType: Int) {
        Log.e("devuser","base-收到事件")
        showPayBindDialog(accountConfirmType)
    }



    private fun requestPhonePermission() {
        // Without a host activity no check is made and the view model is not notified.
        val context = activity ?: return
        val permissionsToRequest = mutableListOf<String>()
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToRequest += Manifest.permission.READ_PHONE_STATE
        }
        // If READ_PHONE_STATE is already granted, the view model continues at once without a
        // prompt. If permissionLauncher is still null, nothing is launched.
        if (permissionsToRequest.isEmpty()) {
            getViewModel().permissionGranted()
        } else {
            permissionLauncher?.launch(permissionsToRequest.toTypedArray())
        }
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // The view model continues for any result; the map of grants is not read.
        getViewModel().permissionGranted()
    }

    /**
     * 设置弹窗样式
     */
    private fun setupWindow() {
        val dialog: Dialog? = dialog
        val window: Window? = dialog?.window
        if (activity == null || window == null) {
            return
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // Gravity, width and dim apply to the dialog window only once the params are assigned back
        // to window.attributes below.
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = gravity
        //去除Dialog默认padding
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        //设置背景昏暗度
        window.setDimAmount(0.82f)

        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }


    open fun isActivityGone(): Boolean {
        val activity = activity
        // True when there is no host activity, the activity is finishing or destroyed, or the
        // fragment is not added or is detached.
        return activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached
    }

    private fun showPayBindDialog(accountConfirmType: Int) {
        val activity: Activity = this.activity ?: return
        XPopup.Builder(activity).asCustom(
                PayBindDialog(activity, accountConfirmType, { loginType: Int ->
                    if (loginType == 2)
                        getViewModel().bindPhone()
                    else
                        getViewModel().bindLogin()
                })
            ).show()
    }

    open fun showVerifyDialog(verifyContent: String) {
        // A separate dialog that, unlike this fragment, can be closed by a touch outside.
        val verifyDialog = CustomDialog(this.activity, true)
        verifyDialog.setCanceledOnTouchOutside(true)
        val inflate = View.inflate(this.activity, R.layout.dialog_withdraw_verify, null)
        val tvTip = inflate.findViewById<TextView>(R.id.tv_msg)!!
        val btnOK = inflate.findViewById<TextView>(R.id.verify_btn)!!
        val closeIV = inflate.findViewById<ImageView>(R.id.closeIv)!!
        // verifyContent is treated as HTML markup, not plain text.
        tvTip.text = Html.fromHtml(verifyContent)
        btnOK.setOnClickListener { v: View ->
            onVerifyConfirm(
                verifyDialog,
                v
            )
        }
        closeIV.setOnClickListener { v: View ->
            onCloseClick(
                verifyDialog,
                v
            )
        }
        verifyDialog.setDialogView(inflate)
        // Prevents a second show call on a dialog that is already visible.
        if (!verifyDialog.isShowing) {
            verifyDialog.show()
        }
    }

    private fun onCloseClick(verifyDialog: CustomDialog?, v: View?) {
        verifyDialog?.dismiss()
    }

    private fun onVerifyConfirm(verifyDialog: CustomDialog?, v: View?) {
        // Dismisses first, then resumes the withdrawal that onWithdrawCheck held back.
        verifyDialog?.dismiss()
        getViewModel().withdraw()
    }

    protected fun dismissWithResult(result: Any? = null) {
        dismissResult = result
        releaseLoading()
        try {
            // Allowing state loss avoids the IllegalStateException thrown when dismissing after
            // the host saved its state; any other exception is only printed.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this instance from the manager before showing it again. Failures such as a
            // commit after state save are printed instead of crashing the caller.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun startVerifyFlow(activity: Activity, tag: Int) {
        // The tag is passed to RewardVideoHelper as the video param's position.
        RewardVideoHelper.play(activity, RewardVideoParam().apply { position = tag })
    }

    fun getViewModel(): VM = mViewModel

    fun setViewModel(viewModel: VM) {
        mViewModel = viewModel
    }

    private fun createViewModel(): VM {
        // Scoped to this fragment, so the instance lives as long as the fragment's ViewModelStore.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    private fun onEmptyEvent(show: Boolean) {}

}
