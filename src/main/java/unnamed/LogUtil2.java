/*
 * Wraps android.util.Log behind three flags read from DebugConfig.isDebug() once, when the class
 * loads. When a method's flag is false it logs nothing and returns 0. Each method passes msg
 * through String.valueOf, so a null message is logged as "null". log and logMessage delegate to
 * logDebug and logInfo.
 */
package unnamed;

import android.util.Log;

import com.zzxy.httplibrary.DebugConfig;

public final class LogUtil2 {

    /*output some message by Log.d*/
    public static final boolean debugEnabled = DebugConfig.isDebug();

    /*output some message by Log.i*/
    public static final boolean infoEnabled = DebugConfig.isDebug();
    
    /*output some message by Log.e*/
    public static final boolean errorEnabled;

    static {
        DebugConfig.isDebug();
        // Only this second call's result sets errorEnabled, and the flag never changes after class
        // loading.
        errorEnabled = DebugConfig.isDebug();
    }

    public static int logInfo(final String tag, final String msg) {
        int i = 0;
        if (infoEnabled) {
            i = Log.i(tag, String.valueOf(msg));
        }
        // Returns Log.i's result when enabled and 0 otherwise, the same pattern every method here
        // follows.
        return i;
    }

    public static int logDebug(final String tag, final String msg) {
        int i = 0;
        if (debugEnabled) {
            i = Log.d(tag, String.valueOf(msg));
        }
        return i;
    }

    public static int logError(final String tag, final String msg) {
        int i = 0;
        if (errorEnabled) {
            i = Log.e(tag, String.valueOf(msg));
        }
        return i;
    }

    public static int logWarn(final String tag, final String msg) {
        int i = 0;
        // Warnings are gated by errorEnabled rather than by a flag of their own.
        if (errorEnabled) {
            i = Log.w(tag, String.valueOf(msg));
        }
        return i;
    }

    public static int logVerbose(final String tag, final String msg) {
        int i = 0;
        // Verbose output shares debugEnabled with logDebug.
        if (debugEnabled) {
            i = Log.v(tag, String.valueOf(msg));
        }
        return i;
    }

    public static int log(final String tag, final String msg) {
        return logDebug(tag, msg);
    }

    public static int logMessage(final String tag, final String msg) {
        return logInfo(tag, msg);
    }
}
