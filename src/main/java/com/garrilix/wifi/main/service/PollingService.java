/*
 * Runs a bound service loop that every 3 seconds measures device-wide receive and send bytes,
 * reports the speeds to the net-speed overlay, and adds to two gold counters: one for network use
 * and one for charging. A WeakHandler drives the loop: pollRunnable reposts itself every 3000 ms
 * and sends message 101, which handleMsg turns into the measuring and reward steps. Clients bind
 * through LocalBinder, then call setFlowData and setPowerData to supply caps and rates; both
 * reload saved totals from Hawk and restart the cycle. Each tick posts FlowNetEvent or
 * PowerGoldEvent for each running counter and saves it to Hawk.
 */
package com.garrilix.wifi.main.service;

import android.app.Service;
import android.app.usage.NetworkStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import com.bytedance.msdk.adapter.util.WeakHandler;
import com.garrilix.AppApplication;
import com.garrilix.wifi.bean.FlowNetEvent;
import com.garrilix.wifi.bean.PowerGoldEvent;
import com.garrilix.wifi.list.sample.utils.TrafficHelper;
import com.garrilix.wifi.netspeed.NetSpeedConfig;
import com.garrilix.wifi.notification.NotificationHelper;
import com.garrilix.wifi.utils.AppInitUtils;
import com.garrilix.wifi.utils.BatteryUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.OverlayPermissionUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

public class PollingService extends Service implements WeakHandler.IHandler {
    private String logTag = "PollingService";
    /**
     * The whole-gold total last announced as a gain; each event's gain is measured from it.
     */
    private int notifiedFlowGold;
    private int notifiedPowerGold;
    /**
     * These are replaced on each getRxSpeed or getTxSpeed call, so each reading covers only the
     * bytes since the previous poll.
     */
    private long rxBaseline = TrafficStats.getTotalRxBytes();
    private long txBaseline = TrafficStats.getTotalTxBytes();
    private long flowNetCount;
    private double flowRewardGold;
    private double flowMaxGold;
    private double powerMaxGold;
    private double flowKb;
    private double flowSecond;
    private double powerSecond;
    /**
     * These are set only when a counter reaches a positive cap. While set, setFlowRunning and
     * setPowerRunning ignore requests.
     */
    private boolean flowMaxReached;
    private boolean powerFinished;
    private double powerGoldCount;

    private WeakHandler handler;
    private boolean flowRunning;
    private boolean powerRunning;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new WeakHandler(this);
        // A zero delay starts speed reporting at once, before any reward data is supplied.
        handler.postDelayed(pollRunnable, 0);
        if (networkStatsManager == null) {
            networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        trafficHelper = new TrafficHelper(networkStatsManager);
        // Both start times are taken once; each traffic query measures from them to the current
        // time.
        todayBaseline = TrafficHelper.getTodayStartTime();
        monthBaseline = TrafficHelper.getMonthStartTime();
        // The notification bar follows network changes while the service runs.
        NotificationHelper.getInstance();
    }

