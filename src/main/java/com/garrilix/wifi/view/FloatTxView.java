/*
 * Shows a draggable floating bubble that displays a money amount and opens DayAtmActivity when
 * tapped. The bubble is inflated from a layout and added straight to a WindowManager, not as a
 * child of this FrameLayout. init inflates it, adds it to the window through showView, sets the
 * amount to "0" and starts an orientation listener that counter-rotates the bubble as the device
 * turns. Touch events move the window's LayoutParams under the finger, and a release after a real
 * drag hands off to animateToEdge, whose background thread steps x toward the nearer screen edge.
 * setVisibility is rerouted to showView and hideView, which add and remove the window and switch
 * the sensor listener on and off.
 */
package com.garrilix.wifi.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.AppApplication;
import com.garrilix.wifi.R;
import com.garrilix.wifi.main.activity.DayAtmActivity;
import com.garrilix.wifi.utils.DensityUtils;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.utils.LogUtils;

/**
 * 功能描述:特效挂件
 */

public class FloatTxView extends FrameLayout implements View.OnClickListener {

    /**
     * Window manager the bubble was last added through; hideView sets it to null, and the
     * edge-animation runnables check for that null so they stop touching the window after removal.
     */
    private WindowManager windowManager; // 定义浮动窗口管理器

    /**
     * Bubble inflated in init; this is the view placed in the window, dragged, rotated and
     * clicked, while this FrameLayout itself gets no children here.
     */
    private View rootView;
    private TextView rmbText; // 显示用户当前财富

    private LottieAnimationView animationView;
    private ObjectAnimator rotateAnimator;

    /**
     * Last snapped device angle (0, 90, 180 or 270), compared in updateRotation so a rotation
     * animation starts only when the bucket changes.
     */
    private int orientation = 0;
    private OrientationEventListener orientationListener;

    public FloatTxView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FloatTxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatTxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set by init and used for inflation, screen sizes, the window type choice and starting the
     * activity; when it is null, init returns early and every view field stays null, so showView
     * and setRmb return at once.
     */
    private Context context = null;

