/*
 * Wraps the analytics SDK setup: preInit configures logging and early setup with the app key and
 * channel, setPolicyGranted submits the privacy consent result, and init performs full setup only
 * in the main process. Both preInit and setPolicyGranted read AppContext.instance, so it must
 * exist before either is called.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.garrilix.common.app.AppContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class UmengHelper {

    private static final String TAG = "\u1d28";

    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    public static void setPolicyGranted(boolean isGranted) {
        //同意隐私授权
        UMConfigure.submitPolicyGrantResult(AppContext.instance, isGranted);
    }

    /**
     * 初始化，注意避免重复初始化
     */
    public static void init(Context context) {
        // Skipping other processes avoids initializing the SDK more than once per app.
        if (isMainProcess(context)){
            UMConfigure.init(context, UMENG_APPKEY, AppContext.instance.getChannel(), UMConfigure.DEVICE_TYPE_PHONE,
                    "");
            Log.e(TAG, "Umeng init ");
            // 手动收集fragment中的页面统计 SDK自动收集页面统计只针对 activity
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        }
    }

    public static boolean isMainProcess(Context ctx) {
        return UMUtils.isMainProgress(ctx);
    }

    public static void preInit(Context context) {
        // SDK logging follows the app's debug flag.
        UMConfigure.setLogEnabled(AppContext.instance.isDebug());
        UMConfigure.preInit(context, UMENG_APPKEY,  AppContext.instance.getChannel());
        Log.e(TAG, "Umeng preInit");
    }
}
