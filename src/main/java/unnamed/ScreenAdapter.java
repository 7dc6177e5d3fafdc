/*
 * Rescales an activity's display metrics so that the screen's pixel width spans 360 dp. The first
 * call stores the system density and scaledDensity in static fields and registers a callback that
 * refreshes the scaled density when the font scale changes. Every call then derives density,
 * scaledDensity and densityDpi from the current width and writes them into the activity's metrics.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Function: 屏幕适配
 */

public class ScreenAdapter {

    private static float appDensity;  //表示屏幕密度
    private static float appScaledDensity; //字体缩放比例，默认appDensity

    public static void adapt(Application application, Activity activity) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // appDensity is zero only before the first call, so the callback is registered just once.
        if (appDensity == 0) { //初始化操作
            appDensity = displayMetrics.density; //赋值为全局
            appScaledDensity = displayMetrics.scaledDensity; //赋值为全局

            //添加字体变化监听回调
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // A refreshed value only affects activities adapted after this point; metrics
                    // that were already written keep their old values.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        //字体发生调整时，将动态修改appScaledDensity
                        appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;

                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // For example, a width of 1080 px gives targetDensity 3.0 and densityDpi 480. With a
        // system density of 2.75 and a scaledDensity of 3.0, targetScaledDensity becomes 3.0 × 3.0
        // / 2.75 ≈ 3.27, which keeps the user's font scale.
        float targetDensity = displayMetrics.widthPixels / 360f;  //360可以改为任意设计图尺寸的宽度
        float targetScaledDensity = targetDensity * (appScaledDensity / appDensity); //屏幕密度乘字体缩放比例就是字体DP
        int targetDensityDpi = (int) (160f * targetDensity);

        //替换
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