    @Override
    public void onClick(View v) {
        if (context != null) {
            Intent intent = new Intent(context, DayAtmActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

            EventTracker.getInstance().onEvent(AppApplication.getContext(),"count_click_float_tttkj");
        }
    }

    /**
     * Formats rmb into the R.string.money resource and then makes both the text and the Lottie
     * view visible; init calls this with "0" right after the window is added.
     */
    public void setRmb(String rmb) {
        if (rmbText == null) {
            return;
        }
        if (rmbText != null) {
            rmbText.setText(context.getString(R.string.money, rmb));
            rmbText.setVisibility(View.VISIBLE);
        }
        if (animationView != null) {
            animationView.setVisibility(View.VISIBLE);
        }
        LogUtils.d("FloatTxView", "setRmb = " + rmb);
    }

    /**
     * VISIBLE re-adds the bubble window through showView and any other value removes it through
     * hideView; exceptions from the window manager are caught and printed so a failing add or
     * remove does not reach the caller.
     */
    @Override
    public void setVisibility(int visibility) {
        try {
            if (visibility == View.VISIBLE) {
                showView();
            } else {
                hideView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化浮窗
    @SuppressLint("ClickableViewAccessibility")
    private void showView() {
        if (rootView == null) {
            return;
        }
        // hideView disables the listener, so each show turns it back on when the sensor can report
        // orientation.
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // Re-read on every show; it is both the starting x and the right-hand bound that the edge
        // animation clamps to.
        screenWidth = DensityUtils.getScreenWidth(context);
        // 新建WindowManager参数配置对象
        layoutParams = new WindowManager.LayoutParams();
        // Inside an Activity the bubble uses that activity's window manager as an ordinary
        // application window; otherwise it needs a system overlay window type, chosen by SDK
        // level.
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;// 兼容Android8.0系统
            } else if (Build.VERSION.SDK_INT >= 24) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;// 兼容Android7.0系统
            } else if (Build.VERSION.SDK_INT >= 19) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

        }
        layoutParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // FLAG_NOT_FOCUSABLE keeps key input going to the window underneath, and LEFT|TOP gravity
        // makes x and y offsets from the top-left corner.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 设置悬浮窗的位置和宽高
        layoutParams.x = screenWidth;
        // Start position: x at the full screen width and y two thirds down, e.g. a 1080 by 1920
        // screen gives x 1080 and y 1280.
        layoutParams.y = DensityUtils.getScreenHeight(context) * 2 / 3;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Wrap-content size; the measure call below fills getMeasuredWidth and getMeasuredHeight,
        // which the touch handler needs to center the bubble on the finger.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 测量悬浮窗的宽高
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 显示浮窗
        try {
            LogUtils.d("FloatTxView", "initView addView mRootLay ");
            // A failed add is only printed, so the listeners below are still attached; both the
            // drag code and the edge animation re-add the view when it is not attached.
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置悬浮窗的Touch监听
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float rx = event.getRawX();
                final float ry = event.getRawY();
                // Every event, DOWN included, recenters the params on the finger with a 25 px
                // lift; e.g. raw (500, 800) with a 100 by 100 bubble gives x 450 and y 725. The
                // window itself moves only in the MOVE branch.
                layoutParams.x = (int) event.getRawX() - rootView.getMeasuredWidth() / 2;
                layoutParams.y = (int) event.getRawY() - rootView.getMeasuredHeight() / 2 - 25;        //设置图标的位置为手指触碰的位置, 悬浮球跟随手指移动
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = rx;
                        touchY = ry; //记录按下时的坐标,手指滑动时候的临时坐标
                        downX = rx;
                        downY = ry; //记录按下时候的坐标
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX = rx;
                        touchY = ry;
                        // The window follows only after the finger has moved more than 20 px on
                        // either axis from the down point, so small jitters during a tap leave it
                        // in place.
                        if (Math.abs(touchX - downX) > 20 || Math.abs(touchY - downY) > 20) {
                            // updateViewLayout needs a view that is added to the window manager,
                            // so a removed bubble is added back first.
                            if (!isViewAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }
                            windowManager.updateViewLayout(rootView, layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Snapping runs when the last tracked point is at least 20 px from the
                        // down point on either axis; a tap that barely moves leaves the bubble
                        // where it is.
                        if (!(Math.abs(touchX - downX) < 20 && Math.abs(touchY - downY) < 20)) {
                            // 根据抬起时的横坐标进行靠边
                            animateToEdge((int) rx);
                        }
                    default:
                        break;

                }
                // Returning false lets the view's own touch handling run, and that handling is
                // what delivers the click listener set below.
                return false;
            }
        });
        // 设置监听rootView的点击事件
        rootView.setOnClickListener(this);
    }

    /**
     * Clearing animating ends any edge thread at its next loop check, and nulling windowManager
     * makes pending posted updates return; the null check also turns a second call into a no-op.
     */
    public void hideView() {
        animating = false;
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (windowManager != null && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            windowManager = null;
        }
    }

    // 旋转视图适配
    private void updateRotation(int rotation) {
        if (rootView == null) {
            return;
        }
        // Counter-rotates the bubble over 300 ms so it stays upright: device 90 maps to -90, 270
        // to 90, 180 to 180 and anything else to 0.
        if (orientation != rotation) {
            LogUtils.i("FloatTxView", "onOrientationChanged===" + rotation);
            orientation = rotation;
            if (orientation == 90) {
                rotateAnimator = ObjectAnimator.ofFloat(rootView, "rotation", -90f);
                rotateAnimator.setDuration(300).start();
            } else if (orientation == 180) {
                rotateAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 180f);
                rotateAnimator.setDuration(300).start();
            } else if (orientation == 270) {
                rotateAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 90f);
                rotateAnimator.setDuration(300).start();
            } else {
                rotateAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 0f);
                rotateAnimator.setDuration(300).start();
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        if (context == null) {
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.float_tx_view, null);
        rmbText = rootView.findViewById(R.id.rmb_text);
        RelativeLayout bubbleLay = rootView.findViewById(R.id.float_tx_lay);
        animationView = rootView.findViewById(R.id.animation_view);

        // The window is added before setRmb, so the amount text appears in a bubble that is
        // already shown.
        showView();

        setRmb("0");

