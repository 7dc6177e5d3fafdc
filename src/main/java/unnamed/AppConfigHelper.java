/*
 * Static shortcuts that fetch the AppConfig instance for a context and return its enabled flag or
 * its channel.
 */
package unnamed;

import android.content.Context;

public class AppConfigHelper {

    public static boolean isEnabled(Context context) {
        return AppConfig.getInstance(context).isEnabled();
    }

    public static String getChannel(Context context) {
        return AppConfig.getInstance(context).getChannel();
    }
}
