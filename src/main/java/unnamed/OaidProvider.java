/*
 * Supplies an ID by checking AppConfigHelper.isSupported, logging that answer, then returning
 * AppConfigHelper.getChannel.
 */
package unnamed;

import android.content.Context;

public class OaidProvider implements IdProvider {
    @Override
    public String getOaid(Context context) {
        // Null context or unsupported gives null.
        if (null == context) {
            return null;
        }
        boolean isSupported = AppConfigHelper.isSupported(context);
        DebugLogger.logBoolean("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        String id = AppConfigHelper.getChannel(context);
        return id;
    }
}
