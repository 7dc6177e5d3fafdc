/*
 * A compound Android view that shows the phone's battery level, an estimated charge or usage time
 * and a gold reward earned while charging, switching texts, hint visibility and the PowerView
 * state between charging and discharging. initView inflates the layout, builds a rotation
 * animation, loads the saved reward total from Hawk and renders once. updateBatteryUI and
 * setRechargeReward read battery level and charging state through BatteryUtils on every call. They
 * both depend on the shared fields maxRewardGold, rewardSecondGold and rechargeRewardGoldCount, so
 * the setters must run before a render for the reward branches to choose the right texts.
 */
package com.garrilix.wifi.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.RechargeFinishListener;
import com.garrilix.wifi.utils.BatteryUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.orhanobut.hawk.Hawk;
import com.robinhood.ticker.TickerView;

public class BatteryView extends LinearLayout {

    public Context context;
    public TickerView addGoldTicker;
    /**
     * 电量奖励控件和点击背景控件
     */
    public RelativeLayout rewardGoldLay,batteryTimeTipsLay;
    /**
     * 当前电量百分比、可用时间，充电状态
     */
    public TextView batteryChangeTips, batteryChangeTimeTips, rechargeStatusText;

    public View rootView;
    /**
     * Overwritten on each render: updateBatteryUI first stores its argument, and both render
     * methods set it to 2 while charging.
     */
    public int batteryStatus;
    /**
     * Cap of the reward pool. A nonzero rechargeRewardGoldCount at or above it counts as full,
     * e.g. max 300 with 300 earned shows the pool-full text and stops the charging animation.
     */
    public int maxRewardGold;
    /**
     * Tested only against zero here: when it or maxRewardGold is zero and nothing has been earned,
     * the reward views are hidden and the end hint is shown.
     */
    public double rewardSecondGold;
    public RotateAnimation rotateAnimation;
    public LottieAnimationView fingerClickGuideIv;
    public PowerView powerView;
    public TextView endHintTv;
    public View goldLay;

