/*
 * Shows a reward result dialog for a GoldBean that the caller passes in through setData before the
 * dialog is shown. initView fills the title, button text, corner tag and progress bar from that
 * bean, adds the gold to the total kept under KEY_USER_GOLD, and posts GoldUpdateEvent 300 ms
 * later. A click on the close icon or the button reports a choice to OnChoiceListener, then posts
 * RefreshHomeEvent with the index given to setData.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.garrilix.wifi.bean.GoldBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.wifi.bean.RefreshHomeEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRandomGoldResultBinding
import com.garrilix.walk.utils.SignUtils
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import unnamed.BaseRunnable
import unnamed.GoldParser
import unnamed.MmkvHelper
import unnamed.ThreadUtils

class ShowYDGoldDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private var goldBean: GoldBean? = null

    /**
     * Re-enables dismissal and tells the home screen to refresh, passing along the index stored by
     * setData.
     */
    private fun notifyAndDismiss() {
        setDismissEnabled(true)
        EventBus.getDefault().post(RefreshHomeEvent(true, index))
    }

    private var rewardText: String? = null

    /**
     * The divider is resized to match progressBarWidth, so the bar must already be laid out when
     * this runs, which is why initView calls it inside progressBar.post.
     */
    private fun updateProgress(binding: DialogRandomGoldResultBinding, max: Int, progress: Int) {
        binding.progressBar.max = max
        binding.progressBar.progress = progress

        val progressBarWidth = binding.progressBar.progressBarWidth
        val layoutParams = binding.divider.layoutParams
        if (layoutParams != null) {
            layoutParams.width = progressBarWidth
            binding.divider.layoutParams = layoutParams
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                listener?.onSelected(0)
                notifyAndDismiss()
            }

            R.id.doubleBtnLay -> {
                // A null bean counts as zero remaining, so it reports choice 1.
                if ((goldBean?.remain ?: 0) > 0) {
                    listener?.onSelected(2)
                } else {
                    listener?.onSelected(1)
                }
                notifyAndDismiss()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setDimAmount(0.85f)
        // Each view lookup below needs the dialog and its window, so initView returns early and
        // leaves the views unfilled if either is missing.
        val binding = DialogRandomGoldResultBinding.bind(view) ?: return
        ivBg = binding.closeIv
        val llContent = binding.doubleBtnLay
        val ivDouble = binding.ivDouble
        val tvTitle = binding.goldTv
        val btnLay = binding.guideFingerLay.guideFingerContainer
        ivBg.setOnClickListener(this)
        llContent.setOnClickListener(this)
        // With nothing remaining, the double icon and guide finger are hidden and the button gets
        // no animation.
        if ((goldBean?.remain ?: 0) <= 0) {
            binding.doubleBtnLay.clearAnimation()
            binding.tvAmount.text = goldBean?.btn_text ?: ""
            ivDouble.gone()
            btnLay.gone()
        } else {
            binding.tvAmount.text = goldBean?.btn_text ?: ""
            val anim: Animation =
                AnimationUtils.loadAnimation(context, R.anim.dialog_double_btn_anim)
            binding.doubleBtnLay.animation = anim
            ivDouble.visible()
            btnLay.visible()
            binding.guideFingerLay.cashRedTipsTv.gone()
        }
        // An empty or null jiaobiao_text hides the tag but still keeps its space, because it is
        // made invisible, not gone.
        if (TextUtils.isEmpty(goldBean?.jiaobiao_text)) {
            binding.tagLay.invisible()
        } else {
            binding.tagLay.visible()
            binding.tvSubtitle.text = goldBean?.jiaobiao_text
        }
        // Without reward_text, the title is the dialog_new_gold HTML template filled with
        // goldAmount. Any exception while parsing the HTML is swallowed, and the title keeps its
        // layout text.
        try {
            if (TextUtils.isEmpty(rewardText)) {
                tvTitle.text =
                    Html.fromHtml(getString(R.string.dialog_new_gold, "$goldAmount"))
            } else {
                tvTitle.text = Html.fromHtml(rewardText)
            }
        } catch (throwable: Throwable) {
        }
        // Each call adds the gold to the stored total, so with 100 stored and a gold value of 20,
        // it writes 120 back and the button shows that total formatted with 元.
        var userGoldAmount = GoldParser.parseGold(MmkvHelper.getString("KEY_USER_GOLD", "0"))
        userGoldAmount += GoldParser.parseGold(goldAmount)
        MmkvHelper.putString("KEY_USER_GOLD", userGoldAmount.toString())

        binding.tvButton.text = "${SignUtils.formatMoney(userGoldAmount)}元"

        // jindu_num is shown out of 100, and a null bean gives an empty bar.
        val jinduNum = goldBean?.jindu_num ?: 0

        binding.progressBar.post {
            updateProgress(binding, 100, jinduNum)
        }

        ThreadUtils.mainHandler.postDelayed(object : BaseRunnable() {
            override fun run() {
                EventBus.getDefault().post(GoldUpdateEvent())
            }
        }, 300L)
    }


    private var listener: OnChoiceListener? = null

    private var index: Int = 0

    companion object {
        @JvmStatic
        fun create(): ShowYDGoldDialogFragment {
            return ShowYDGoldDialogFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_random_gold_result

    /**
     * Must be called before the dialog is shown, because initView reads every field set here.
     */
    fun setData(goldBean: GoldBean, index: Int, sourceText: String?) {
        this.goldBean = goldBean
        this.goldAmount = goldBean.gold.toString()
        this.index = index
        this.sourceText = sourceText
        this.rewardText = goldBean.reward_text
    }

    private var goldAmount: String? = null


    fun setListener(listener: OnChoiceListener?) {
        this.listener = listener
    }


    /**
     * The choice is 0 for close, 2 for the button when remain is above zero, and 1 for the button
     * otherwise.
     */
    interface OnChoiceListener {
        fun onSelected(choice: Int)
    }
}
