/*
 * Static logging helpers gated by one enabled flag, which starts true; printError ignores a null
 * throwable.
 */
package unnamed;

import android.util.Log;

public class LogUtils {

    private static boolean enabled = true;


    public static void printError(Throwable throwable) {
        if (enabled) {
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }
}
