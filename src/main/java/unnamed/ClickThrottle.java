/*
 * Rate-limits UI actions and checks cache freshness, giving each method its own static last-time
 * field that it compares with System.currentTimeMillis(). Gate methods return true only when more
 * than their own interval has passed since their last accepted call, and only then do they record
 * the current time. A rejected call leaves the time unchanged. The three cache-validity methods
 * instead report whether their previous call was under 30 minutes ago, and they record the time on
 * every call. No two methods share a field, so each gate is independent, and all state is
 * process-wide. If the clock moves backwards, differences go negative and gates reject.
 */
package unnamed;

import android.util.Log;

/**
 * 点击/弹窗防抖与缓存有效期判断工具
 */
public class ClickThrottle {

      /**
       * Allows one pass per 5000 ms. Calls at t, t+3000 and t+6000 return true, false, true,
       * because the rejected call at t+3000 does not move the recorded time. The comparison is
       * strict, so a call exactly 5000 ms later still returns false.
       */
      public static boolean canShowRewardVideo() {
            long currentTime = System.currentTimeMillis();
            LogUtil2.logInfo("ClickUtil", "enableRewardVideo3  currentTime - showDialogTime==" + (currentTime - showRewardVideo3Time));
            if(currentTime - showRewardVideo3Time > 5000){
                showRewardVideo3Time = currentTime;
                return true;
            }else{
                return false;
            }
      
    }
    /**
     * Time of the last accepted canShowRewardVideo call. It starts at 0, so the first call passes,
     * since current epoch time far exceeds 5000.
     */
    private static long showRewardVideo3Time;