        orientationListener = new OrientationEventListener(this.context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // OrientationEventListener reports -1 when the device lies flat and no angle can
                // be found; that case is treated as upright.
                if (orientation == -1) {
                    orientation = 0;
                }
                // Buckets the angle into four quarters. Values exactly on 45, 135, 225 or 315
                // match no range and fall to 0, so 100 gives 90 while 135 gives 0.
                if (orientation > 315 || orientation < 45) {
                    /*竖屏*/
                    orientation = 0;
                } else if (orientation > 45 && orientation < 135) {
                    /*反向横屏*/
                    orientation = 90;
                } else if (orientation > 135 && orientation < 225) {
                    /*反向竖屏*/
                    orientation = 180;
                } else if (orientation > 225 && orientation < 315) {
                    /*横屏*/
                    orientation = 270;
                } else {
                    orientation = 0;
                }
                updateRotation(orientation);
            }
        };
        // At start the listener is enabled only when the device can report orientation; otherwise
        // rotation never changes.
        if (orientationListener.canDetectOrientation()) {
            LogUtils.i("FloatTxView","canDetectOrientation");
            orientationListener.enable();
        } else {
            LogUtils.i("FloatTxView","Cannot detect orientation");
            orientationListener.disable();
        }
    }

    private WindowManager.LayoutParams layoutParams;

    private float touchY; // 触动时候的纵坐标

    private int screenWidth;//设备宽度

    private float downX; // 按下时候的坐标

    private float downY;

    private float touchX;

    private Runnable edgeRunnable;

    /**
     * Written on the main thread by animateToEdge and hideView and read in the edge thread's loop,
     * hence volatile.
     */
    private volatile boolean animating;
    /**
     * Pixels per animation step: -80 toward the left edge, 80 toward the right.
     */
    private int moveStep;
    /**
     * Newest edge thread; an older thread that sees a different value here stops.
     */
    private Thread edgeThread;

    /**
     * 兼容版本的判断 rootView有没有绑定在window上
     */
    @TargetApi(19)
    private boolean isViewAttached() {
        // View.isAttachedToWindow exists from API 19, which is what the TargetApi annotation
        // covers.
        return rootView.isAttachedToWindow();
    }

    private synchronized void animateToEdge(final int nowPos) {
        // A release left of the screen middle moves left. Example: width 1080, release at raw x
        // 400 (below 540) with x at 350 steps 270, 190, 110, 30, then -50, which is clamped to 0
        // and stops the loop.
        if (nowPos < screenWidth / 2) {
            moveStep = (0) - 80;
        } else {
            moveStep = 80;
        }
        animating = true;
        // One Runnable is reused and every release starts a new thread; an older thread stops at
        // its next step.
        if (edgeRunnable == null) {
            edgeRunnable = new Runnable() {
                @Override
                public void run() {
                    while (animating) {
                        // This locks the same monitor as the synchronized animateToEdge, so
                        // checking edgeThread and stepping x never interleave with the start of a
                        // new thread.
                        synchronized (FloatTxView.this) {
                            if (Thread.currentThread() != edgeThread) {
                                return;
                            }
                            // 设置该悬浮球的位置
                            layoutParams.x = layoutParams.x + moveStep;
                            if (layoutParams.x <= 0) {
                                layoutParams.x = 0;
                                animating = false;
                            } else if (layoutParams.x >= screenWidth) {
                                layoutParams.x = screenWidth;
                                animating = false;
                            }
                        }
                        if (rootView == null) {
                            return;
                        }
                        if (!isViewAttached()) {
                            if (windowManager == null) {
                                return;
                            }
                            // Adding the window runs on the main looper rather than on this
                            // background thread, and the attached check is repeated there because
                            // the view may have been added in between.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (windowManager != null && !isViewAttached()) {
                                        windowManager.addView(rootView, layoutParams);
                                    }
                                }
                            });
                        }
                        // Each step's position reaches the window through the view's message
                        // queue, with a null check because hideView may have run before the post
                        // executes.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (windowManager == null) {
                                    return;
                                }
                                windowManager.updateViewLayout(rootView, layoutParams);
                            }
                        });
                        try {
                            // The 10 ms pause sets the pace, so with 80 px steps the bubble covers
                            // about 8000 px per second, ignoring drawing time.
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        edgeThread = new Thread(edgeRunnable);
        edgeThread.start();
    }
}
