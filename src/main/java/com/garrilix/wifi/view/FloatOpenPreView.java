/*
 * Shows a floating button in its own window through WindowManager, outside any normal view layout.
 * Construction inflates the layout, adds it at the right edge a quarter of the way down the
 * screen, and starts an orientation listener that rotates the button with the device. Dragging
 * moves the window, and releasing after a drag starts snapToEdge, whose background thread posts
 * 80-pixel steps to the main thread until x reaches 0 or screenWidth. A tap posts a
 * FloatWindowEvent on EventBus. The flag snapping and the field snapThread are shared by the touch
 * handler, the snap thread and the posted steps, so a new press or a new snap stops an older one.
 */
package com.garrilix.wifi.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.FloatWindowEvent;
import com.garrilix.wifi.utils.DensityUtils;
import com.garrilix.wifi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class FloatOpenPreView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public View rootLayout;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    public int screenWidth;
    public float touchX;
    public float touchY;
    public float downX;
    public float downY;
    /**
     * Added to windowParams.x on each snap step: -80 moves toward the left edge, 80 toward the
     * right.
     */
    public int snapOffset;
    /**
     * Volatile because the UI thread writes it while the snap thread's loop reads it.
     */
    public volatile boolean snapping;
    public Runnable edgeSnapTask;
    /**
     * Holds the newest snap thread. Older loops and the steps they posted compare themselves
     * against it and stop.
     */
    private volatile Thread snapThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last orientation bucket applied (0, 90, 180 or 270). It starts at 0, so an upright first
     * reading starts no animation.
     */
    public int orientation;

    public OrientationEventListener orientationListener;
    public ObjectAnimator rotationAnimator;

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new FloatWindowEvent());
    }

    @Override
    public void setVisibility(int visibility) {
        // Super is not called, so this view's own visibility never changes. VISIBLE rebuilds the
        // params and adds rootLayout again, and any other value removes the window.
        if (visibility == VISIBLE) {
           initView();
        } else {
            removeRootView();
        }
    }

    public FloatOpenPreView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FloatOpenPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatOpenPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Moves the floating view step by step on a background thread until it reaches the nearer screen edge.
     */
    public final void snapToEdge(int rawX) {
        // With screenWidth 1080, a release at rawX 300 is below 540, so the offset is -80 and the
        // window slides left.
        if (rawX < screenWidth / 2) {
            snapOffset = -80;
        } else {
            snapOffset = 80;
        }
        // Set before the thread starts, so the loop's first check passes.
        snapping = true;
        // The Runnable is built once and shared by every snap thread. The self check in the loop
        // keeps only the newest thread running.
        if (edgeSnapTask == null) {
            edgeSnapTask = new Runnable() {
                @Override
                public void run() {
                    final Thread self = Thread.currentThread();
                    while (snapping && snapThread == self) {
                        // Each step runs on the UI thread; the loop only queues one every 10 ms
                        // and ends once a newer snap has started.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A queued step can run after removeRootView, after a new press,
                                // or after a newer snap has started. In each of these cases it
                                // does nothing.
                                if (!snapping || snapThread != self || windowManager == null) {
                                    return;
                                }
                                windowParams.x += snapOffset;
                                // Clamps at the edges: x = 100 with offset -80 becomes 20, then
                                // -60, which is clamped to 0 and ends the snap.
                                if (windowParams.x <= 0) {
                                    windowParams.x = 0;
                                    snapping = false;
                                } else if (windowParams.x >= screenWidth) {
                                    windowParams.x = screenWidth;
                                    snapping = false;
                                }
                                // Re-adds the view when it is detached, because updateViewLayout
                                // needs the view to be attached.
                                if (!isRootAttached()) {
                                    windowManager.addView(rootLayout, windowParams);
                                }
                                windowManager.updateViewLayout(rootLayout, windowParams);
                            }
                        });
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        // snapThread is assigned before start(), so the new thread sees itself as current and any
        // earlier thread exits on its next check.
        snapThread = new Thread(edgeSnapTask);
        snapThread.start();
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        // rootLayout is null only when init got a null context.
        if (rootLayout == null) {
            return;
        }
        screenWidth = DensityUtils.getScreenWidth(context);
        windowParams = new WindowManager.LayoutParams();
        // An Activity context uses that activity's window with an application window type. Any
        // other context gets a system overlay type chosen by API level.
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
// 适配Android8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        windowParams.format = 1;
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The window starts pinned at the right edge, one quarter of the screen height down.
        windowParams.x = screenWidth;
        windowParams.y = DensityUtils.getScreenHeight(context) / 4;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Measuring with UNSPECIFIED makes getMeasuredWidth and getMeasuredHeight available to the
        // touch listener before any layout pass.
        rootLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        try {
            LogUtils.log("FloatOpenPreView","initView addView mRootLay ");
            windowManager.addView(rootLayout, windowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                float x = motionEvent.getRawX();
                float y = motionEvent.getRawY();
                // Centres the window on the finger for every event. With the finger at rawX 500
                // and a measured width of 100, x becomes 450. The window manager only sees this on
                // a move beyond the threshold or through a later snap step.
                windowParams.x = (int) (motionEvent.getRawX()) - rootLayout.getMeasuredWidth() / 2;
                windowParams.y = (int) (motionEvent.getRawY()) - rootLayout.getMeasuredHeight() / 2 - 25;

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press stops any running snap. Its loop and its queued steps see
                        // snapping as false.
                        snapping = false;
                        touchX = x;
                        touchY = y;
                        downX = x;
                        downY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX = x;
                        touchY = y;
                        // Movement of more than 20 px on either axis counts as a drag.
                        if (Math.abs(touchX - downX) > 20 || Math.abs(touchY - downY) > 20) {
                            if (!isRootAttached()) {
                                windowManager.addView(rootLayout, windowParams);
                            }
                            windowManager.updateViewLayout(rootLayout, windowParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release close to the press point is left to the click listener
                        if (!(Math.abs(touchX - downX) < 20) || !(Math.abs(touchY - downY) < 20)) {
                            // Uses the release position to choose the edge.
                            snapToEdge((int) x);
                        }
                        break;
                    default:
                        break;

                }
                // Returning false hands every event on to the view's own handling, which delivers
                // onClick.
                return false;
            }
        });
        rootLayout.setOnClickListener(this);
    }


    public void destroy() {
        // The listener and the animator are stopped before the window is removed, so no callback
        // touches a removed view.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        // removeViewImmediate throws if the view is not attached to this window manager. That
        // exception is caught and logged here.
        try {
            removeRootView();
            LogUtils.log("FloatOpenPreView","onDestroy removeView mRootLay ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void rotateToOrientation(int orientation) {
        if (rootLayout == null) {
            return;
        }
        // A repeated bucket is ignored, so a steady stream of sensor events does not restart the
        // animation.
        if (this.orientation != orientation) {
            LogUtils.print("FloatOpenPreView", "onOrientationChanged===" + orientation);
            this.orientation = orientation;
            // The view is turned opposite to the device: a device turn of 90 gives -90, and 270
            // gives +90. Each call replaces rotationAnimator with a new 300 ms animation to an
            // absolute angle.
            if (orientation == 90) {
                rotationAnimator = ObjectAnimator.ofFloat(rootLayout, "rotation", -90);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();
            } else if (orientation == 180) {
                rotationAnimator = ObjectAnimator.ofFloat(rootLayout, "rotation", 180);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();
            } else if (orientation == 270) {
                rotationAnimator = ObjectAnimator.ofFloat(rootLayout, "rotation", 90);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();
            } else {
                rotationAnimator = ObjectAnimator.ofFloat(rootLayout, "rotation", 0);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();
            }
        }
    }

    public final void init(Context context) {
        this.context = context;
        // With a null context, rootLayout stays null, and initView and rotateToOrientation then
        // return early.
        if (context == null) {
            return;
        }
        // Inflated with no parent because it is placed directly into its own window.
        rootLayout = LayoutInflater.from(context).inflate(R.layout.float_open_pre_view, null);
        initView();
        orientationListener = new OrientationEventListener(this.context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // -1 means no orientation could be read, for example when the device lies flat. It
                // is treated as upright.
                if (rotation == -1) {
                    rotation = 0;
                }
                int toOrientation = 0;
                // Each bucket is a 90-degree band around its angle, so rotation 100 gives 90. The
                // exact values 45, 135, 225 and 315 match no branch and leave 0.
                if (rotation > 315 || rotation < 45) {
                    toOrientation = 0;
                } else if (rotation > 45 && rotation < 135) {
                    toOrientation = 90;
                } else if (rotation > 135 && rotation < 225) {
                    toOrientation = 180;
                } else if (rotation > 225 && rotation < 315) {
                    toOrientation = 270;
                }
                rotateToOrientation(toOrientation);
            }
        };
        // The listener is enabled only when the device can report orientation.
        if (orientationListener.canDetectOrientation()) {
            LogUtils.print("FloatOpenPreView", "canDetectOrientation");
            orientationListener.enable();
        } else {
            LogUtils.print("FloatOpenPreView", "Cannot detect orientation");
            orientationListener.disable();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isRootAttached() {
        // isAttachedToWindow needs API 19, which the TargetApi annotation marks.
        return rootLayout.isAttachedToWindow();
    }


    public void removeRootView() {
        // Stops any snap first, so its loop ends and its pending steps return.
        snapping = false;
        if (windowManager != null && rootLayout != null) {
            windowManager.removeViewImmediate(rootLayout);
            // Clearing windowManager makes a second call do nothing and stops queued snap steps.
            // initView must run again to show the window.
            windowManager = null;
        }
    }


}
