/*
 * Shows a battery card that reads the device level and charging state through BatteryUtils, and
 * lets the user claim a coin reward earned while charging. The coin total lives in the static
 * field gold, which is loaded from Hawk when a view is built and cleared when the ten-day window
 * from AppStateUtils has passed. updateBatteryUI is the central refresh. It picks labels, icons
 * and click handlers from the charging state and gold, then fills the percentage and time fields
 * from the level band. Both clickable views report the total to the ChargeListener as a
 * FlowExchangeBean.
 */
package com.garrilix.wifi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.FlowExchangeBean;
import com.garrilix.wifi.listener.ChargeListener;
import com.garrilix.wifi.listener.RechargeFinishListener;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.BatteryUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NumberUtils;
import com.orhanobut.hawk.Hawk;
import com.robinhood.ticker.TickerView;

public class BatteryView3D extends LinearLayout implements View.OnClickListener {


    public TextView minuteNumTv;
    public TextView hourNumTv;

    public Context context;
    public int batteryStatus;

    public View rootView;
    public ImageView batteryAnimView;

    public ImageView getAddGoldAnimation() {
        return addAnimationView;
    }

    public ImageView addAnimationView;
    public TextView batteryChangeTipsTv;
    public TextView batteryPercentageTv;
    public LinearLayout batteryTimeLay;
    public TextView batteryTips;
    public LinearLayout batteryTipsLay;
    public TextView changeTips3dTv;
    public TextView noChangingTips;
    public TickerView addGoldTv;
    public TextView addGoldPreTv;
    public ChargeListener listener;
    /**
     * Read only in the charging branch of updateBatteryUI. While true, a zero gold total turns the
     * claim button into a disabled "task done" state.
     */
    public boolean rewardEnabled = true;
    public ImageView chargeIcon;
    public LinearLayout addGoldLay;
    public TextView rewardFinishTips;
    public TextView chargeTextTv;
    /**
     * Static, so every BatteryView3D in the process shares one total. It is loaded from and reset
     * to the Hawk key KEY_SAVE_GOLD_NEW.
     */
    public static double gold;
    /**
     * Set up in init to spin about its own centre forever.
     */
    public RotateAnimation rotateAnimation;



    public LinearLayout getBatteryTipsLay() {
        return batteryTipsLay;
    }

    public BatteryView3D(Context context) {
        super(context);
        init(context);
    }