    /**
     * Same 5000 ms gate as canShowRewardVideo but with its own timestamp, so passing one does not
     * block the other.
     */
    public static boolean canActivate() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "activationRewardVideo  currentTime - showDialogTime==" + (currentTime - activationTime));
        if(currentTime - activationTime > 5000){
            activationTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static        long activationTime;

    /**
     * 1000 ms gate that logs through android.util.Log at error level instead of LogUtil2. The log
     * runs on every call, before the decision.
     */
    public static boolean canShowDialog3() {
        long currentTime = System.currentTimeMillis();
        Log.e("ClickUtil", "enableShowDialog5  currentTime - showDialogTime5   nn ==" + (currentTime - showdDialogTime5));
        if(currentTime - showdDialogTime5 > 1000){
            showdDialogTime5 = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showdDialogTime5;

    /**
     * 800 ms gate: a second tap 500 ms after an accepted one is rejected, while one 900 ms after
     * it passes.
     */
    public static boolean canDobberClick() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableDobberClick5  currentTime - showDialogTime==" + (currentTime - dobberClickTime));
        if(currentTime - dobberClickTime > 800){
            dobberClickTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long dobberClickTime;

    /**
     * 1000 ms gate keyed on redPackDialog1Time, separate from canShowRedPackDialog and
     * canShowRedPacketDialog.
     */
    public static boolean canShowDialog5() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableShowRedPackDialog1  currentTime - ShowRedPackDialogTime1==" + (currentTime - redPackDialog1Time));
        if(currentTime - redPackDialog1Time > 1000){
            redPackDialog1Time = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long redPackDialog1Time;

    /**
     * 800 ms gate with its own field, independent of canRefreshHomeMe, so both refreshes can pass
     * within the same 800 ms.
     */
    public static boolean canRefreshHomeNet() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableRefreshHomeNet  currentTime - enableRefreshHomeNet== " + (currentTime - enableRefreshHomeNet));
        if(currentTime - enableRefreshHomeNet > 800){
            enableRefreshHomeNet = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long enableRefreshHomeNet;

    /**
     * 800 ms gate mirroring canRefreshHomeNet, using a separate timestamp.
     */
    public static boolean canRefreshHomeMe() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableRefreshHomeMe  currentTime - enableRefreshHomeMe== " + (currentTime - enableRefreshHomeMe));
        if(currentTime - enableRefreshHomeMe > 800){
            enableRefreshHomeMe = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long enableRefreshHomeMe;

    /**
     * The longest gate here: 60 * 1000 = 60000 ms, so after an accepted click every further call
     * returns false for a full minute.
     */
    public static boolean canClickRewardAd() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "clickRewardAdTime  currentTime - clickRewardAdTime   ==  " + (currentTime - clickRewardAdTime));
        if(currentTime - clickRewardAdTime > (60 * 1000)){
            clickRewardAdTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long clickRewardAdTime;

    /**
     * Reports whether the previous call came less than 30 * 60 * 1000 = 1800000 ms ago, and
     * records the time on both branches, so the window slides with each call. The first call
     * returns false because the field starts at 0. Calls at t, t+10 min and t+45 min give false,
     * true, false, because the last gap is 35 min.
     */
    public static boolean isRewardVideoCacheValid() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("RewardVideoPresenter", "isTTRewardVideo cache Valid time = " + (currentTime - videoBeanCacheTime));
        if(currentTime - videoBeanCacheTime < (30 * 60 * 1000)){
            videoBeanCacheTime = currentTime;
            LogUtil2.logInfo("RewardVideoPresenter", "isTTRewardVideo cache Valid = true");
            return true;
        }else{
            // Resetting on expiry too starts a fresh window, so a follow-up call within 30 minutes
            // returns true.
            videoBeanCacheTime = currentTime;
            LogUtil2.logInfo("RewardVideoPresenter", "isTTRewardVideo cache Valid = false");
            return false;
        }
    }
    private static long videoBeanCacheTime;

    /**
     * 1000 ms gate that logs nothing.
     */
    public static boolean canActivate2() {
        long currentTime = System.currentTimeMillis();
        if(currentTime - activate2Time > 1000){
            activate2Time = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long activate2Time;

    /**
     * 1000 ms gate for the share dialog, with its own timestamp.
     */
    public static boolean canShowShareDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableShowShareDialog  currentTime - showShareDialogTime ==" + (currentTime - showShareDialogTime));
        if(currentTime - showShareDialogTime > 1000){
            showShareDialogTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
     private static long showShareDialogTime;

    /**
     * 1000 ms gate on showCpCCY, logged through android.util.Log at error level.
     */
    public static boolean canShowDialog() {
        long currentTime = System.currentTimeMillis();
        Log.e("ClickUtil", "enableShowDialog  currentTime - showCpCCY   nn ==" + (currentTime - showCpCCY));
        if(currentTime - showCpCCY > 1000){
            showCpCCY = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showCpCCY;

    /**
     * Same sliding 30-minute check as isRewardVideoCacheValid but with its own timestamp, so
     * checking one cache does not refresh the other.
     */
    public static boolean isFullScreenVideoPresenterCacheValid() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid time = " + (currentTime - fullScreenVideoPresenterCacheTime));
        if(currentTime - fullScreenVideoPresenterCacheTime < (30 * 60 * 1000)){
            fullScreenVideoPresenterCacheTime = currentTime;
            LogUtil2.logInfo("FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid = true");
            return true;
        }else{
            fullScreenVideoPresenterCacheTime = currentTime;
            LogUtil2.logInfo("FullScreenVideoPresenter", "isTTFullScreeVideo cache Valid = false");
            return false;
        }
    }
    private static long fullScreenVideoPresenterCacheTime;

    /**
     * 1000 ms gate whose timestamp field carries the method-like name enableShowLotteryVideo.
     */
    public static boolean canShowLotteryVideo() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableShowLotteryVideo  currentTime - showDialogTime==" + (currentTime - enableShowLotteryVideo));
        if(currentTime - enableShowLotteryVideo > 1000){
            enableShowLotteryVideo = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long enableShowLotteryVideo;

    /**
     * 1000 ms gate on showDialogTime, independent of canShowDialog and canShowDialog3.
     */
    public static boolean canShowDialog2() {
        long currentTime = System.currentTimeMillis();
        Log.e("ClickUtil", "enableShowDialog  currentTime - showDialogTime   nn ==" + (currentTime - showDialogTime));
        if(currentTime - showDialogTime > 1000){
            showDialogTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showDialogTime;

    /**
     * The shortest gate, 700 ms: taps at t, t+600 and t+750 give true, false, true.
     */
    public static boolean canClick() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableClick  currentTime - showDialogTime   ==  " + (currentTime - clickTime));
        if(currentTime - clickTime > 700){
            clickTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long clickTime;

    /**
     * Allows one pass per 1000 ms, not a single pass overall, because each accepted call
     * overwrites the timestamp.
     */
    public static boolean canClickOnce() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableClick  currentTime - showDialogTime   ==  " + (currentTime - showDialogTimeAgain));
        if(currentTime - showDialogTimeAgain > 1000){
            showDialogTimeAgain = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showDialogTimeAgain;

    /**
     * 1000 ms gate, separate from the 2000 ms window of canOpenDialogClick.
     */
    public static boolean canOpenDialogClickAgain() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableOpenDialogClick  currentTime - showDialogTime   ==  " + (currentTime - openDialogClickAgainTime));
        if(currentTime - openDialogClickAgainTime > 1000){
            openDialogClickAgainTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long openDialogClickAgainTime;

    /**
     * 1000 ms gate on ShowRedPackDialogTime2.
     */
    public static boolean canShowRedPackDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableShowRedPackDialog  currentTime - ShowRedPackDialogTime==" + (currentTime - ShowRedPackDialogTime2));
        if(currentTime - ShowRedPackDialogTime2 > 1000){
            ShowRedPackDialogTime2 = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long ShowRedPackDialogTime2;

    /**
     * 5000 ms gate on activationTime2, independent of canActivate's 5000 ms window and
     * canActivate2's 1000 ms one.
     */
    public static boolean canActivation() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "activationFullVideo  currentTime - showDialogTime==" + (currentTime - activationTime2));
        if(currentTime - activationTime2 > 5000){
            activationTime2 = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static        long activationTime2;

    /**
     * Third sliding 30-minute cache check, using fullScreenPresenterCacheTime, separate from
     * isFullScreenVideoPresenterCacheValid.
     */
    public static boolean isFullScreenPresenterCacheValid() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("FullScreenPresenter", "isTTFullScreeVideo cache Valid time = " + (currentTime - fullScreenPresenterCacheTime));
        if(currentTime - fullScreenPresenterCacheTime < (30 * 60 * 1000)){
            fullScreenPresenterCacheTime = currentTime;
            LogUtil2.logInfo("FullScreenPresenter", "isTTFullScreeVideo cache Valid = true");
            return true;
        }else{
            fullScreenPresenterCacheTime = currentTime;
            LogUtil2.logInfo("FullScreenPresenter", "isTTFullScreeVideo cache Valid = false");
            return false;
        }
    }
    private static long fullScreenPresenterCacheTime;

    /**
     * 1000 ms gate for click dispatch.
     */
    public static boolean canDispatchClick() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableDispatchClick  currentTime - showDialogTime==" + (currentTime - dispatchClickTime));
        if(currentTime - dispatchClickTime > 1000){
            dispatchClickTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long dispatchClickTime;

    /**
     * 1000 ms gate with no logging.
     */
    public static boolean goSecond() {
        long currentTime = System.currentTimeMillis();
        if(currentTime - goSecondTime > 1000){
            goSecondTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long goSecondTime;

    /**
     * 800 ms gate for the new-user dialog.
     */
    public static boolean canShowNewUserDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableShowNewUserDialog  currentTime - showDialogTime==" + (currentTime - showNewUserDialogTime));
        if(currentTime - showNewUserDialogTime > 800){
            showNewUserDialogTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showNewUserDialogTime;

    /**
     * 2500 ms gate: attempts at t and t+2000 give true then false, and t+2600 passes again.
     */
    public static boolean canShowSignInDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableSignInDialogDialog  currentTime - showSignInDialogTime==" + (currentTime - showSignInDialogTime));
        if(currentTime - showSignInDialogTime > 2500){
            showSignInDialogTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showSignInDialogTime;

    /**
     * 2500 ms gate with its own timestamp; canShowSignRewardDialog uses the same interval but a
     * different field.
     */
    public static boolean canShowH5AdDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableShowH5AdDialog  currentTime - showH5AdDialogTime==" + (currentTime - showH5AdDialogTime));
        if(currentTime - showH5AdDialogTime > 2500){
            showH5AdDialogTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showH5AdDialogTime;

    /**
     * 2000 ms gate, double the window of canOpenDialogClickAgain.
     */
    public static boolean canOpenDialogClick() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableOpenDialogClick  currentTime - showDialogTime   ==  " + (currentTime - openDialogClickTime));
        if(currentTime - openDialogClickTime > 2000){
            openDialogClickTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long openDialogClickTime;

    /**
     * 800 ms gate for the red packet dialog.
     */
    public static boolean canShowRedPacketDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableShowRedPacketDialog  currentTime - showDialogTime==" + (currentTime - showRedPacketDialogTime));
        if(currentTime - showRedPacketDialogTime > 800){
            showRedPacketDialogTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showRedPacketDialogTime;

    /**
     * 5000 ms gate on showRewardVideo2Time, independent of canShowRewardVideo.
     */
    public static boolean canShowRewardVideo2() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableRewardVideo2  currentTime - showDialogTime==" + (currentTime - showRewardVideo2Time));
        if(currentTime - showRewardVideo2Time > 5000){
            showRewardVideo2Time = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showRewardVideo2Time;

    /**
     * Permits a tab config request at most once every 10000 ms; the strict comparison rejects a
     * call exactly 10000 ms later.
     */
    public static boolean canRequestTabConfig() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableClick  currentTime - requestTabConfigTime   ==  " + (currentTime - requestTabConfigTime));
        if(currentTime - requestTabConfigTime > 10000){
            requestTabConfigTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long requestTabConfigTime;

    /**
     * 2500 ms gate that reads and writes only showSignRewardDialogTime.
     */
    public static boolean canShowSignRewardDialog() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableShowSignRewardDialog  currentTime - showH5AdDialogTime==" + (currentTime - showSignRewardDialogTime));
        if(currentTime - showSignRewardDialogTime > 2500){
            showSignRewardDialogTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long showSignRewardDialogTime;

    /**
     * 3000 ms gate for automatic lottery runs.
     */
    public static boolean canAutoLottery() {
        long currentTime = System.currentTimeMillis();
        LogUtil2.logInfo("ClickUtil", "enableAutoLotteryTime   ==  " + (currentTime - autoLotteryTime));
        if(currentTime - autoLotteryTime > 3000){
            autoLotteryTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private static long autoLotteryTime;
}
