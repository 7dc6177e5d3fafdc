/*
 * Switches status-bar text and icons between dark and light, and reports the status bar height.
 * setStatusBarLightMode tries the MIUI window flag, then the Meizu approach, then the standard API
 * 23 flag. It records in lightModeType the first one that succeeds, so later calls and
 * clearStatusBarLightMode use that method directly. The height is looked up once through
 * reflection on internal dimension resources, falls back to 25 dp, and is kept in a static field.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrilix.wifi.utils.DensityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 屏幕密度
     */
    public static float density = -1;

    /**
     * 状态栏高度
     */
    private static int statusBarHeight = -1;

    /**
     * 记录类型  1  MIUI  2  FLYME  3  6.0以上
     */
    private static int lightModeType = 0;

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // A value of -1 means the height has not been computed yet. After initStatusBarHeight it
        // is positive, so the lookup runs only once.
        if (statusBarHeight == -1) {
            initStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    /**
     * Sets or clears the standard light-status-bar flag and keeps all other visibility bits; on
     * MIUI V9 it also sets the MIUI flag. It always returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean setMarkStatusBarDark(Window window, boolean dark) {
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        if (dark) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(ui);
        if (DeviceHelper.isMiuiV9()) setMiuiLightMode(window, dark);
        return true;
    }

    private static boolean isSupportLightMode() {
        // For MIUI V9, the MIUI flag path is chosen only below API 23; otherwise the answer
        // depends only on the V5 to V8 checks.
        if (DeviceHelper.isMiuiV9() && Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return  DeviceHelper.isMiuiV5() || DeviceHelper.isMiuiV6()
                || DeviceHelper.isMiuiV7() || DeviceHelper.isMiuiV8();
    }

    /**
     * 设置状态栏文字颜色及图标为深色
     *
     * @return boolean 成功执行返回true
     */
    public static boolean setStatusBarLightMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (DeviceHelper.isUnsupportedDevice()) {
            return false;
        }

        // A method that worked before is reused without trying the others. If it fails now, false
        // is returned and no other method is tried.
        if (lightModeType != 0) {
            return setLightModeByType(activity, lightModeType);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isSupportLightMode()) {
                if (setMiuiLightMode(activity.getWindow(), true)) {
                    lightModeType = 1;
                    return true;
                }
            }
            // Reached when MIUI is not supported or its flag failed. This call sets the standard
            // flag as a side effect, even when it returns false.
            if (setMeizuLightMode(activity.getWindow(), true)) {
                lightModeType = 2;
                return true;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                setMarkStatusBarDark(activity.getWindow(), true);
                lightModeType = 3;
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean clearStatusBarLightMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Type 0 means no light mode was applied here, so there is nothing to undo.
        if (lightModeType == 0) {
            return true;
        }
        // lightModeType is not reset, so a later setStatusBarLightMode reuses the same method.
        boolean result = true;
        if (lightModeType == 1) {
            result = setMiuiLightMode(activity.getWindow(), false);
        } else if (lightModeType == 2) {
            result = setMeizuLightMode(activity.getWindow(), false);
        } else if (lightModeType == 3) {
            result = setMarkStatusBarDark(activity.getWindow(), false);
        }

        return result;
    }

    private static boolean setLightModeByType(Activity activity, int type) {
        boolean result = false;
        if (type == 1) {
            result = setMiuiLightMode(activity.getWindow(), true);
        } else if (type == 2) {
            result = setMeizuLightMode(activity.getWindow(), true);
        } else if (type == 3) {
            result = setMarkStatusBarDark(activity.getWindow(), true);
        }

        return result;
    }

    private static void initStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        try {
            // The internal R$dimen class holds resource ids as static ints; it is instantiated
            // only so that field.get has an object to read from.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = null;
            try {
                if (DeviceHelper.isTablet()) {
                    field = c.getField("status_bar_height_large");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (field == null) {
                field = c.getField("status_bar_height");
            }
        } catch (Throwable t) {
            obj = null;
            field = null;
            t.printStackTrace();
        }
        try {
            if (field != null && obj != null) {
                int sbar = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(sbar);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // If reflection failed or returned 0, the height falls back to 25 dp. With density 3.0,
        // for example, (int) (3.0 * 25 + 0.5) gives 75 pixels.
        if (statusBarHeight <= 0) {
            if (density == -1) {
                statusBarHeight = DensityUtils.dp2px(context, 25);
            } else {
                statusBarHeight = (int) (density * 25 + 0.5f);
            }
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     *
     * @param window   需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuLightMode(Window window, boolean dark) {
        if (window != null) {
            setMarkStatusBarDark(window, dark);
            // Below Flyme 7, the dark-icon bit is read from a hidden static field and set or
            // cleared in the hidden meizuFlags field of the window attributes, which are then
            // reapplied. Any reflection failure falls through to false.
            if (DeviceHelper.isFlymeLowerThan(7)) {
                try {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    if (dark) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }

                    meizuFlags.setInt(lp, value);
                    window.setAttributes(lp);
                    return true;
                } catch (Exception ignored) {

                }
            } else if (DeviceHelper.isFlyme()) {
                // Flyme 7 and later rely on the standard flag already set above.
                return true;
            }
        }
        return false;
    }

    public static boolean setMiuiLightMode(Window window, boolean dark) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, while
                // 0 with the flag as the mask clears only that bit.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {

            }
        }
        // A null window or any reflection failure, such as a missing MIUI class or method, ends
        // here.
        return false;
    }

}
