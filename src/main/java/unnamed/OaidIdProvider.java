/*
 * Returns the OAID from OaidHelper, or null when context is null or OaidHelper reports no support;
 * the support flag is logged first.
 */
package unnamed;

import android.content.Context;

public class OaidIdProvider implements IdProvider {

    @Override
    public String getId(Context context) {
        if (context == null) return null;
        boolean isSupported = OaidHelper.isSupported();
        DebugLogger.log("getOAID", "isSupported", isSupported);
        if (!isSupported) return null;
        return OaidHelper.getOaid(context);
    }
}
