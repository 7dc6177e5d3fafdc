/*
 * Watches touches for an upward vertical swipe and calls an overridable hook, runs an SDK
 * initializer on create, reports pause and resume to the analytics agent, and styles the system
 * bars after every setContentView overload. dispatchTouchEvent adds up per-event movement into
 * totals that each down event resets. Subclasses turn detection on with swipeEnabled and suppress
 * it with swipeLocked. Lifecycle overrides log exceptions thrown by the superclass, except
 * onStart, which opens WelcomeActivity and finishes instead. Orientation requests are ignored on
 * API 26 when the window theme is translucent or floating.
 */
package com.garrilix.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.wifi.main.activity.WelcomeActivity;
import com.garrilix.wifi.utils.AdAvailabilityUtil;
import com.garrilix.wifi.utils.SdkInitializer;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Log tag used by the lifecycle catch blocks.
     */
    public String tag = BaseFragmentActivity.class.getName();
    public float currentX;
    public float currentY;
    public float lastX;
    public float lastY;
    /**
     * Running sum of absolute per-event horizontal steps since the last down event; totalDeltaY is
     * the vertical counterpart.
     */
    public float totalDeltaX;
    public float totalDeltaY;
    /**
     * Detection runs only while swipeEnabled is true and swipeLocked is false, and both start
     * false, so a subclass must enable it.
     */
    public boolean swipeLocked;
    public boolean swipeEnabled;
    /**
     * Set once onSwipeUp has fired for the current gesture.
     */
    private boolean swipeFired;

    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.swipeLocked && this.swipeEnabled) {
            int action = ev.getAction();
            switch(action) {
                // Action codes 0, 1 and 2 are MotionEvent down, up and move; a down resets all
                // tracking to the touch point.
                case 0:
                    this.currentY = ev.getY();
                    this.currentX = ev.getX();
                    this.totalDeltaY = 0.0F;
                    this.totalDeltaX = 0.0F;
                    this.swipeFired = false;
                    this.lastX = ev.getX();
                    this.lastY = ev.getY();
                    return super.dispatchTouchEvent(ev);
                case 1:
                case 2:
                    // Only a move event updates the current position; an up event reuses the last one
                    if (action == 2) {
                        this.currentX = ev.getX();
                        this.currentY = ev.getY();
                    }

                    // Example: down at y=800 then moves to 700 and 620 with no sideways drift give
                    // totalDeltaY 100, then 180. The second move passes 150, exceeds totalDeltaX
                    // and moves upward, so the hook fires. The upward test compares only the
                    // latest step, not the whole gesture.
                    this.totalDeltaX += Math.abs(this.currentX - this.lastX);
                    this.totalDeltaY += Math.abs(this.currentY - this.lastY);
                    // This fires at most once per gesture; the flag is cleared on the next down event.
                    if (!this.swipeFired && this.currentY < this.lastY && this.totalDeltaY > this.totalDeltaX && Math.abs(this.totalDeltaY) > 150.0F && AdAvailabilityUtil.isAvailable()) {
                        this.swipeFired = true;
                        this.onSwipeUp();
                    }

                    this.lastX = this.currentX;
                    this.lastY = this.currentY;
                // Up and move fall through to here, so every event still reaches the superclass;
                // cancel and other actions skip tracking and leave the totals as they are.
                default:
                    return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Empty hook called from dispatchTouchEvent; subclasses override it to react to the swipe.
     */
    public void onSwipeUp() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitializer.init(this.getApplication(), this);
        this.getResources();
    }

    public void onPause() {
        try {
            super.onPause();
            // Skipped if super.onPause throws, so the analytics pause is then not recorded.
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage());
        }

    }

    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage());
        }

    }

    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            // A failing super.onStart is not rethrown; the user is sent to the welcome screen and
            // this activity closes.
            Intent it;
            it = new Intent(this, WelcomeActivity.class);
            this.startActivity(it);
            this.finish();
        }

    }

    public void onResume() {
        try {
            super.onResume();
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage());
        }

    }

    //设置状态栏颜色
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Bar styling runs after the content is set, and the two View overloads below do the same.
        initStatusBar();
    }

    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage());
        }

    }

    public void setRequestedOrientation(int requestedOrientation) {
        // Only on API 26 with a translucent or floating theme is the request dropped; otherwise it
        // passes through.
        if (Build.VERSION.SDK_INT == 26 && this.isWindowTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public final boolean isWindowTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window attribute array by reflection; any failure
            // leaves the result false, so orientation requests are then honored.
            int[] ints = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get((Object) null);


            TypedArray ta = this.obtainStyledAttributes(ints);

            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (Boolean) m.invoke((Object) null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the reflective call
                // throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }

    public void initStatusBar() {
        // ImmersionBar applies none of these settings until init(); for settings set twice, the
        // later call is the one kept.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor("#ffffff");
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.navigationBarColor("#ffffff");
        mImmersionBar.statusBarColor("#ffffff");
        mImmersionBar.statusBarDarkFont(true, 0.2F);
        mImmersionBar.init();
    }

    public boolean replaceFragment(Fragment fragment, int id) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            // Swaps whatever fragment is in the container with this id; commitAllowingStateLoss
            // also commits after state has been saved, so the change can be lost if the activity
            // is restored.
            transaction.replace(id, fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns false whether or not the replace succeeded.
        return false;
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.initStatusBar();
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.initStatusBar();
    }
}
