/*
 * Opens other installed apps. openUriInApp builds an ACTION_VIEW intent for the link, limited to
 * the given package, and starts it only when canResolveIntent finds a matching activity. Otherwise
 * it falls back to launchApp, which looks up the package's launcher activity and starts it in a
 * new task. isAppInstalled answers by whether the package manager returns package info.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * App 跳转类
 */
public class IntentUtils {

    /**
     * 在指定app中打开链接，无法打开时直接启动该app
     */
    public static void openUriInApp(Context context, String appPackage, String downloadUrl) {
        if (context == null || TextUtils.isEmpty(appPackage)) {
            return;
        }

        try {
            Intent intent = buildViewIntent(context, appPackage, downloadUrl);
            if (intent != null) {
                context.startActivity(intent);
            } else {
                launchApp(context, appPackage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static Intent buildViewIntent(Context context, String packageName, String link) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.setData(Uri.parse(link));

        // Resolution is checked before the intent is returned, so the caller can fall back to
        // launching the app instead of starting an intent nothing can handle.
        if (canResolveIntent(context, intent)) {
            return intent;
        }
        return null;
    }

    /**
     * 通过启动页打开包名为appPackage的app
     */
    public static void launchApp(Context context, String appPackage) {
        if (context == null) return;
        if (TextUtils.isEmpty(appPackage)) return;

        PackageInfo pi = null;

        try {
            // NameNotFoundException here means the package is not installed; pi then stays null
            // and the method returns without doing anything.
            pi = context.getPackageManager().getPackageInfo(appPackage, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pi == null) return;
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        // Queries MAIN/LAUNCHER activities in that package. Only the first match is started, and
        // an app with no launcher activity is left alone.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

        // 没有启动页的app不处理
        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
        if (ri != null) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            // NEW_TASK is needed because context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * 检测包名为packageName的app是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context == null || TextUtils.isEmpty(packageName)) return installed;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // Any exception, including NameNotFoundException for a missing package, leaves
            // installed false.
            installed = packageInfo != null;
        } catch (Exception e) {

        }
        return installed;
    }


    /**
     * 检测intent能否被解析
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        boolean canResolve = false;

        if (context == null || intent == null) {
            return canResolve;
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        // Returns true when at least one activity matches the intent; a null list counts as
        // unresolvable.
        if (list != null && list.size() > 0) {
            canResolve = true;
        }
        return canResolve;
    }

}
