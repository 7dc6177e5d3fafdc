package unnamed;

import com.airbnb.lottie.u1e6e;

/**
 * Every static method forwards to the one shared logger held in this class.
 */
public class LogUtil {
    private static u1e6e logger = new DefaultLogger();

    public static void logError(String str, Throwable th) {
        logger.ℊ(str, th);
    }

    public static void logDebug(String str) {
        logger.₪(str);
    }

    public static void logWarn(String str, Throwable th) {
        logger.ᝑ(str, th);
    }

    public static void logInfo(String str) {
        logger.Ꮍ(str);
    }
}
