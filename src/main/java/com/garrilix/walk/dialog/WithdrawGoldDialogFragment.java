/*
 * Shows a reward result dialog with the gold earned, the user's money total and a progress bar.
 * initView hides the root view, turns loading on, reads the stored gold total and asks
 * WithdrawCoinViewModel for "earn_coin" data. That data comes back through LiveData and is drawn
 * by showCoinInfo. The inherited gold fetch callbacks draw the same views from a GoldBean, adding
 * the reward to the stored total and saving it back. Either drawing path reveals the view and ends
 * loading. Every close in this class goes through closeDialog, which posts a DismissEvent before
 * dismissing.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.common.bean.WithdrawCoinBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.event.DismissEvent;
import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.walk.R;
import com.garrilix.walk.home.viewmodel.WithdrawCoinViewModel;
import com.garrilix.walk.utils.SignUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.GoldParser;
import unnamed.MmkvHelper;
import unnamed.ThreadUtils;
import com.garrilix.wifi.utils.ToastUtils;
import unnamed.UmengUtil;
import unnamed.BaseRunnable;
import unnamed.LogUtil2;

public class WithdrawGoldDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private WithdrawCoinViewModel coinViewModel;

    private TextView goldTv, tagTv, userMoneyTv;

    private TextView doubleBtnTv;
    private FrameLayout tagLay;
    private ImageView doubleIv;
    private String type;
    /**
     * Stored gold total as read in initView. onFetchGoldSuccess adds the reward to this value
     * rather than to a fresh read, so the sum starts from the total seen when the view was built.
     */
    private String userGoldStr;
    private TextView goldView;

    /**
     * Attaches an empty argument bundle, so the dialog's content comes only from the loads started
     * in initView.
     */
    public static WithdrawGoldDialogFragment newInstance() {
        WithdrawGoldDialogFragment fragment = new WithdrawGoldDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv) {
            closeDialog();
        } else if (id == R.id.doubleBtnIv) {
            closeDialog();
            if (doubleCallback != null) doubleCallback.onDoubleClick();
            UmengUtil.getInstance().reportEvent(getContext(), "count_click_jb_double");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_random_gold_result;
    }


    /**
     * Called by both buttons and by onFetchGoldFail, so listeners get a DismissEvent for each
     * close made in this class. The flag true is passed to the inherited dismissDialog as it
     * stands.
     */
    private void closeDialog() {
        EventBus.getDefault().post(new DismissEvent());
        dismissDialog(true);
    }


    /**
     * Optional; when it is null, the double button only closes the dialog and reports the click.
     */
    private DoubleClickCallback doubleCallback;

    public void setDoubleCallback(DoubleClickCallback callback) {
        doubleCallback = callback;
    }

    @Override
    protected void initView(View rootView) {
        pageName = "提现页-立即赚钱-领金币";
        if (getDialog() != null && getDialog().getWindow() != null) {//背景灰色调淡
            // Dims the screen behind the dialog to 0.85. This is skipped when the dialog or its
            // window is not available yet.
            getDialog().getWindow().setDimAmount(0.85f);
        }
        this.rootView.setVisibility(View.GONE);
        logTag = "JLGoldDialogFragment";
        rootView.findViewById(R.id.dialogLay);
        goldTv = rootView.findViewById(R.id.goldTv);
        doubleBtnTv = rootView.findViewById(R.id.doubleBtnIv);
        doubleIv = rootView.findViewById(R.id.ivDouble);
        closeIv = rootView.findViewById(R.id.closeIv);
        userMoneyTv = rootView.findViewById(R.id.userMoneyTv);
        tagLay = rootView.findViewById(R.id.tagLay);
        tagTv = rootView.findViewById(R.id.tagTv);

        // Falls back to "0", so a first run with nothing stored still has a number to add rewards
        // to.
        userGoldStr = MmkvHelper.getString("KEY_USER_GOLD", "0");
        type = "withdraw_coin";
        //视频翻倍
        doubleIv.setVisibility(View.VISIBLE);

        if (getContext() != null) {
            if (coinViewModel == null) {
                coinViewModel = new WithdrawCoinViewModel();
            }
            if ("jlvideo".equals(type)) {
                type = "video";
            }
            // The answer arrives through the LiveData observed below, not as a return value.
            coinViewModel.loadCoin("earn_coin");
        }
        // Observing with the view lifecycle owner stops updates once the dialog's view is
        // destroyed, so showCoinInfo is not called on a torn-down view.
        coinViewModel.getCoinLiveData().observe(getViewLifecycleOwner(), new Observer<WithdrawCoinBean>() {
            @Override
            public void onChanged(WithdrawCoinBean withdrawCoinBean) {
                showCoinInfo(withdrawCoinBean);
            }
        });
        closeIv.setOnClickListener(this);
        doubleBtnTv.setOnClickListener(this);
        setLoading(true);
    }

    @Override
    public void onFetchGoldFail(String errMsg) {
        setLoading(true);

        if (isReleased()) {
            return;
        }
        // An errMsg of "done" shows a toast saying today's tasks are all finished and asking the
        // user to come back tomorrow. The dialog still closes below if it is showing.
        if ("done".equals(errMsg)) {
            ToastUtils.show("今日任务已全部完成，请明天再来");
        }
        if (showing) {
            closeDialog();
        }
        Log.e(logTag, "onFetchGoldFail errMsg = " + errMsg +
                " mType = " + type + " isShowing = "+ showing);
        super.onFetchGoldFail(errMsg);
    }

    @Override
    public void onFetchGoldSuccess(GoldBean goldBean, String errMsg) {
        // Drops late results. The method touches views and calls getString, which needs the
        // fragment attached, so it returns when released, hidden, detached or without a root view.
        if (isReleased() || !showing || !isAdded() || rootView == null) return;

        if (goldBean == null) return;

        int gold = goldBean.getGold();
        LogUtil2.logDebug(logTag, "onFetchGoldSuccess gold = " + gold +
                " , msg = " + errMsg);

        // "local" and "double" turn the double button into a plain accept button and hide the
        // double icon. Any other message is kept as goldSource.
        if ("local".equals(errMsg) || "double".equals(errMsg)) {
            //使用本地的
            if (doubleBtnTv != null) {
                doubleBtnTv.clearAnimation();
                doubleBtnTv.setText("开心收下");
                doubleIv.clearAnimation();
                doubleIv.setVisibility(View.GONE);
            }
        } else {
            goldSource = errMsg;
        }

        // The new total is the stored total plus this reward. For example, a stored "120" and gold
        // 30 give 150, which is saved back as "150".
        final int userGoldTmp = GoldParser.parseGold(userGoldStr) + gold;
        MmkvHelper.putString("KEY_USER_GOLD", String.valueOf(userGoldTmp));

        //领取金币，数据有变化
        ThreadUtils.mainHandler.postDelayed(new BaseRunnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300);


        // With no reward_text, the dialog_gold string is formatted with the gold count. Otherwise
        // reward_text is parsed as HTML, and a parsing error is caught, leaving goldTv as it was.
        if (TextUtils.isEmpty(goldBean.getReward_text())) {
            goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, String.valueOf(gold))));
        } else {
            try {
                goldTv.setText(Html.fromHtml(goldBean.getReward_text()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (goldView != null && userMoneyTv != null) {
            goldView.setText(String.valueOf(userGoldTmp));
            String moneyTxt = SignUtils.formatMoney(userGoldTmp);
            userMoneyTv.setText(getString(R.string.dialog_user_money, moneyTxt));
        }
        // The money view is looked up again from rootView and shows the formatted total followed
        // by "元".
        String moneyTxt = SignUtils.formatMoney(userGoldTmp);
        TextView userMoneyTv = rootView.findViewById(R.id.userMoneyTv);
        userMoneyTv.setText(moneyTxt + "元");
        // jindu_num is drawn against a fixed maximum of 100, so 40 fills 40 percent of the bar.
        final int progress = goldBean.getJindu_num();
        //StripeProgressBar
        StripeProgressBar progressBar = rootView.findViewById(R.id.progress);
        // Posted so that it runs after the bar has been laid out. The index view is then resized
        // to the width the bar reports, keeping the two aligned.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setMax(100);
                progressBar.setProgress(progress);

                int width = progressBar.getProgressBarWidth();

                View progressIndexView = rootView.findViewById(R.id.progressIndexView);
                ViewGroup.LayoutParams layoutParams = progressIndexView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = width;
                    progressIndexView.setLayoutParams(layoutParams);
                }
            }
        });



        // Only reached with a non-null bean, so the dialog appears once real content is set.
        rootView.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    /**
     * LiveData path. Unlike onFetchGoldSuccess, it takes the total from the bean's user gold
     * instead of adding to the stored value, and it does not save the total. It also sets the
     * button text and the corner tag.
     */
    private void showCoinInfo(WithdrawCoinBean withdrawCoinBean) {

        int gold = withdrawCoinBean.getGold();
        doubleBtnTv.setText(withdrawCoinBean.getBtn_text());

        // The corner tag is hidden when its text is empty; otherwise it is shown with that text.
        if (TextUtils.isEmpty(withdrawCoinBean.getJiaobiao_text())) {
            tagLay.setVisibility(View.GONE);
        } else {
            tagLay.setVisibility(View.VISIBLE);
            tagTv.setText(withdrawCoinBean.getJiaobiao_text());
        }

        //领取金币，数据有变化
        ThreadUtils.mainHandler.postDelayed(new BaseRunnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300);


        // Same reward text rule as onFetchGoldSuccess: HTML reward_text when present, else the
        // dialog_gold resource with the gold count.
        if (TextUtils.isEmpty(withdrawCoinBean.getReward_text())) {
            goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, String.valueOf(gold))));
        } else {
            try {
                goldTv.setText(Html.fromHtml(withdrawCoinBean.getReward_text()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (goldView != null && userMoneyTv != null) {
            goldView.setText(String.valueOf(withdrawCoinBean.getUserGold()));
            String moneyTxt = SignUtils.formatMoney(withdrawCoinBean.getUserGold().intValue());
            userMoneyTv.setText(getString(R.string.dialog_user_money, moneyTxt));
        }
        // The money view shows the formatted user gold total with "元" appended.
        String moneyTxt = SignUtils.formatMoney(withdrawCoinBean.getUserGold());
        TextView userMoneyTv = rootView.findViewById(R.id.userMoneyTv);
        userMoneyTv.setText(moneyTxt + "元");
        final int progress = withdrawCoinBean.getJindu_num();
        StripeProgressBar progressBar = rootView.findViewById(R.id.progress);
        // Deferred until after layout, as in onFetchGoldSuccess, so the index view width follows
        // the bar's reported width.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setMax(100);
                progressBar.setProgress(progress);

                int width = progressBar.getProgressBarWidth();

                View progressIndexView = rootView.findViewById(R.id.progressIndexView);
                ViewGroup.LayoutParams layoutParams = progressIndexView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = width;
                    progressIndexView.setLayoutParams(layoutParams);
                }
            }
        });


        rootView.setVisibility(View.VISIBLE);
        setLoading(false);
    }


    /**
     * Implemented by whoever opens the dialog to act on the double button; it is called after the
     * dialog has been dismissed.
     */
    public interface DoubleClickCallback {
        void onDoubleClick();
    }
}
