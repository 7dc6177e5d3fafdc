package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Alipay app that the sign-in needs is on the phone.
 */
public class AuthUtils {

    public static boolean isAlipayAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