    @Override
    public void onDestroy() {
        LogUtils.logD(logTag, "onDestroy ");
        // The loop stops before both counters are saved, so the next setFlowData or setPowerData
        // reloads the final totals.
        stopPolling();
        saveFlowReward();
        savePowerReward();
        super.onDestroy();
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Reloads the saved total and byte count, and sets notifiedFlowGold to the total's whole part
     * so a restored total is not announced again as a gain. For example, a saved 12.7 gives 12.
     * The cycle restarts with its first tick after 3000 ms.
     */
    public void setFlowData(double flow_max_gold, double flow_second, double flow_kb) {
        this.flowMaxGold = flow_max_gold;
        this.flowSecond = flow_second;
        this.flowKb = flow_kb;
        this.flowRewardGold = Hawk.get("KEY_FLOW_REWARD_GOLD", 0.000d);
        this.notifiedFlowGold = (int) this.flowRewardGold;
        this.flowNetCount = Hawk.get("KEY_FLOW_COUNT", 0L);
        scheduleNextPoll();
        flowRunning = true;
        LogUtils.logD(logTag, "setFlowData flow_max_gold = " + flow_max_gold + "--flow_second = " + flow_second + "--flow_kb = " + flow_kb + "--flowRewardGoldCount = " + flowRewardGold + "--flowNetCount = " + flowNetCount);
    }

    /**
     * Removes both the pending runnable and any queued 101 messages; nothing runs again until
     * pollRunnable is reposted.
     */
    private void stopPolling() {
        LogUtils.logD(logTag, "removeCallbacks");
        if (null != handler) {
            handler.removeCallbacks(pollRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** A claimed charging pool starts again from 0 in the running service too (bound for the call). */
    public static void resetPowerReward(Context context) {
        final Context app = context.getApplicationContext();
        // BIND_AUTO_CREATE creates the service if it is not running, and the connection unbinds
        // itself once the reset is done.
        app.bindService(new Intent(app, PollingService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((LocalBinder) service).getService().resetPowerReward();
                app.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Saving 0 here means a later setPowerData reload also starts from 0.
     */
    public void resetPowerReward() {
        powerGoldCount = 0;
        notifiedPowerGold = 0;
        scheduleNextPoll();
        powerFinished = false;
        powerRunning = true;
        savePowerReward();
    }

    /**
     * On API 23 and above, nothing is reported without overlay permission. The NetSpeedConfig
     * singleton is started on first use.
     */
    private void reportNetSpeed(long speed_up, long speed_down) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!OverlayPermissionUtil.hasOverlayPermission(this)) {
                return;
            }
        }
        if (!NetSpeedConfig.getInstance().isReady()) {
            NetSpeedConfig.getInstance().start();
            NetSpeedConfig.getInstance().setContext(AppApplication.getContext());
        }
        NetSpeedConfig.getInstance().updateSpeed(speed_up, speed_down);
    }

    private long todayBaseline;
    private long monthBaseline;

    /**
     * Adds mobile and Wi-Fi bytes from the month start to now; returns 0 until onCreate has built
     * trafficHelper.
     */
    private long getMonthTrafficCount() {
        if (null == trafficHelper) {
            return 0;
        }
        long monthMobileCount = trafficHelper.getMobileBytes(this, monthBaseline, System.currentTimeMillis());
        long monthWifiCount = trafficHelper.getWifiBytes(monthBaseline, System.currentTimeMillis());
        LogUtils.logV(logTag, "monthMobileCount = " + monthMobileCount + " monthWifiCount = " + monthWifiCount);
        return monthMobileCount + monthWifiCount;
    }

    private long getTodayTrafficCount() {
        if (null == trafficHelper) {
            return 0;
        }
        long todayMobileCount = trafficHelper.getMobileBytes(this, todayBaseline, System.currentTimeMillis());
        long todayWifiCount = trafficHelper.getWifiBytes(todayBaseline, System.currentTimeMillis());
        LogUtils.logV(logTag, "todayMobileCount = " + todayMobileCount + " todayWifiCount = " + todayWifiCount);
        return todayMobileCount + todayWifiCount;
    }

    private void savePowerReward() {
        Hawk.put("KEY_POWER_REWARD_GOLD", powerGoldCount);
    }

    /**
     * Clears the total, the announced amount and the byte count, restarts the cycle, and persists
     * the zeros.
     */
    public void resetFlow() {
        notifiedFlowGold = 0;
        flowRewardGold = 0;
        flowNetCount = 0;
        scheduleNextPoll();
        flowMaxReached = false;
        flowRunning = true;
        saveFlowReward();
    }

    public void setPowerRunning(boolean isRunning) {
        // Requests are ignored once the pool is finished or when there is no positive cap.
        // setPowerData and resetPowerReward set powerRunning directly.
        if (!powerFinished && powerMaxGold > 0) {
            powerRunning = isRunning;
            if (isRunning) {
                scheduleNextPoll();
            }
        }
    }

    private void saveFlowReward() {
        Hawk.put("KEY_FLOW_REWARD_GOLD", flowRewardGold);
        Hawk.put("KEY_FLOW_COUNT", flowNetCount);
    }

    public void setFlowRunning(boolean isRunning) {
        if (!flowMaxReached && flowMaxGold > 0) {
            flowRunning = isRunning;
            if (isRunning) {
                scheduleNextPoll();
            }
        }
    }

    public void setPowerData(double power_max_gold, double power_second) {
        this.powerMaxGold = power_max_gold;
        this.powerSecond = power_second;
        this.powerGoldCount = Hawk.get("KEY_POWER_REWARD_GOLD", 0.000d);
        this.notifiedPowerGold = (int) this.powerGoldCount;
        scheduleNextPoll();
        powerRunning = true;
        LogUtils.logD(logTag, "setPowerData powerGoldCount = " + powerGoldCount + "--power_max_gold = " + power_max_gold + "--power_second = " + power_second);
    }

    /**
     * Divides the bytes since the last call by the 3 s poll, giving bytes per second. For example,
     * 30720 bytes gives 10240. The long is cast to int before dividing.
     */
    private int getTxSpeed() {
        long txBytes = TrafficStats.getTotalTxBytes() - txBaseline;
        txBaseline = TrafficStats.getTotalTxBytes();
        int txKbits = (int) txBytes / 3;
        return txKbits;
    }
    /**
     * Unlike setFlowRunning, this applies the flag with no cap or max check.
     */
    public void setFlowRunningNow(boolean isRunning) {
        flowRunning = isRunning;
        if (isRunning) {
            scheduleNextPoll();
        }
    }

    private void scheduleNextPoll() {
        // Cancels the running cycle, so repeated calls restart it: first poll after 3000 ms, then
        // every 3000 ms.
        stopPolling();
        if (null != handler) {
            LogUtils.logD(logTag, "sendMag");
            handler.postDelayed(pollRunnable, 3000);
        }
    }

    /**
     * Starts at -1 and advances by 3 each tick; it gates the traffic event in handleMsg.
     */
    private int notifyCount = -1;

    private TrafficHelper trafficHelper;

    private Runnable
            pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the 3000 ms cadence; the work itself runs in handleMsg through
            // message 101.
            handler.postDelayed(pollRunnable, 3000);
            Message msgSpeed = handler.obtainMessage();
            msgSpeed.what = 101;
            handler.sendMessage(msgSpeed);
        }
    };

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 101) {
            int netSpeed = getRxSpeed();
            int netUpSpeed = getTxSpeed();
            reportNetSpeed(netUpSpeed, netSpeed);
            LogUtils.logD(logTag, "netSpeed = " + netSpeed + " netUpSpeed = " + netUpSpeed + " notifyCount = " + notifyCount);
            // notifyCount runs -1, 2, 5, and so on. The event is sent at 0 to 119, skipped at 122
            // to 179, and sent again at 182, which resets the count to 0 and then adds 3. A full
            // cycle is 61 ticks.
            if ((notifyCount >= 0 && notifyCount < 120) || notifyCount > 180) {
                if (AppInitUtils.isEnabled(this)) {
                    notifyTrafficEvent(0, getTodayTrafficCount(), getMonthTrafficCount());
                    LogUtils.logD(logTag, "ToolFlowNetEvent notifyCount = " + notifyCount);
                }
            }
            if (notifyCount > 180) {
                notifyCount = 0;
            }
            notifyCount = notifyCount + 3;
            //推送流量事件
            if (flowRunning) {
                // netSpeed is in bytes per second. Above 1024, the reward is whole KiB per second
                // times flowKb, capped at 300 per tick: netSpeed 5000 gives 4, and flowKb 2 gives
                // 8. Otherwise flowSecond times 3 is added.
                if (netSpeed > 1024) {
                    // This adds the bytes moved in the 3 s poll.
                    flowNetCount = flowNetCount + netSpeed * 3L;
                    double gold = (netSpeed >> 10) * flowKb;
                    if (gold >= 300) {
                        gold = 300;
                    }
                    flowRewardGold = flowRewardGold + gold;
                    LogUtils.logD(logTag, "网速增加金币 = " + gold);
                } else {
                    double gold = flowSecond * 3;
                    flowRewardGold = flowRewardGold + gold;
                    LogUtils.logD(logTag, "无网速时，每3秒时间增加金币 = " + gold);
                }
                // This is recomputed each tick and becomes true only at a positive cap. A cap of 0
                // clamps the total to 0 without marking it reached.
                flowMaxReached = false;
                if (flowRewardGold >= flowMaxGold) {
                    flowRewardGold = flowMaxGold;
                    if (flowRewardGold > 0) {
                        flowMaxReached = true;
                    }
                }
                // Only gains of at least one whole gold are announced, and notifiedFlowGold then
                // takes the total's whole part. For example, notified 12 and total 13.4 posts 1.4
                // and sets it to 13. Smaller gains post 0.
                double addGold = flowRewardGold - notifiedFlowGold;
                if (addGold >= 1) {
                    EventBus.getDefault().post(new FlowNetEvent(
                            flowRewardGold, flowNetCount, addGold, flowMaxGold, flowMaxReached));
                    notifiedFlowGold = (int) flowRewardGold;
                } else {
                    EventBus.getDefault().post(new FlowNetEvent(
                            flowRewardGold, flowNetCount, 0, flowMaxGold, flowMaxReached));
                }
                // A stopped counter stays stopped until setFlowRunning, setFlowRunningNow,
                // resetFlow or setFlowData runs again.
                if (flowMaxReached) {
                    flowRunning = false;
                }
                if (flowMaxGold == 0) {
                    flowRunning = false;
                }
                saveFlowReward();
            }
            if (powerRunning) {
                // Gold is added only while charging. When not charging, the event is still posted
                // and the counter stops after this tick.
                boolean charging = BatteryUtils.isCharging(this);
                if (charging) {
                    powerGoldCount = powerGoldCount + powerSecond * 3;
                }
                double addGold;
                powerFinished = false;
                // This follows the flow cap rule: finished only at a positive cap, and announced
                // in whole-gold steps.
                if (powerGoldCount >= powerMaxGold) {
                    powerGoldCount = powerMaxGold;
                    if (powerGoldCount > 0) {
                        powerFinished = true;
                    }
                }
                addGold = powerGoldCount - notifiedPowerGold;
                if (addGold >= 1) {
                    EventBus.getDefault().post(new PowerGoldEvent(powerGoldCount, addGold, powerMaxGold, powerFinished));
                    notifiedPowerGold = (int) powerGoldCount;
                } else {
                    EventBus.getDefault().post(new PowerGoldEvent(powerGoldCount, 0, powerMaxGold, powerFinished));
                }
                LogUtils.logD(logTag, "充电奖励金币powerGoldCount：" + powerGoldCount + ",addGold=" + addGold);
                if (powerFinished) {
                    powerRunning = false;
                }
                if (powerMaxGold == 0) {
                    powerRunning = false;
                }
                if (!charging) {
                    powerRunning = false;
                }
                savePowerReward();
            }
            LogUtils.logD(logTag, "isStartFlow = " + flowRunning + " isStartPower = " + powerRunning);
            if (flowRunning || powerRunning) {
            }
        }
    }

    private void notifyTrafficEvent(int netType, long todayTrafficCount, long monthTrafficCount) {
    }

    private int getRxSpeed() {
        long rxBytes = TrafficStats.getTotalRxBytes() - rxBaseline;
        rxBaseline = TrafficStats.getTotalRxBytes();
        int rxKbits = (int) rxBytes / 3;
        return rxKbits;
    }

    private NetworkStatsManager networkStatsManager;

    /**
     * Hands the service instance to clients bound in the same process, which call its setters
     * directly.
     */
    public class LocalBinder extends Binder {
        public PollingService getService() {
            return PollingService.this;
        }
    }

    private LocalBinder binder = new LocalBinder();
}