    public BatteryView3D(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BatteryView3D(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChargeListener getListener() {
        return listener;
    }

    /**
     * chargeTextTv and the chargeLay layout (batteryTipsLay) both lead here. Nothing happens until
     * a ChargeListener is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.chargeTextTv:
            case R.id.chargeLay:
                if (listener != null) {
                    FlowExchangeBean bean = new FlowExchangeBean();
                    // A positive total is sent as type 1 and zero or less as type 3. The total
                    // itself always goes in the flow field.
                    if (gold > 0) {
                        bean.setType(1);
                    } else {
                        bean.setType(3);
                    }
                    bean.setFlow(gold);
                    listener.onChargeClick(bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The argument is added to the shared static total, not assigned, so setAddGold(0.0) just
     * redraws the current sum. If addGoldTv is missing, nothing is added at all. Only resetGold
     * writes to Hawk, so this change stays in memory.
     */
    public void setAddGold(double gold) {
        if (addGoldTv != null) {
            BatteryView3D.gold += gold;
            addGoldTv.setText("+" + NumberUtils.formatNumber(BatteryView3D.gold));
        }
        if (rewardFinishTips != null) {
            rewardFinishTips.setVisibility(GONE);
        }
        LogUtils.log("BatteryView", "setAddGold gold = " + gold);

    }

    public void setBatteryStatus(int status) {
        this.batteryStatus = status;
    }

    public void setListener(ChargeListener listener) {
        this.listener = listener;
    }

    public void setRechargeFinishListener(RechargeFinishListener listener) {
    }

    /**
     * Zeroes the shared total, shows "0" and stores 0.0 under the same Hawk key that init reads
     * back.
     */
    public void resetGold() {
        gold = 0.0;
        if (addGoldTv != null) {
            addGoldTv.setText("0");
        }
        Hawk.put("KEY_SAVE_GOLD_NEW", gold);
    }

    /**
     * The constructors call this with the same context. A null context or a failed inflate leaves
     * every view field null, and the update methods then return early.
     */
    public final void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        // Passing this with attachToRoot true makes the inflated views children of this layout.
        // The returned root is this view, so findViewById searches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.battery_view_3d_layout, this, true);
        if (rootView == null) {
            return;
        }
        // Must run before setAddGold(0.0) so the label shows the stored total. Loading it again
        // here means each new instance reloads the shared static value.
        gold = Hawk.get("KEY_SAVE_GOLD_NEW", 0.0);
        batteryAnimView = rootView.findViewById(R.id.battery_view_anim);
        ImageView batteryViewBottom = rootView.findViewById(R.id.battery_view_bottom);
        batteryTipsLay = rootView.findViewById(R.id.chargeLay);
        RelativeLayout batteryTimeTipsLay = rootView.findViewById(R.id.battery_time_tips_lay);
        batteryTips = rootView.findViewById(R.id.battery_tips);
        batteryTimeLay = rootView.findViewById(R.id.battery_time_lay);
        addAnimationView = rootView.findViewById(R.id.add_animation_view);
        addGoldTv = rootView.findViewById(R.id.add_gold_tv);
        addGoldPreTv = rootView.findViewById(R.id.add_gold_pre_tv);
        rewardFinishTips = rootView.findViewById(R.id.battery_reward_finish_tips);
        addGoldLay = rootView.findViewById(R.id.add_gold_lay);
        batteryChangeTipsTv = rootView.findViewById(R.id.battery_change_tips);
        noChangingTips = rootView.findViewById(R.id.battery_no_changing_tips);
        changeTips3dTv = rootView.findViewById(R.id.battery_change_tips_3d_tv);
        batteryPercentageTv = rootView.findViewById(R.id.battery_percentage_3d_tv);
        hourNumTv = rootView.findViewById(R.id.battery_hour_num);
        minuteNumTv = rootView.findViewById(R.id.battery_m_num);
        chargeIcon = rootView.findViewById(R.id.chargeIconIv);
        ImageView chargeCircleIv = rootView.findViewById(R.id.chargeCircleIv);
        chargeTextTv = rootView.findViewById(R.id.chargeTextTv);
        // Dereferenced with no null check, so the layout must contain battery_reward_finish_tips.
        rewardFinishTips.setVisibility(GONE);
        // Type 1 is Animation.RELATIVE_TO_SELF, which puts both pivots at half the view's width
        // and height, its centre.
        rotateAnimation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        long duration = 1000 - 200L;
        rotateAnimation.setDuration(duration < 0 ? 1000 : duration);
        // -1 is Animation.INFINITE.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10L);
        setAddGold(0.0);

        // When AppStateUtils reports we are outside the ten-day window, the total is cleared and
        // today's date is stored under KEY_ADD_GOLD_DATE.
        Boolean isWithinDays = AppStateUtils.isWithinDays(10);
        boolean sameDay = isWithinDays;
        if (!sameDay) {
            resetGold();
            Hawk.put("KEY_ADD_GOLD_DATE", AppStateUtils.getCurrentDate());
        }


        // First paint, done once the reset check has settled gold.
        updateBatteryUI(0);
    }

    /**
     * Charging time is estimated at 1.5 minutes per missing percent. For example, scale 100 and
     * level 33 leave 67, giving 100.5 minutes, which shows as "01" and "40".
     */
    public final void updateChargingTime() {
        if (context == null || hourNumTv == null || minuteNumTv == null) {
            return;
        }
        int scale = BatteryUtils.getBatteryScale(context);
        int level = BatteryUtils.getBatteryLevel(context);
        int leftBattery = scale - level;
        double chargingTime = 1.5 * leftBattery;
        int hours = (int) Math.floor(chargingTime / 60);
        // The cast applies before the modulo, so the fraction is dropped first: (int)100.5 is 100,
        // and 100 % 60 is 40.
        int mins = (int) chargingTime % 60;
        // Pads to two digits. Values of ten or more are shown unpadded at any length.
        if (hours < 10) {
            hourNumTv.setText("0" + hours);
        } else {
            hourNumTv.setText(hours + "");
        }
        if (mins < 10) {
            minuteNumTv.setText("0" + mins);
        } else {
            minuteNumTv.setText(mins + "");
        }
        LogUtils.log("BatteryView", "ChangingRemainingTime  leftBattery = " + leftBattery + " BatteryStatus = " + batteryStatus);

    }

    /**
     * The status argument is stored, but it is replaced by 2 when the device is charging. The
     * first part sets the icon, labels and click handlers from charging and gold. The second part,
     * chosen by level band, sets the percentage, the tip text and which time is shown.
     */
    public void updateBatteryUI(int status) {
        if (context == null || batteryChangeTipsTv == null || batteryPercentageTv == null || batteryTimeLay == null || batteryTips == null) {
            return;
        }
        batteryStatus = status;
        int level = BatteryUtils.getBatteryLevel(context);
        LogUtils.log("BatteryView", "updateBatteryUI  level = " + level + " BatteryStatus = " + batteryStatus);
        boolean charging = BatteryUtils.isCharging(context);
        if (charging) {
            updateBatteryLevel(0);
            batteryStatus = 2;
            updateChargingTime();
            chargeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_icon_jinbi));
            noChangingTips.setVisibility(GONE);
            boolean isRewardFinish = rewardEnabled;
            if (isRewardFinish) {
                if (gold == 0) {
                    addGoldPreTv.setText("充电赚钱中");
                    rewardFinishTips.setVisibility(GONE);
                    addGoldLay.setVisibility(GONE);
                } else {
                    addGoldPreTv.setText("充电已赚");
                    rewardFinishTips.setVisibility(VISIBLE);
                    addGoldLay.setVisibility(VISIBLE);
                }
            } else {
                addGoldLay.setVisibility(VISIBLE);
                rewardFinishTips.setVisibility(GONE);
                addGoldPreTv.setText("充电赚钱中");
            }

            chargeTextTv.setOnClickListener(this);
            batteryTipsLay.setOnClickListener(this);

            // With rewardEnabled true, the check below overrides every case where gold is 0. So
            // the "charging finished" labels from readyForClaim show only when rewardEnabled is
            // false.
            boolean readyForClaim = (level >= 100 && gold == 0);
            chargeTextTv.setText(readyForClaim ? "充电已完成" : "点击领取奖励");
            chargeTextTv.setTextColor(Color.parseColor(readyForClaim ? "#ffffff" : "#A34500"));
            batteryTipsLay.setBackgroundResource(readyForClaim ? R.drawable.home_icon_cdbg : R.drawable.home_btn_receive);

            // Removing the click handlers stops a claim of an empty total while charging.
            if (gold == 0 && rewardEnabled) {
                chargeTextTv.setText("今日充电任务已完成");
                batteryTipsLay.setBackgroundResource(R.drawable.home_icon_cdbg);
                chargeTextTv.setOnClickListener(null);
                batteryTipsLay.setOnClickListener(null);
                chargeTextTv.setTextColor(Color.parseColor("#ffffff"));
                chargeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_icon_cdx));
            }
        } else {
            // While not charging, the claim button is active only when coins are waiting.
            // Otherwise it asks the user to plug in and ignores clicks.
            updateUsedTime();
            if (gold > 0) {
                chargeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_icon_jinbi));
                noChangingTips.setVisibility(GONE);
                addGoldLay.setVisibility(VISIBLE);
                chargeTextTv.setOnClickListener(this);
                batteryTipsLay.setOnClickListener(this);
                chargeTextTv.setText("点击领取奖励");
                addGoldPreTv.setText("充电已赚");
                chargeTextTv.setTextColor(Color.parseColor("#A34500"));
                batteryTipsLay.setBackgroundResource(R.drawable.home_btn_receive);
            } else {
                chargeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_icon_cdx));
                noChangingTips.setVisibility(VISIBLE);
                addGoldLay.setVisibility(GONE);
                chargeTextTv.setText("插上充电线赚钱");
                addGoldPreTv.setText("充电赚钱中");
                chargeTextTv.setOnClickListener(null);
                batteryTipsLay.setOnClickListener(null);
                batteryTipsLay.setBackgroundResource(R.drawable.home_icon_cdbg);
                chargeTextTv.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // 满电
        if (level >= 100) {
            // A full battery re-sets the coin label from gold whatever the charging branch chose.
            // updateUsedTime then replaces any charging estimate shown earlier.
            if (gold > 0) {
                addGoldPreTv.setText("充电已赚");
                addGoldLay.setVisibility(VISIBLE);
            } else {
                addGoldPreTv.setText("充电赚钱中");
                addGoldLay.setVisibility(GONE);
            }

            updateUsedTime();
            batteryTips.setVisibility(VISIBLE);
            batteryTimeLay.setVisibility(VISIBLE);
            batteryPercentageTv.setText("100%");
            changeTips3dTv.setText("可用电量");
            updateBatteryLevel(100);
        } else if (level < 20) {
            if (charging) {
                batteryTips.setVisibility(GONE);
                changeTips3dTv.setText("正在充电");
            } else {
                batteryTips.setVisibility(VISIBLE);
                changeTips3dTv.setText("可用电量");
                updateBatteryLevel(15);
            }
            batteryTimeLay.setVisibility(VISIBLE);
            // A reading of zero or below is shown as "1%", never as 0% or a negative value.
            if (level <= 0) {
                batteryPercentageTv.setText("1%");
            } else {
                batteryPercentageTv.setText(level + "%");
            }
        } else if (level >= 20 && level < 40) {
            if (charging) {
                batteryTips.setVisibility(GONE);
                changeTips3dTv.setText("正在充电");
            } else {
                batteryTips.setVisibility(VISIBLE);
                changeTips3dTv.setText("可用电量");
                updateBatteryLevel(30);
            }
            batteryTimeLay.setVisibility(VISIBLE);
            batteryPercentageTv.setText(level + "%");
        } else if (level >= 40 && level < 60) {
            if (charging) {
                batteryTips.setVisibility(GONE);
                changeTips3dTv.setText("正在充电");
            } else {
                batteryTips.setVisibility(VISIBLE);
                changeTips3dTv.setText("可用电量");
                updateBatteryLevel(50);
            }
            batteryTimeLay.setVisibility(VISIBLE);
            batteryPercentageTv.setText(level + "%");
        } else if (level >= 60 && level < 80) {
            batteryPercentageTv.setText(level + "%");
            if (charging) {

                batteryTips.setVisibility(GONE);
                changeTips3dTv.setText("正在充电");
                changeTips3dTv.setVisibility(VISIBLE);
            } else {
                batteryTips.setVisibility(VISIBLE);
                changeTips3dTv.setText("可用电量");
                updateBatteryLevel(80);
            }
            batteryTimeLay.setVisibility(VISIBLE);
        } else if (level >= 80 && level < 100) {
            batteryPercentageTv.setText(level + "%");
            if (charging) {
                batteryTips.setVisibility(GONE);

                changeTips3dTv.setVisibility(VISIBLE);
                changeTips3dTv.setText("正在充电");
            } else {
                batteryTips.setVisibility(VISIBLE);
                changeTips3dTv.setText("可用电量");
                updateBatteryLevel(80);
            }
            batteryTimeLay.setVisibility(VISIBLE);
        }

    }


    public final void updateBatteryLevel(int level) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (batteryAnimView == null) {
                return;
            }
        }

    }


    /**
     * Usage time is estimated at 12.2 minutes per percent left. For example, level 50 gives 610.0
     * minutes, shown as "10" and "10", and level 5 gives 61.0, shown as "01" and "01".
     */
    public final void updateUsedTime() {
        if (context == null || hourNumTv == null || minuteNumTv == null) {
            return;
        }
        int level = BatteryUtils.getBatteryLevel(context);
        double usedTime = 12.2 * level;
        int hours = (int) Math.floor(usedTime / 60);
        int mins = (int) usedTime % 60;
        if (hours < 10) {
            hourNumTv.setText("0" + hours);
        } else {
            hourNumTv.setText(hours + "");
        }
        if (mins < 10) {
            minuteNumTv.setText("0" + mins);
        } else {
            minuteNumTv.setText(mins + "");
        }
        LogUtils.log("BatteryView", "UsedRemainingTime  leftBattery = " + level + " BatteryStatus = " + batteryStatus);

    }


}
