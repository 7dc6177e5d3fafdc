/*
 * Shows a draggable reward badge in its own window over the app and tracks a reward task through
 * it. initViews inflates the badge, wires the progress bar to complete(), adds the badge to a
 * window and starts an orientation listener; showView later moves it onto a given
 * FragmentActivity. Dragging moves the window, and on release snapToEdge slides it to the nearer
 * side. A tap reaches the reward listener only once the task is done and today's reward is not.
 * onFetchSuccess and onFetchFail set the two done flags from server data, and the reward dialog's
 * lifecycle resets the badge and shows ads.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.event.LoginEventCodes;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.DpRewardDialogFragment;
import com.garrilix.wifi.msdk.presenter.AdDisplayer;
import com.garrilix.wifi.msdk.presenter.AdPreloader;
import com.garrilix.wifi.utils.DensityUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.view.CustomCircleProgressBar;

public class DpRewardView
        implements Completable, View.OnClickListener {

    /**
     * True once the progress bar has completed (through complete) or the server reports the task
     * done. resetViews and updateMaxProgress clear it. It gates onClick and the animation replay
     * in addToWindow.
     */
    private boolean isTaskDone;

    /**
     * Replaced by the activity passed to showView, so the WindowManager and window type chosen in
     * addToWindow follow that activity.
     */
    private Context context;
    private View rootView;
    /**
     * Non-null only while the badge counts as added: addToWindow returns early when it is set, and
     * hideView and removeView clear it.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LottieAnimationView animationView;
    private ImageView redPacketImg;
    private LottieAnimationView guideAnimView;
    private CustomCircleProgressBar progressBar;
    /**
     * Host activity from showView. It is null until then, which makes isActivityGone report true
     * and blocks dialogs and ads.
     */
    private FragmentActivity preActivity;
    private DpRewardDialogFragment dialogFragment;
    private int screenWidth;
    /**
     * Pixels per step for snapToEdge: -80 toward the left edge, 80 toward the right.
     */
    private int moveStep;
    /**
     * curX/curY hold the latest raw touch point and downX/downY the gesture's start; their
     * difference decides drag versus tap.
     */
    private float curX;
    private float curY;
    private float downX;
    private float downY;
    private RewardListener rewardListener;

    /**
     * Set when the server says today's reward is finished. It blocks showView and makes a tap show
     * a toast instead.
     */
    private boolean isTodayDone;

    private OrientationEventListener orientationListener;
    /**
     * Last applied rotation bucket (0, 90, 180 or 270), so rotateView starts a new animation only
     * on a change.
     */
    private int rotation;
    private int lastX; // 视图上次的X坐标
    private int lastY; // 视图上次的Y坐标
    private ObjectAnimator rotateAnimator;
    /**
     * True while the edge-slide runnable should keep stepping; hideView and removeView clear it to
     * end the chain.
     */
    private boolean moving;

    /**
     * 红包的金币和金额
     */
    private String gold;
    private String redAmount;

    public DpRewardView(Context context, RewardConfig config) {
        this.context = context;
    }

    /**
     * Adds rootView to a window once, so initViews must have inflated it first, since measure is
     * called on it. An Activity context uses its own WindowManager and an app-level window type;
     * any other context uses the system service and an overlay type picked by API level.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addToWindow() {
        if (windowManager != null) {
            return;
        }
        screenWidth = DensityUtils.getScreenWidth(context);
        layoutParams = new WindowManager.LayoutParams();
        // 设置LayoutParams(全局变量）相关参数
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager(); // 获取WindowManager
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 获取WindowManager
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= 26) {
                // android 8.0悬浮窗
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (currentapiVersion >= 24) {
                // android 7.0不能用WindowManager.LayoutParams.TYPE_TOAST,否则报错
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (currentapiVersion >= 19) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888; // 设置悬浮窗口透明
        // FLAG_NOT_FOCUSABLE leaves key input with the window beneath; FLAG_LAYOUT_IN_SCREEN lets
        // the window be placed over the whole screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN; // 设置悬浮窗的相关属性
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP; // 设置悬浮窗的对齐方式

        // A saved lastX or lastY of 0 or less counts as unset, so a badge snapped to x = 0 reopens
        // at the default. On a 1080 x 1920 screen the default is x = 36, y = 1280.
        layoutParams.x = lastX > 0 ? lastX : screenWidth / 30; // 设置悬浮窗X轴的位置
        layoutParams.y = lastY > 0 ? lastY : DensityUtils.getScreenHeight(context) * 2 / 3; // 设置悬浮窗Y轴的位置
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置悬浮窗口的长度属性
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置悬浮窗口的长度属性

        // 将得到的Viewgroup添加进入windowManager中
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A failed addView is logged and windowManager is cleared so that a later call tries
        // again. The touch and click listeners below are still installed.
        try {
            Log.e(TAG, "initView addView mRootLay mContext = " + context);
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initView addView Exception  e = " + e.getMessage());
            windowManager = null;
        }

        // 设置滑动监听器
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The target position is recomputed on every event but pushed to the window only
                // once a move passes the drag threshold.
                final float rawX = event.getRawX();
                final float rawY = event.getRawY();
                // Uses the size measured before addView to centre the window on the finger: at
                // rawX 500 with a width of 120, x becomes 440.
                layoutParams.x = (int) event.getRawX()
                        - rootView.getMeasuredWidth() / 2;
                // 減25为状态栏的高度
                layoutParams.y = (int) event.getRawY()
                        - rootView.getMeasuredHeight() / 2 - 25;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        curX = rawX;
                        curY = rawY;
                        downX = rawX;
                        downY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        curX = rawX;
                        curY = rawY;
                        // A move counts as a drag once either axis is more than 20 px from the
                        // down point. Down at (100, 100) and now at (115, 130) drags, because dy
                        // is 30.
                        if (Math.abs(curX - downX) > 20 || Math.abs(curY - downY) > 20) {
                            if (!isViewAttached()) {
                                // updateViewLayout needs the view attached, so a detached view is
                                // added back first.
                                windowManager.addView(rootView, layoutParams);
                            }
                            windowManager.updateViewLayout(rootView, layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release slides to an edge only when some axis moved at least 20 px. A
                        // tap without MOVE events leaves cur equal to down, so it never slides.
                        if (!(Math.abs(curX - downX) < 20) || !(Math.abs(curY - downY) < 20)) {
                            snapToEdge((int) rawX);
                        }
                        break;
                }
                // Returning false lets the view's own touch handling run, so onClick still fires
                // for a tap.
                return false;
            }
        });
        rootView.setOnClickListener(this);
        // If the task finished before the badge was (re)attached, the completion animations
        // restart here.
        if (isTaskDone) {
            playDpAnimation();
            playGuideAnimation();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isViewAttached() {
        if (rootView == null) {
            return false;
        }
        return rootView.isAttachedToWindow();
    }

    /**
     * 显示奖励弹窗
     */
    public void showRewardDialog(String redMoney) {
        // Needs a live host activity from showView, and ClickThrottle decides whether a dialog may
        // appear now.
        if (isActivityGone()) {
            return;
        }
        if (ClickThrottle.canShowRedPacketDialog()) {
            // The fragment is created once and reused; it is shown again only when it is not
            // already showing.
            if (dialogFragment == null) {
                dialogFragment = DpRewardDialogFragment.newInstance();
                dialogFragment.show(preActivity.getSupportFragmentManager(), "RewardDialog", redMoney);
            } else {
                if (!dialogFragment.isShowing()) {
                    dialogFragment.show(preActivity.getSupportFragmentManager(), "RewardDialog", redMoney);
                }
            }
            // Set on every call, replacing any earlier listener. onStart resets the badge and
            // progress maximum and calls the reward listener's onFinish. onDestroy shows an ad and
            // onShowAd a video ad.
            dialogFragment.setLifecycleListener(new LifecycleListener() {
                @Override
                public void onStart() {
                    resetViews();
                    updateMaxProgress();
                    if (rewardListener != null) {
                        rewardListener.onFinish();
                    }
                }

                @Override
                public void onDestroy() {
                    showAd();
                }

                @Override
                public void onShowAd() {
                    showVideoAd();
                }
            });
        }
    }

    /**
     * 显示广告
     */
    private void showVideoAd() {
        if (isActivityGone()) {
            return;
        }
        // Ads need an Activity, so any other kind of context makes this a no-op.
        if (context instanceof Activity) {
            AdPreloader adPresenter = AdPreloader.getInstance((Activity) context);
            adPresenter.loadAd(LoginEventCodes.EVENT_CODE, "", "");
            adPresenter.setCallback(null);
            adPresenter.showAd(16000, (Activity) context, false);
        }
    }

    /**
     * 播放引导动画
     */
    private void playGuideAnimation() {
        if (guideAnimView == null) {
            return;
        }
        guideAnimView.setVisibility(View.VISIBLE);
        guideAnimView.loop(true);
        guideAnimView.setImageAssetsFolder("rewardguide");
        guideAnimView.setAnimation("reward_guide.json");
        // Earlier listeners are removed so repeated calls don't stack. The guide keeps looping
        // until resetViews cancels it.
        guideAnimView.removeAllAnimatorListeners();
        guideAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        guideAnimView.playAnimation();
    }

    /**
     * Turns the badge over 300 ms against the device's tilt. Device orientation 90 gives -90
     * degrees, 180 gives 180, 270 gives 90 and anything else 0. Nothing runs when rootView is gone
     * or the bucket is unchanged.
     */
    private void rotateView(int rotation) {
        if (rootView == null) {
            return;
        }
        if (this.rotation != rotation) {
            this.rotation = rotation;
            if (rotation == 90) {
                rotateAnimator = ObjectAnimator.ofFloat(rootView, "rotation", -90f);
                rotateAnimator.setDuration(300);
                rotateAnimator.start();
            } else if (rotation == 180) {
                rotateAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 180f);
                rotateAnimator.setDuration(300);
                rotateAnimator.start();
            } else if (rotation == 270) {
                rotateAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 90f);
                rotateAnimator.setDuration(300);
                rotateAnimator.start();
            } else {
                rotateAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 0f);
                rotateAnimator.setDuration(300);
                rotateAnimator.start();
            }
        }
    }

    /**
     * Created once in snapToEdge and reused by later snaps.
     */
    private Runnable moveRunnable;
    /**
     * Moves the window 80 px every 10 ms on the UI thread toward the nearer side. From x = 300 on a
     * 1080 px screen it goes 300, 220, 140, 60, then clamps to 0 and stops. The stops are x = 0
     * and x = screenWidth.
     */
    private void snapToEdge(int curX) {
        // The side is chosen from the release point: on a 1080 px screen, rawX 400 (below 540)
        // slides left and 700 slides right.
        if (curX < screenWidth / 2) {
            moveStep = -80;
        } else {
            moveStep = 80;
        }
        moving = true;
        if (moveRunnable == null) {
            moveRunnable = new Runnable() {
                @Override
                public void run() {
                    // A cleared moving flag, a dropped view or a detached window ends the chain
                    // without touching the layout.
                    if (!moving || rootView == null || windowManager == null) {
                        return;
                    }
                    // 计算当前视图的X坐标
                    layoutParams.x += moveStep;

                    // 确保X坐标不超出屏幕边界
                    if (layoutParams.x <= 0) {
                        layoutParams.x = 0;
                        moving = false; // 抵达屏幕边界后停止动画
                    } else if (layoutParams.x >= screenWidth) {
                        layoutParams.x = screenWidth;
                        moving = false; // 抵达屏幕边界后停止动画
                    }
                    // 更新视图的位置
                    if (!isViewAttached()) {
                        windowManager.addView(rootView, layoutParams);
                    }
                    windowManager.updateViewLayout(rootView, layoutParams);
                    // Saved so addToWindow can restore the position when the window is added
                    // again.
                    lastX = layoutParams.x;
                    lastY = layoutParams.y;
                    if (moving) {
                        rootView.postDelayed(this, 10L);
                    }
                }
            };
        }
        // Removing pending posts first keeps a single stepping chain when a new snap starts
        // mid-slide.
        rootView.removeCallbacks(moveRunnable);
        rootView.post(moveRunnable);
    }

    /**
     * 检测 宿主页面是否已经回收
     */
    private boolean isActivityGone() {
        // Also true before showView has set a host activity.
        return preActivity == null || preActivity.isFinishing() || preActivity.isDestroyed();
    }

    @Override
    public void onClick(View v) {
        LogUtil2.logVerbose(TAG, "isTaskDone = " + isTaskDone + " isTodayDone = " + isTodayDone);
        // The today-done toast comes first. Otherwise a tap does nothing until the task is done,
        // and then it goes to the reward listener.
        if (isTodayDone) {
            ToastUtils.show("今天的奖励任务已完成！");
            return;
        }
        if (!isTaskDone) {
            return;
        }
        if (rewardListener != null) {
            rewardListener.onRewardClick();
        }
    }

    /**
     * Stops the orientation listener and any rotation, then removes the view; a failing removal is
     * only printed.
     */
    public void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        try {
            removeView();
            LogUtil2.logVerbose(TAG, "onDestroy removeView mRootLay ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the badge back to its start state: task not done, icon shown, progress 0, and both
     * animations hidden, unlooped and cancelled.
     */
    public void resetViews() {
        isTaskDone = false;
        if (redPacketImg != null) {
            redPacketImg.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
            animationView.loop(false);
            animationView.cancelAnimation();
        }
        if (guideAnimView != null) {
            guideAnimView.setVisibility(View.GONE);
            guideAnimView.loop(false);
            guideAnimView.cancelAnimation();
        }
    }

    /**
     * Unlike hideView it also drops rootView, so nothing can be added again until initViews
     * inflates a new view. removeViewImmediate detaches synchronously.
     */
    public void removeView() {
        moving = false;
        if (windowManager != null && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }

    public void onFetchFail(String errorCode) {
        if (isActivityGone()) {
            return;
        }
        // Only the code "done" changes state. It hides the badge, marks the task done and stores
        // today's string under KEY_DP_REWARD; other codes are just logged.
        if ("done".equals(errorCode)) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            isTaskDone = true;
            MmkvHelper.putString("KEY_DP_REWARD", TaskStatus.todayString());
            ToastUtils.show("今天的奖励任务已完成！");
        }
        Log.e(TAG, "onFetchFail " + errorCode);
    }

    public void onFetchSuccess(DpRewardData rewardData, String msg) {
        if (isActivityGone() || rewardData == null) {
            return;
        }
        // Copies the reward amounts, stores the server's required count in the cached app config
        // and recomputes the progress maximum.
        gold = rewardData.getGold();
        redAmount = rewardData.getRedAmount();
        isTaskDone = false;
        // 视频红包奖励逻辑
        MmkvHelper.getBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", true);
        // 红包条数参数，配置到APP层
        int needs = rewardData.getRedNeedNewsNum();
        // Written to the shared cached config because updateMaxProgress reads the count from
        // there.
        AppConfigLoader.cachedConfig.setRed_need_news_num(needs);
        updateMaxProgress();
        // This check comes after updateMaxProgress, which clears isTaskDone. A finished task sets
        // both flags and removes the view for good.
        if (rewardData.isFinish()) {
            isTaskDone = true;
            isTodayDone = true;
            ToastUtils.show("今天的奖励任务已完成！");
            removeView();
        } else {
            isTodayDone = false;
        }
        Log.e(TAG, "onFetchSuccess money = " + redAmount + " msg = " + gold
                + " isTodayDone = " + isTodayDone + " data.getRedNeedNewsNum() = " + needs);
    }

    /**
     * The maximum is six steps per required item, with 6 when the configured count is 0 or less. A
     * count of 5 gives 30, and a count of 0 gives 6.
     */
    private void updateMaxProgress() {
        if (progressBar == null) {
            return;
        }
        int maxProgress = AppConfigLoader.cachedConfig.getRed_need_news_num() * 6;
        LogUtil2.logVerbose(TAG, "maxProgress = " + maxProgress);
        if (maxProgress <= 0) {
            maxProgress = 6;
        }
        isTaskDone = false;
        // 配置变更后  重置进度重新增加
        progressBar.setMaxProgress(maxProgress);
    }

    /**
     * 播放动画，动画播放完成后恢复红包图标
     *
     */
    private void playDpAnimation() {
        if (animationView == null) {
            return;
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.loop(true);
        animationView.setImageAssetsFolder("dpreward");
        animationView.setAnimation("dp_reward.json");

        // Earlier listeners are removed so calls don't stack. While the animation plays the static
        // icon is hidden; on end the icon returns, the animation hides and progress drops to 0.
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (redPacketImg != null) {
                    redPacketImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (redPacketImg != null) {
                    redPacketImg.setVisibility(View.VISIBLE);
                }
                if (animationView != null) {
                    animationView.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animationView.playAnimation();
    }

    /**
     * Must run before showView, since addToWindow measures rootView. The layout is inflated
     * without a parent because it goes straight into a window.
     */
    public void initViews(Bundle savedInstanceState) {
        if (context == null) {
            return;
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.game_add_gold_view, null);
        redPacketImg = rootView.findViewById(R.id.red_packet_img);
        animationView = rootView.findViewById(R.id.animation_view);
        guideAnimView = rootView.findViewById(R.id.animation_guide);
        progressBar = rootView.findViewById(R.id.progressbar);
        updateMaxProgress();
        // The progress bar calls complete through this listener.
        progressBar.setRewardListener(this::complete);
        isTaskDone = false;

        addToWindow();

        // Any earlier listener is disabled so a repeat initViews does not leave two sensor
        // listeners running.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener =
                new OrientationEventListener(context,
                        SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int rotation) { // 监听手机旋转和放置角度的回调函数
                        // -1 means the angle is unknown, as when the device lies flat, and is
                        // treated as upright.
                        if (rotation == -1) {
                            rotation = 0;
                        }
                        int newRotation = 0;
                        // Buckets angles into quarters; exact borders such as 45, 135, 225 and 315
                        // fall through to 0. For example, 100 becomes 90, 200 becomes 180 and 350
                        // becomes 0.
                        if (rotation <= 315 && rotation >= 45) {
                            if (rotation > 45 && rotation < 135) {
                                newRotation = 90;
                            } else if (rotation > 135 && rotation < 225) {
                                newRotation = 180;
                            } else if (rotation > 225 && rotation < 315) {
                                newRotation = 270;
                            }
                        }

                        rotateView(newRotation);
                    }
                };
        // Without orientation detection the listener stays disabled and the badge never rotates.
        if (orientationListener.canDetectOrientation()) {
            LogUtil2.logDebug(TAG, "canDetectOrientation");
            orientationListener.enable();
        } else {
            LogUtil2.logDebug(TAG, "Cannot detect orientation");
            orientationListener.disable();
        }
    }

    @Override
    public void complete() {
        LogUtil2.logVerbose(TAG, " isTaskDone = " + isTaskDone);
        isTaskDone = true;
        playGuideAnimation();
        playDpAnimation();
    }

    /**
     * Runs when the reward dialog is destroyed; it needs a live host activity and an Activity
     * context.
     */
    private void showAd() {
        if (isActivityGone()) {
            return;
        }
        if (context instanceof Activity) {
            AdDisplayer.getInstance((Activity) context).showVideoAd(((Activity) context), 1050);
        }
    }

    public void showView(FragmentActivity activity) {
        Log.d(TAG, "showView isTodayDone = " + isTodayDone + " activity = " + activity + " mPreActivity = " + preActivity);
        // Skipped entirely once today is done.
        if (isTodayDone) {
            return;
        }
        try {
            // A different activity first detaches the badge from the old window, then becomes the
            // context, so addToWindow picks its WindowManager and an app window type. The first
            // call takes this branch because preActivity starts null. A null activity throws here,
            // and the exception is only printed.
            if (!activity.equals(preActivity)) {
                hideView();
                preActivity = activity;
                context = activity;
            }
            addToWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the window but keeps rootView, so a later addToWindow can show the same view again.
     * It also stops any edge slide.
     */
    public void hideView() {
        try {
            Log.e(TAG, "hideView  mWindowManager = " + windowManager + " mRootView = " + rootView);
            moving = false;
            if (windowManager != null && rootView != null) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "hideView Exception = " + e.getMessage());
        }
    }

    private static final String TAG = "DpRewardView";

    /**
     * The listener gets taps once the task is done, and onFinish when the reward dialog starts.
     */
    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }
}
