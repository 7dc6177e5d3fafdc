/*
 * Shows a dimmed popup that lists one progress row per video the user must watch, with close and
 * watch buttons and a bottom ad. 100 ms after creation the view model is asked to load progress.
 * Its live data then drives the rest: each update stores the finished and needed counts, rebuilds
 * the rows, swaps the button image and scrolls the list. Both buttons report through the callback
 * as (choice, finished, needed). The list must be set up before the observer runs, because the
 * observer uses the adapter and layout manager.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppContext
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.WithdrawExtraProgressBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel
import unnamed.DeviceUtil
import unnamed.UmengUtil

@SuppressLint("ViewConstructor")
class WithdrawExtraDialog protected constructor(activity: Activity, private val onChoiceCallback: (Int, Int,Int) -> Unit) : BaseCenterPopup(activity) {

    /**
     * Copied from each live-data update, with null counts read as 0.
     */
    private var finishedNum = 0
    private var needNum = 0
    var layoutManager: LinearLayoutManager? = null
    var adapter: WithdrawExtraItemAdapter? = null
    var mutableList: MutableList<WithdrawExtraProgressBean> = mutableListOf()
    var viewModel: WithdrawExtraViewModel = WithdrawExtraViewModel()


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_extra
    }

    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPx(AppContext.context)
    }

    override fun ጕ() {
        super.ጕ()

        // 设置自定义高度
        val layoutParams = popupContentView.layoutParams
        // Makes the content 100 px taller than the screen.
        layoutParams.height = DeviceUtil.getScreenHeightPx(AppContext.context) + 100
        popupContentView.layoutParams = layoutParams
    }

    override fun onDismiss() {
        super.onDismiss()

    }

    fun scheduleAdLoad() {
        // Runs on the main handler after a 100 ms delay. The result arrives through the view
        // model's live data, not as a return value.
        mainHandler.postDelayed({
            viewModel.loadExtraVideoInfo("1")
        }, 100L)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.let {
            val window = if (it.window != null) it.window?.attributes else null

            // 设置背景昏暗度，1.0表示完全不透明，0.0表示完全透明
            window!!.dimAmount = 0.7f

            dialog?.window?.attributes = window


            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        }
        // Runs before the observer is registered. Otherwise the adapter and layout manager would
        // still be null and the updates would be skipped silently.
        initRecyclerView()


        scheduleAdLoad()


        val mBinding = DataBindingUtil.bind<DialogWithdrawExtraBinding>(contentView)
        if(mBinding!=null){
            showBottomAd(mBinding.adContainer, BottomADParam(true, "提现页-观看视频进度弹窗", ""))
            mBinding.closeBtn.setOnClickListener {
                // Closing reports choice 0 with zero counts, then dismisses.
                onChoiceCallback(0, 0,0)
                dismiss()
            }
            mBinding.btnWatchAd.setOnClickListener {
                // Does nothing until progress has loaded. Reports choice 1 with the current counts
                // and leaves the popup open.
                viewModel.ewjlLiveData.value?.let {
                    onChoiceCallback(1, it.finishNum?:0,it.needNum?:0)
                }
            }

        }

        viewModel.ewjlLiveData.observe(this) {

            needNum = it.needNum?:0
            finishedNum = it.finishNum?:0

            if(mBinding!=null){
                // When all needed videos are done (for example 3 of 3), the plain image is shown.
                // Any other count shows the ad variant.
                mBinding.btnWatchAd.setImageResource(
                    if (finishedNum==needNum)
                        R.mipmap.icon_withdraw_extra_dialog_btn_second
                    else
                        R.mipmap.icon_withdraw_extra_dialog_btn_second_ad
                )
            }


            mutableList.clear()
            // Rows are labelled from 1 to needNum.
            for (i in 0 until needNum) {
                val item = WithdrawExtraProgressBean()
                item.text = "看第${i + 1}个视频"
                mutableList.add(item)
            }
            // Rows before the finished count get status 2, the row at it gets 1, and later rows
            // get 0. For example, 2 finished of 5 gives 2,2,1,0,0. If finished is at least needed,
            // every row is 2.
            for (i in 0 until mutableList.size) {
                if (i == finishedNum) {
                    mutableList[i].status = 1
                } else if (i < finishedNum) {
                    mutableList[i].status = 2
                } else {
                    mutableList[i].status = 0
                }
            }

            adapter?.setList(mutableList)
            // Posted so that the scroll runs after the new list has been laid out.
            findViewById<RecyclerView>(R.id.recycler)!!.post {

                // Below 5 finished, the list stays at the top. Otherwise row finishedNum-2 goes to
                // the top, so at 6 finished rows 4 and 5 lead and current row 6 is third.
                if(finishedNum-2 < 3){
                    layoutManager?.scrollToPositionWithOffset(0, 0)
                }
                else{
                    layoutManager?.scrollToPositionWithOffset(finishedNum-2, 0)
                }

            }
        }


        // Reported on each creation of the popup.
        UmengUtil.getInstance().reportEvent(AppContext.context,"ksptx10yuan_view")


    }

    private fun initRecyclerView() {
        // 初始化adapter
        layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler)!!.layoutManager = layoutManager

        adapter = WithdrawExtraItemAdapter()
        findViewById<RecyclerView>(R.id.recycler)!!.adapter = adapter
    }
}