    //已充电获得的金币数
    public double rechargeRewardGoldCount;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BatteryView(Context context) {
        super(context);
        initView(context);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RelativeLayout getBatteryTimeTipsLay() {
        return batteryTimeTipsLay;
    }

    public LottieAnimationView getFinger_click_guide_iv() {
        return fingerClickGuideIv;
    }

    /**
     * Truncates toward zero, so 12.9 earned gold reports 12.
     */
    public int getRechargeRewardGoldCount() {
        return (int) rechargeRewardGoldCount;
    }

    public View getRewardGoldLay() {
        return rewardGoldLay;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setMaxRewardGold(int maxRewardGold) {
        this.maxRewardGold = maxRewardGold;
    }

    public void setRewardSecondGold(double rewardSecondGold) {
        this.rewardSecondGold = rewardSecondGold;
    }



    /**
     * Returns before storing anything on a null context, leaving every view field null; the render
     * methods check these fields and then do nothing.
     */
    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so later lookups search this
        // layout's children.
        rootView = LayoutInflater.from(context).inflate(R.layout.battery_view_layout, this, true);

        if (rootView == null) {
            return;
        }
        rewardGoldLay = rootView.findViewById(R.id.battery_bg_lay);
        batteryTimeTipsLay = rootView.findViewById(R.id.battery_time_tips_lay);
        batteryChangeTips = rootView.findViewById(R.id.battery_change_tips);
        rechargeStatusText = rootView.findViewById(R.id.rechargeStatusTv);
        batteryChangeTimeTips = rootView.findViewById(R.id.battery_change_time_tips);
        addGoldTicker = rootView.findViewById(R.id.add_gold_tv);
        fingerClickGuideIv = rootView.findViewById(R.id.finger_click_guide_iv);
        powerView = rootView.findViewById(R.id.powerView);
        endHintTv = rootView.findViewById(R.id.endHintTv);
        goldLay = rootView.findViewById(R.id.goldLay);
        // Full turn around the view's centre in 800 ms, repeating without end (-1), keeping its
        // final state and starting after a 10 ms delay.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        //显示已存储的电量金币数
        setAddGold(rechargeRewardGoldCount = Hawk.get("KEY_POWER_REWARD_GOLD", 0d), 0);


        // Runs right after the saved gold is loaded, while maxRewardGold is still 0 unless set
        // earlier. Any saved gold above zero is therefore treated as a full pool on this first
        // render.
        updateBatteryUI(0);
    }
    /**
     * Shows only the integer part of the first argument on the ticker. The second argument is used
     * only in the log line.
     */
    public void setAddGold(double rewardGoid,double gold){
        if(addGoldTicker!=null){
            addGoldTicker.setText((int) rewardGoid+"");
        }
        LogUtils.d("BatteryView", "setAddGold maxRewardGold = " + maxRewardGold+",rechargeRewardGoldCount = "+rewardGoid+",gold = "+gold+"--"+(double)rewardGoid/maxRewardGold);
    }

    /**
     * 更新电池视图
     * @param batteryStatus
     */
    public void updateBatteryUI(int batteryStatus) {
        // Every view used below must have been found. Otherwise the call changes nothing, not even
        // batteryStatus.
        if (context == null || batteryChangeTips == null||powerView==null || rechargeStatusText == null || batteryChangeTimeTips == null || endHintTv==null  || goldLay == null) {
            return;
        }
        this.batteryStatus = batteryStatus;
        // Treated as a percentage: compared against 95 and 100 below.
        int leftBattery = BatteryUtils.getBatteryLevel(context);
        LogUtils.d("BatteryView", "updateBatteryUI  level = " + leftBattery + " BatteryStatus = " + this.batteryStatus);
        boolean isCharging = BatteryUtils.isCharging(context);
        if (isCharging) {
            this.batteryStatus = 2;
            //充满电还需的时间
            String time = getChargingRemainingTime();
            // The pool-full text takes priority over either time estimate while charging.
            if(rechargeRewardGoldCount != 0 && (double) rechargeRewardGoldCount >= maxRewardGold){
                batteryChangeTimeTips.setText("电量金币池已满");
            }else{
                if (leftBattery >= 100) {
                    batteryChangeTimeTips.setText("可用" + getUsedRemainingTime());
                } else {
                    batteryChangeTimeTips.setText("充满电还需" + time);
                }
            }
            // 100 or more reads as complete, 95–99 as trickle charging, anything lower as fast
            // charging.
            if (leftBattery >= 100) {
                batteryChangeTips.setText("充电已完成");
            }else if (leftBattery >= 95) {
                batteryChangeTips.setText("正在涓流充电：" + leftBattery + "%");
            } else {
                batteryChangeTips.setText("正在快速充电：" + leftBattery + "%");
            }
            endHintTv.setVisibility(GONE);
            // No reward configured and nothing earned: the reward row is hidden and the HTML hint
            // from resources takes its place.
            if ((rewardSecondGold == 0 || maxRewardGold == 0) && (double) rechargeRewardGoldCount <= 0) {
                rechargeStatusText.setVisibility(GONE);
                goldLay.setVisibility(GONE);
                endHintTv.setVisibility(VISIBLE);
                endHintTv.setText(Html.fromHtml(context.getString(R.string.powerEndHint)));
            } else {
                // With rewards configured but zero earned, this branch leaves the reward views'
                // visibility and text as they were.
                if ((double) rechargeRewardGoldCount > 0) {
                    rechargeStatusText.setText("点击电池领取金币");
                    rechargeStatusText.setVisibility(VISIBLE);
                    goldLay.setVisibility(VISIBLE);
                }
            }

        } else {
            String unUseTime = getUsedRemainingTime();
            if ((rewardSecondGold == 0 || maxRewardGold == 0) && (double) rechargeRewardGoldCount <= 0) {
                rechargeStatusText.setVisibility(GONE);
                goldLay.setVisibility(GONE);
                endHintTv.setVisibility(VISIBLE);
                endHintTv.setText(Html.fromHtml(context.getString(R.string.powerEndHint)));
                batteryChangeTimeTips.setText("可用" + unUseTime);
            } else {
                // A full pool while unplugged still keeps the reward row visible with the claim
                // prompt. Otherwise the row invites plugging in.
                if(rechargeRewardGoldCount != 0 && (double) rechargeRewardGoldCount >= maxRewardGold){
                    rechargeStatusText.setVisibility(VISIBLE);
                    goldLay.setVisibility(VISIBLE);
                    endHintTv.setVisibility(GONE);
                    batteryChangeTimeTips.setText("电量金币池已满");
                    rechargeStatusText.setText("点击电池领取金币");
                }else{
                    rechargeStatusText.setVisibility(VISIBLE);
                    goldLay.setVisibility(VISIBLE);
                    endHintTv.setVisibility(GONE);
                    batteryChangeTimeTips.setText("可用" + unUseTime);
                    rechargeStatusText.setText("插入充电线赚金币");
                }
            }
            // A reported level of 0 or below is shown as 1%.
            if (leftBattery >= 100) {
                batteryChangeTips.setText("当前手机电量：100%");
            } else {
                if (leftBattery <= 0) {
                    leftBattery = 1;
                }
                batteryChangeTips.setText("当前手机电量：" + leftBattery + "%");
            }

            // Unplugged, the battery icon is static: full pool shows showLowPower, otherwise one
            // of five fill steps by earned/max ratio. For example, 150 of 300 gives 0.5, so
            // progress 2. With max 0, double division gives Infinity (low power) for any positive
            // gold, or NaN for zero gold, which fails every test and gives progress 0.
            powerView.stopAnimation();
            if(rechargeRewardGoldCount/maxRewardGold >= 1){
                powerView.showLowPower();
            }else{
                if(rechargeRewardGoldCount/maxRewardGold >= 0.8){
                    powerView.setProgress(4);
                }else if(rechargeRewardGoldCount/maxRewardGold >= 0.6){
                    powerView.setProgress(3);
                }else if(rechargeRewardGoldCount/maxRewardGold >= 0.4){
                    powerView.setProgress(2);
                }else if(rechargeRewardGoldCount/maxRewardGold >= 0.2){
                    powerView.setProgress(1);
                }else{
                    powerView.setProgress(0);
                }
            }
        }
        // While charging, the icon animates unless the pool is full. This runs after the branches
        // above so it wins over their settings.
        if(isCharging){
            if(rechargeRewardGoldCount != 0 && (double) rechargeRewardGoldCount >= maxRewardGold){
                powerView.showLowPower();
            }else{
                powerView.startAnimation();
            }
        }

    }

    /**
     * Estimates 1.5 minutes for each unit between getBatteryCapacity and the current level. A
     * difference of 50 gives 75 minutes, rendered as 1小时15分钟. A difference of 0 yields an empty
     * string, and a negative one yields an empty string too, since both parts are then not
     * positive.
     */
    public final String getChargingRemainingTime() {
        StringBuilder stringBuilder = new StringBuilder();
        if (context == null) {
            stringBuilder.append(0);
            stringBuilder.append("分钟");
            return stringBuilder.toString();
        }
        int totalBattery = BatteryUtils.getBatteryCapacity(context);
        int leftBattery = totalBattery - BatteryUtils.getBatteryLevel(context);//还需充入的电量
        double time = leftBattery * 1.5;//还需充电的时间，分钟为单位
        int leftHours = (int) Math.floor(time / 60);//向下取整，不足一个小时的忽略
        // The cast applies before the modulo, so fractions are dropped: 37.5 minutes becomes 37.
        int leftminutes = (int) time % 60;//剩余一个小时以后的分钟数
        if (leftHours > 0) {
            stringBuilder.append(leftHours);
            stringBuilder.append("小时");
        }
        if (leftminutes > 0) {
            stringBuilder.append(leftminutes);
            stringBuilder.append("分钟");
        }

        LogUtils.d("BatteryView", "ChangingRemainingTime  leftBattery = " + leftBattery + " BatteryStatus = " + this.batteryStatus);
        return stringBuilder.toString();
    }

    /**
     * Stores the new total before the guard, so a later updateBatteryUI uses it even if this call
     * returns early. The charging path repeats updateBatteryUI's charging logic, but unlike it,
     * shows the plug-in prompt when nothing is earned. On an early return the ticker is not
     * refreshed.
     */
    public void setRechargeReward(double rechargeRewardGoldCount, double gold) {
        this.rechargeRewardGoldCount = rechargeRewardGoldCount;
        if (context == null || batteryChangeTimeTips == null || batteryChangeTips == null || rechargeStatusText == null||powerView==null) {
            return;
        }
        int leftBattery = BatteryUtils.getBatteryLevel(context);
        // The animation state is set first here, so the pool-full check decides between static low
        // power and animation before any text changes.
        if (BatteryUtils.isCharging(context)) {
            if(rechargeRewardGoldCount != 0 && (double) rechargeRewardGoldCount >= maxRewardGold){
                powerView.showLowPower();
            }else{
                powerView.startAnimation();
            }
            //充电中
            this.batteryStatus = 2;
            //充满电还需的时间
            String time = getChargingRemainingTime();
            if(rechargeRewardGoldCount != 0 && (double) rechargeRewardGoldCount >= maxRewardGold){
                batteryChangeTimeTips.setText("电量金币池已满");
            }else{
                if (leftBattery >= 100) {
                    batteryChangeTimeTips.setText("可用" + getUsedRemainingTime());
                } else {
                    batteryChangeTimeTips.setText("充满电还需" + time);
                }
            }

            if (leftBattery >= 100) {
                batteryChangeTips.setText("充电已完成");
            }else if (leftBattery >= 95) {
                batteryChangeTips.setText("正在涓流充电：" + leftBattery + "%");
            } else {
                batteryChangeTips.setText("正在快速充电：" + leftBattery + "%");
            }

            if ((rewardSecondGold == 0 || maxRewardGold == 0) && (double) rechargeRewardGoldCount <= 0) {
                rechargeStatusText.setVisibility(GONE);
                goldLay.setVisibility(GONE);
                endHintTv.setVisibility(VISIBLE);
                endHintTv.setText(Html.fromHtml(context.getString(R.string.powerEndHint)));
            } else {
                if ((double) rechargeRewardGoldCount > 0) {
                    rechargeStatusText.setVisibility(VISIBLE);
                    goldLay.setVisibility(VISIBLE);
                    endHintTv.setVisibility(GONE);
                    rechargeStatusText.setText("点击电池领取金币");
                } else {
                    rechargeStatusText.setVisibility(VISIBLE);
                    goldLay.setVisibility(VISIBLE);
                    endHintTv.setVisibility(GONE);
                    rechargeStatusText.setText("插入充电线赚金币");
                }
            }

        } else {
            // Unplugged rendering is delegated, using the total just stored. The argument 0 is
            // replaced by nothing else on this path.
            updateBatteryUI(0);
        }
        // Runs after either path, so the ticker always reflects the stored total once the guard
        // passes.
        setAddGold(rechargeRewardGoldCount, gold);
    }

    /**
     * 剩余可用时间
     *
     * @return
     */
    public final String getUsedRemainingTime() {
        StringBuilder stringBuilder = new StringBuilder();
        if (context == null) {
            stringBuilder.append(0);
            stringBuilder.append("分钟");
            return stringBuilder.toString();
        }
        int leftBattery = BatteryUtils.getBatteryLevel(context);//剩余电量
        // Assumes 12.2 minutes of use per percent. 50% gives 610 minutes, shown as 10小时10分钟. 100%
        // gives 1220 minutes, shown as 20小时20分钟. 0% gives an empty string.
        double time = leftBattery * 12.2;
        int leftHours = (int) Math.floor(time / 60);//向下取整，不足一个小时的忽略
        // As in the charging estimate, the fractional minute is cut before taking the remainder.
        int leftminutes = (int) time % 60;//剩余一个小时以后的分钟数
        if (leftHours > 0) {
            stringBuilder.append(leftHours);
            stringBuilder.append("小时");
        }
        if (leftminutes > 0) {
            stringBuilder.append(leftminutes);
            stringBuilder.append("分钟");
        }

        LogUtils.d("BatteryView", "UsedRemainingTime  leftBattery = " + leftBattery + " BatteryStatus = " + this.batteryStatus);
        return stringBuilder.toString();
    }

    public void setRechargeFinishListener(RechargeFinishListener listener) {

    }
}
