/*
 * Binds one HomeMainUserInfo item into the header row of a MultiType-driven RecyclerView list. The
 * header shows the step count, user ID, gold balance, up to three task slots, a countdown-gated
 * reward button, a feedback link and an ad view. onCreateViewHolder inflates the layout, and the
 * holder's constructor wires every click and countdown listener. onBindViewHolder then copies the
 * item and the binder's listener into the holder, where onClick later reads them. Clicks mostly
 * call the SignTaskListener, start activities or post events on the default EventBus. Countdown
 * time and the per-slot enabled flags live in the holder across rebinds, while cashIconShown is
 * shared by every holder of one binder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.garrilix.common.app.AppContext;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.common.bean.walk.GetTaskListEvent;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.YunDongEvent;
import com.garrilix.common.event.LoginEventCodes;
import com.garrilix.wifi.web.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.walk.utils.SignUtils;
import com.garrilix.wifi.utils.TimeUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.walk.widget.TuiAAdView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MainFlowTopItemViewBinder extends ItemViewBinder<HomeMainUserInfo, MainFlowTopItemViewBinder.TopItemViewHolder> {

    private static String logTag = "MainFlowTopItemViewBinder";
    /**
     * These two fields hold the values passed to this binder's constructor.
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Used only in onBindViewHolder, to load the step-button icon from its resources.
     */
    private Activity activity;
    /**
     * Binder-level listener; each bind copies it into the holder, whose own listener field is what
     * onClick calls.
     */
    private SignTaskListener listener;
    /**
     * Belongs to the binder, not a holder, so the "cashicon-show" event is reported at most once
     * per binder instance, however many times or holders it binds.
     */
    private boolean  cashIconShown = false;



    public MainFlowTopItemViewBinder(SignTaskListener listener, Activity mActivity, ActivityResultLauncher<Intent> mLauncher) {
        this.listener = listener;
        activity = mActivity;
        launcher = mLauncher;
    }

    class TopItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, GoldRewardCallback, View.OnAttachStateChangeListener {
        /**
         * Remaining lucky-countdown time in milliseconds. Bind sets it from the data's seconds,
         * detaching saves the view's remaining time here, and attaching restarts the countdown
         * from it.
         */
        private long countDownTime;
        /**
         * Created lazily by startShake and then shared by all three task slots of this holder.
         */
        private Animation shakeAnimation;
        private TextView feedbackText;

        public HomeSignTask signTask;
        public SignTaskListener listener;
        /**
         * This starts at Integer.MIN_VALUE, so the first bind always writes userGoldText.
         */
        private int coinCount = Integer.MIN_VALUE;
        private HomeMainUserInfo userInfo;
        private TuiAAdView adView;
        private TextView stepCountText, uidText, userGoldText, withdrawText, clickGetGoldText, helpText;
        private ImageView chbImage, qdImage, chargeImage;
        //左上、右上、左下
        private ViewGroup leftTopLayout;
        private TextView leftTopGold, leftTopName;
        private View leftTopGuide;
        private RelativeLayout rightTopLayout;
        private TextView rightTopGold, rightTopName;
        private RelativeLayout leftBottomLayout;
        private TextView leftBottomGold, leftBottomName;
        private RelativeLayout luckCountDownLayout;
        private CountdownView luckCountDownView;
        private TextView luckCountDownTips;
        private MainHeaderTaskBean leftTopTask, rightTopTask, leftBottomTask;
        /**
         * Becomes true only when the countdown ends and false again when a bind starts a new
         * positive countdown; onClick reads it to decide between posting the claim event and
         * showing the cooling-down toast.
         */
        private boolean enableLuckClick;
        /**
         * Checked before enableLuckClick: while true, a click shows the finished-for-today toast
         * and returns. The countdown's end callback resets it to false.
         */
        private boolean disableLuckClick;

        //左上、右上、左下 点击 的 限制
        private boolean leftTopEnabled = true, rightTopEnabled = true, leftBottomEnabled = true;
        /**
         * Set on each bind: false when the data's yundongRedTime is above 1, which blocks the
         * step-reward click with a toast.
         */
        private boolean stepClickEnabled = true;

        /**
         * Looks up every child view once, routes every clickable area to this holder's onClick,
         * and hooks the countdown view's attach, tick and end callbacks.
         */
        TopItemViewHolder(@NonNull View itemView) {
            super(itemView);

            leftTopLayout = itemView.findViewById(R.id.task_lay_left_top);
            leftTopGold = itemView.findViewById(R.id.task_gold_left_top);
            leftTopName = itemView.findViewById(R.id.task_name_left_top);
            leftTopGuide = itemView.findViewById(R.id.task_guide_left_top);

            rightTopLayout = itemView.findViewById(R.id.task_lay_right_top);
            rightTopGold = itemView.findViewById(R.id.task_gold_right_top);
            rightTopName = itemView.findViewById(R.id.task_name_right_top);

            leftBottomLayout = itemView.findViewById(R.id.task_lay_left_bottom);
            leftBottomGold = itemView.findViewById(R.id.task_gold_left_bottom);
            leftBottomName = itemView.findViewById(R.id.task_name_left_bottom);

            luckCountDownLayout = itemView.findViewById(R.id.count_down_lay_1);
            luckCountDownView = itemView.findViewById(R.id.count_down_view_1);
            luckCountDownTips = itemView.findViewById(R.id.count_down_tips_1);

            withdrawText = itemView.findViewById(R.id.withdrawTv);
            userGoldText = itemView.findViewById(R.id.userGoldTv);
            adView = itemView.findViewById(R.id.ta_ad);
            helpText = itemView.findViewById(R.id.helpTv);
            clickGetGoldText = itemView.findViewById(R.id.clickGetGoldTv);
            chbImage = itemView.findViewById(R.id.chb_img);
            qdImage = itemView.findViewById(R.id.qd_img);
            chargeImage = itemView.findViewById(R.id.charge_img);
            uidText = itemView.findViewById(R.id.uid);
            stepCountText = itemView.findViewById(R.id.stepCountTv);
            feedbackText = itemView.findViewById(R.id.feedback_tv);

            helpText.setOnClickListener(this);
            clickGetGoldText.setOnClickListener(this);
            chbImage.setOnClickListener(this);
            qdImage.setOnClickListener(this);
            chargeImage.setOnClickListener(this);
            withdrawText.setOnClickListener(this);
            luckCountDownLayout.setOnClickListener(this);

            leftTopLayout.setOnClickListener(this);
            rightTopLayout.setOnClickListener(this);
            leftBottomLayout.setOnClickListener(this);
            feedbackText.setOnClickListener(this);

            // The listener sits on the countdown view itself, so leaving the window saves its
            // remaining time and returning restarts it from there.
            luckCountDownView.addOnAttachStateChangeListener(this);
            // Every 1000 ms the remaining time goes back into the bound data in whole seconds. For
            // example, a tick at 90000 ms stores 90, so a later bind of the same item restarts
            // from 90 s rather than from the original value.
            luckCountDownView.setOnCountdownIntervalListener(1000L, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView view, long time) {
                    if(null != userInfo && userInfo.getData() != null){
                        userInfo.getData().setSqhbResiduetime((int) time / 1000);
                    }
                    LogUtil.logMessage(logTag, "mLuckCountDownView onInterval  SqhbResiduetime = " + time);

                }
            });
            // When the countdown reaches zero, the timer is hidden, the tip text takes its place,
            // and the lucky button becomes clickable.
            luckCountDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView view) {
                    if(null == view){
                        return;
                    }
                    if (luckCountDownView != null && luckCountDownTips != null) {
                        long RemainTime = view.getRemainTime();
                        LogUtil.logMessage(logTag, "mLuckCountDownView end RemainTime = " + RemainTime);
                        luckCountDownView.setVisibility(View.GONE);
                        luckCountDownTips.setVisibility(View.VISIBLE);
                        luckCountDownTips.setText("立即领取");
                        //倒计时结束，可点击
                        enableLuckClick = true;
                        disableLuckClick = false;
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Drops rapid repeated taps before any branch runs.
            if(!ClickThrottle.canClick())//防重复点击
                return;

            Context context = itemView.getContext();
            if(null == context)
                return;

            // The view id picks the action. The three task slots share the same rules, differing
            // only in which task and enabled flag they read.
            int id = view.getId();
            if (id == R.id.withdrawTv) {//去提现
                Intent intent = new Intent(context, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.POSITION_KEY, 10);
                // Withdraw goes through the activity-result launcher so a result can come back.
                // The other InnerSplashActivity entries use plain startActivity with different
                // POSITION_KEY values.
                launcher.launch(intent);

            } else if (id == R.id.task_lay_left_top) {
                //左上
                if (leftTopTask == null) return;
                // leftTopEnabled was set false at bind when the task's times value was above 1;
                // while so, the tap only shows a cooling-down toast.
                if (!leftTopEnabled) {
                    ToastUtils.showToast("红包冷却中，请稍后再来!");
                    return;
                }

                // A "zfblxj" task reports an analytics click and goes to onHeaderTask only while
                // remain_num is above 0, otherwise a limit toast. Any other type posts a
                // YunDongEvent carrying the task id as text, a false flag and POSITION_RED.
                if(  TextUtils.equals("zfblxj", leftTopTask.getType()) ){

                    UmengUtil.getInstance().reportEventWithType(AppContext.instance, "cashicon-click", "cashicon-click-count(点击次数)");

                    if(leftTopTask.getRemain_num()>0) {
                        listener.onHeaderTask(leftTopTask);
                    }else{
                        ToastUtils.showToast("今日领取已达上限，请明日再来~");
                    }
                }else{
                    YunDongEvent yunDongEvent = new YunDongEvent(leftTopTask.getTask_id() + "", false, YunDongEvent.POSITION_RED);
                    EventBus.getDefault().post(yunDongEvent);
                }

            } else if (id == R.id.task_lay_left_bottom) {
                //左下
                if (leftBottomTask == null) return;
                if (!leftBottomEnabled) {
                    ToastUtils.showToast("红包冷却中，请稍后再来!");
                    return;
                }

                if(  TextUtils.equals("zfblxj", leftBottomTask.getType()) ){

                    UmengUtil.getInstance().reportEventWithType(AppContext.instance, "cashicon-click", "cashicon-click-count(点击次数)");

                    if(leftBottomTask.getRemain_num()>0) {
                        listener.onHeaderTask(leftBottomTask);
                    }else{
                        ToastUtils.showToast("今日领取已达上限，请明日再来~");
                    }
                }else{
                    YunDongEvent yunDongEvent = new YunDongEvent(leftBottomTask.getTask_id() + "", false, YunDongEvent.POSITION_RED);
                    EventBus.getDefault().post(yunDongEvent);
                }

            } else if (id == R.id.task_lay_right_top) {
                //右上
                if (rightTopTask == null) return;
                if (!rightTopEnabled) {
                    ToastUtils.showToast("红包冷却中，请稍后再来!");
                    return;
                }

                if(  TextUtils.equals("zfblxj", rightTopTask.getType()) ){

                    UmengUtil.getInstance().reportEventWithType(AppContext.instance, "cashicon-click", "cashicon-click-count(点击次数)");

                    if(rightTopTask.getRemain_num()>0) {
                        listener.onHeaderTask(rightTopTask);
                    }else{
                        ToastUtils.showToast("今日领取已达上限，请明日再来~");
                    }
                }else {

                    YunDongEvent yunDongEvent = new YunDongEvent(rightTopTask.getTask_id() + "", false, YunDongEvent.POSITION_RED);
                    EventBus.getDefault().post(yunDongEvent);
                }
            } else if (id == R.id.count_down_lay_1) {
                // disableLuckClick is checked first, then enableLuckClick; only the enabled state
                // posts the LoginEventCodes claim event.
                Log.e(logTag, "手气红包 mDisableClickLuckCountDownImg = " + disableLuckClick + " mEnableClickLuckCountDownImg = " + enableLuckClick);

                if (disableLuckClick) {
                    ToastUtils.showToast("今日手气红包领取完毕，请明天再来");
                    return;
                }
                if (enableLuckClick) {
                    EventBus.getDefault().post(new LoginEventCodes(true, "limitSqhb",LoginEventCodes.TYPE_SQHB,""));
                } else {
                    ToastUtils.showToast("手气红包冷却中，请稍后再来");
                }
            } else if (id == R.id.chb_img) {
                Intent intent = new Intent(context, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.POSITION_KEY, 3);
                context.startActivity(intent);

            } else if (id == R.id.qd_img) {
                //签到
                if (listener != null) listener.onSignTask(signTask);
            } else if (id == R.id.charge_img) {
                Intent intent = new Intent(context, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.POSITION_KEY, 4);
                context.startActivity(intent);

            }  else if (id == R.id.clickGetGoldTv) {
                //走路奖励，点击领取
                if (!stepClickEnabled) {
                    ToastUtils.showToast("你刚兑换了金币，请再积累步数后来领取吧!");
                    return;
                }

                // A switch value of exactly 1 sends the step event with a true flag; any other
                // value sends false. This matches bind, which adds the button icon only when the
                // switch is 0.
                if( AppConfigLoader.cachedConfig.getStepRewardAdSwitch() == 1 ){
                    YunDongEvent yunDongEvent = new YunDongEvent("", true, YunDongEvent.POSITION_STEP);
                    EventBus.getDefault().post(yunDongEvent);
                }else{
                    YunDongEvent yunDongEvent = new YunDongEvent("", false, YunDongEvent.POSITION_STEP);
                    EventBus.getDefault().post(yunDongEvent);
                }
                UmengUtil.getInstance().reportEvent(context, "count_click_llq");
            } else if (id == R.id.helpTv) {
                // The help text only forwards to the listener's onSignReset.
                if (listener != null) listener.onSignReset();
            } else if (id == R.id.feedback_tv) {
                //反馈
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", userInfo.getData().getKf_url());
                bundle.putString("Task", "H5");
                bundle.putString("Title", "意见反馈");
                bundle.putBoolean("isShowClose", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

        /**
         * Restarts the countdown from the time saved at detach; a zero or negative value leaves it
         * stopped.
         */
        @Override
        public void onViewAttachedToWindow(View v) {
            if (luckCountDownView != null && countDownTime > 0) {
                luckCountDownView.start(countDownTime);
            }
            LogUtil.logMessage(logTag, "CountDown onViewAttachedToWindow  CountDownTime = " + countDownTime);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (luckCountDownView != null) {
                countDownTime = luckCountDownView.getRemainTime();
            }
            LogUtil.logMessage(logTag, "CountDown onViewDetachedFromWindow  CountDownTime = " + countDownTime);
        }

        @Override
        public void onError(String err) {
            LogUtil.logMessage(logTag, "errMsg = " + err);
        }

        /**
         * Neither argument is read. After 1200 ms on the main handler, a GetTaskListEvent is
         * posted so that subscribers reload the tasks.
         */
        @Override
        public void onGoldReward(GoldBean goldBean, String order) {
            ThreadUtils.mainHandler.postDelayed(new BaseRunnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GetTaskListEvent());
                }
            }, 1200L);
        }
    }

    /**
     * When the header row comes back on screen, the shake restarts on each task slot that is
     * currently shown, since isShown also requires every ancestor to be visible.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull TopItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.leftTopLayout.isShown())
            startShake(holder, holder.leftTopLayout);
        if (holder.leftBottomLayout.isShown())
            startShake(holder, holder.leftBottomLayout);
        if (holder.rightTopLayout.isShown())
            startShake(holder, holder.rightTopLayout);
    }

    private void stopAnimation(View v) {
        if (v == null) return;
        v.clearAnimation();
    }

    /**
     * The shared animation moves the view 15 pixels down over 500 ms and back, repeating without
     * end.
     */
    void startShake(TopItemViewHolder holder, View view) {
        if (view == null || holder == null) return;
        if (holder.shakeAnimation == null) {
            holder.shakeAnimation = new TranslateAnimation(0f, 0f, 0f, 15f);
            holder.shakeAnimation.setDuration(500);
            holder.shakeAnimation.setRepeatMode(Animation.REVERSE);
            holder.shakeAnimation.setRepeatCount(Animation.INFINITE);
        }
        // If this view is already running the shared shake, it returns early so that a rebind does
        // not snap the slot back to its start offset.
        if (view.getAnimation() == holder.shakeAnimation &&
                view.getAnimation().hasStarted() && !view.getAnimation().hasEnded()) {
            return;
        }
        stopAnimation(view);
        view.startAnimation(holder.shakeAnimation);
    }


    /**
     * A null data bean returns before anything is written, so the holder keeps showing whatever
     * the previous bind set.
     */
    @Override
    protected void onBindViewHolder(@NonNull TopItemViewHolder holder, @NonNull HomeMainUserInfo info) {
        LogUtil.logMessage(logTag, "onBindViewHolder  ");
        HomeMainUserDataBean data = info.getData();
        if (null == data){
            return;
        }

        Log.e("xiaoming","客服url:"+info.getData().getKf_url());
        holder.feedbackText.setVisibility(TextUtils.isEmpty(info.getData().getKf_url()) ? View.GONE : View.VISIBLE);

        // An empty button text leaves the previous text in place; otherwise the HTML is rendered
        // in compact mode.
        String kspzglq_btn_text = data.getKspzglq_btn_text();
        if (!TextUtils.isEmpty(kspzglq_btn_text)) {
            holder.clickGetGoldText.setText(Html.fromHtml(kspzglq_btn_text, Html.FROM_HTML_MODE_COMPACT));
        }

        // setCompoundDrawablesRelative uses the drawable's current bounds, so they are set to its
        // minimum size first; without that, the icon would draw at zero size. With no icon, the
        // text is centred, and with an icon, it is only centred vertically.
        Drawable leftDrawable = null;
        if (AppConfigLoader.cachedConfig.getStepRewardAdSwitch() == 0) {
            leftDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.mipmap.home_big_btn_ad, null);
            if (null != leftDrawable) {
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            }
        }
        holder.clickGetGoldText.setCompoundDrawablesRelative(
                leftDrawable, null, null, null);
        holder.clickGetGoldText.setGravity(leftDrawable == null ? Gravity.CENTER : Gravity.CENTER_VERTICAL);

        holder.stepCountText.setText(Html.fromHtml(holder.itemView.getContext().getString(R.string.home_step_count, info.getStepSum())));

        // onClick reads these holder fields, so they must be set on every bind before any tap.
        holder.listener = listener;
        holder.userInfo = info;
        holder.signTask = info.getHomeSignTask();
        holder.uidText.setText("ID:" + UidManager.getInstance().loadShowUid());
        LogUtil.logMessage(logTag, "holder.mCoinCount = " + holder.coinCount + " data.getGold() = " + data.getGold());
        // The gold text is rewritten only when the amount changed since the last bind of this
        // holder.
        if (holder.coinCount != data.getGold()) {
            holder.userGoldText.setText(data.getGold() + "");
        }
        holder.coinCount = data.getGold();

        // The data holds seconds, so 90 becomes 90000 ms. Only a positive value hides the tip,
        // blocks the lucky click and starts the timer; zero leaves the countdown views as they
        // were.
        holder.countDownTime = data.getSqhbResiduetime() * 1000L;
        if (holder.countDownTime > 0) {
            holder.enableLuckClick = false;
            holder.luckCountDownTips.setVisibility(View.GONE);
            holder.luckCountDownView.setVisibility(View.VISIBLE);
            holder.luckCountDownView.start(holder.countDownTime);
        }

        List<MainHeaderTaskBean> walkTasks = info.getTaskBeanList();

        // A null list skips both blocks, so slot visibility and the
        // leftTop/leftBottom/rightTop task fields keep their previous values. An empty list hides
        // all slots. A list longer than 3
        // matches no size branch, but the loop below still shows the first three slots.
        if(null != walkTasks) {
            int size = walkTasks.size();
            if (size == 0) {
                holder.leftTopLayout.setVisibility(View.GONE);
                holder.leftBottomLayout.setVisibility(View.GONE);
                holder.rightTopLayout.setVisibility(View.GONE);
            } else if (size == 1) {
                holder.leftTopLayout.setVisibility(View.VISIBLE);
                holder.leftBottomLayout.setVisibility(View.GONE);
                holder.rightTopLayout.setVisibility(View.GONE);
            } else if (size == 2) {
                holder.leftTopLayout.setVisibility(View.VISIBLE);
                holder.leftBottomLayout.setVisibility(View.VISIBLE);
                holder.rightTopLayout.setVisibility(View.GONE);
            } else if (size == 3) {
                holder.leftTopLayout.setVisibility(View.VISIBLE);
                holder.leftBottomLayout.setVisibility(View.VISIBLE);
                holder.rightTopLayout.setVisibility(View.VISIBLE);
            }
        }



        // Index 0 fills the left-top slot, 1 the left-bottom, 2 the right-top, and any further
        // items are ignored. In each slot, a times value above 1 disables the slot and shows times
        // × 1000 as a remaining time; otherwise it is enabled and shows the task name.
        if(null != walkTasks && !walkTasks.isEmpty()) {
            for (int i = 0; i < walkTasks.size(); i++) {
                MainHeaderTaskBean taskBean = walkTasks.get(i);
                if (i == 0) {
                    // Only the left-top slot has a guide view. It is shown for a "zfblxj" task and
                    // hidden for other types.
                    if (TextUtils.equals("zfblxj", taskBean.getType())) {
                        holder.leftTopGuide.setVisibility(View.VISIBLE);
                        holder.leftTopGold.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                    } else {
                        holder.leftTopGuide.setVisibility(View.GONE);
                        holder.leftTopGold.setBackgroundResource(R.mipmap.home_pic_wechat_hb);
                    }

                    holder.leftTopTask = taskBean;
                    if (taskBean.getTimes() > 1) {
                        holder.leftTopEnabled = false;
                        holder.leftTopName.setText(TimeUtils.formatRemainTime(taskBean.getTimes() * 1000));
                    } else {
                        holder.leftTopEnabled = true;
                        holder.leftTopName.setText(taskBean.getName());
                    }

                    // The guide stays as set above only while the task has remaining claims and
                    // times is at most 1; otherwise it is hidden.
                    if(taskBean.getRemain_num()>0&&taskBean.getTimes()<= 1){
                    }else{
                    holder.leftTopGuide.setVisibility(View.GONE);
                }

                    // Showing the slot again here and starting its shake lets a populated slot
                    // animate even when the row is already attached.
                    holder.leftTopLayout.setVisibility(View.VISIBLE);
                    startShake(holder, holder.leftTopLayout);
                } else if (i == 1) {

                    if (TextUtils.equals("zfblxj", taskBean.getType())){
                        holder.leftBottomGold.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                    }else{
                        holder.leftBottomGold.setBackgroundResource(R.mipmap.home_pic_wechat_hb);
                    }

                    holder.leftBottomTask = taskBean;
                    if (taskBean.getTimes() > 1){
                        holder.leftBottomEnabled = false;
                        holder.leftBottomName.setText(TimeUtils.formatRemainTime(taskBean.getTimes() * 1000));

                    } else {
                        holder.leftBottomEnabled = true;
                        holder.leftBottomName.setText(taskBean.getName());
                    }
                    holder.leftBottomLayout.setVisibility(View.VISIBLE);
                    startShake(holder, holder.leftBottomLayout);
                } else if (i == 2) {
                    if (TextUtils.equals("zfblxj", taskBean.getType())){
                        holder.rightTopGold.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                    }else{
                        holder.rightTopGold.setBackgroundResource(R.mipmap.home_pic_wechat_hb);
                    }

                    holder.rightTopTask = taskBean;
                    if (taskBean.getTimes() > 1) {
                        holder.rightTopEnabled = false;
                        holder.rightTopName.setText(TimeUtils.formatRemainTime(taskBean.getTimes() * 1000));
                    } else {
                        holder.rightTopEnabled = true;
                        holder.rightTopName.setText(taskBean.getName());
                    }
                    holder.rightTopLayout.setVisibility(View.VISIBLE);
                    startShake(holder, holder.rightTopLayout);
                }
            }
        }

        // The check also sees tasks kept from earlier binds, since a null list leaves the slot
        // fields untouched.
        if ((holder.leftTopTask != null && TextUtils.equals("zfblxj", holder.leftTopTask.getType()))
                || (holder.leftBottomTask != null && TextUtils.equals("zfblxj", holder.leftBottomTask.getType()))
                || (holder.rightTopTask != null && TextUtils.equals("zfblxj", holder.rightTopTask.getType()))){

            if(!cashIconShown){
                cashIconShown = true;
                UmengUtil.getInstance().reportEvent(AppContext.instance, "cashicon-show");
            }

        }

        // A yundongRedTime above 1 blocks step-reward clicks until a later bind brings it to 1 or
        // below.
        if (data.getYundongRedTime() > 1) {
            holder.stepClickEnabled = false;
        } else {
            holder.stepClickEnabled = true;
        }
        // The formatted sign value is saved under a fixed key-value storage key only when it is
        // non-empty, so an empty result keeps the stored value.
        String formatStr = SignUtils.formatSignRmb(data.getSign_hot());
        if(!TextUtils.isEmpty(formatStr)){
            MmkvHelper.INSTANCE.putString("KEY_SIGN_RMB_COUNT",formatStr);
        }
        // The ad view is asked to load again on every bind.
        holder.adView.loadAd(AdCodeIdUtils.cfgIdB + "", 1);

    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    @NonNull
    @Override
    protected TopItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LogUtil.logMessage(logTag, "onCreateViewHolder  ");
        return new TopItemViewHolder(inflater.inflate(R.layout.home_main_step_top_layout, parent, false));
    }
}
