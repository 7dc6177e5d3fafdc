/*
 * Sends log calls to one shared Lottie LogcatLogger, except logMessage, which forwards to
 * LogUtil2.
 */
package unnamed;

import com.airbnb.lottie.LottieLogger;
import com.airbnb.lottie.utils.LogcatLogger;

public class LogUtil {
    private static LottieLogger logger = new LogcatLogger();

    public static void logError(String str, Throwable th) {
        logger.error(str, th);
    }

    public static void logDebug(String str) {
        logger.debug(str);
    }

    public static void logWarn(String str, Throwable th) {
        logger.warning(str, th);
    }

    /**
     * Info messages are written at warning level through logger.warning.
     */
    public static void logInfo(String str) {
        logger.warning(str);
    }

    /** The walk code's message log, which LogUtil2 keeps. */
    public static void logMessage(String tag, String msg) {
        LogUtil2.logMessage(tag, msg);
    }
}
