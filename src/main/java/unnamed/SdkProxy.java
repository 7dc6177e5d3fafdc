/*
 * Lazily builds one IdProvider through IdProviderFactory and returns its id for a Context, only
 * off the main thread. The initialized flag records that creation ran, so a null provider from the
 * factory is never retried.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public class SdkProxy {

    public static IdProvider provider;

    public static boolean initialized;


    /**
     * Returns null when no provider exists or its getId throws. It throws for a null Context or
     * for a call on the main thread.
     */
    public static synchronized String getIdentifier(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        initProvider(context);
        if (provider != null) {
            try {
                return provider.getId(context);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void initProvider(Context context) {
        if (provider != null || initialized) return;
        synchronized (SdkProxy.class) {
            // The state is checked again under the lock, because another thread may have finished
            // creation between the first check and taking the lock.
            if (provider != null || initialized) return;
            provider = IdProviderFactory.create(context);
            initialized = true;
        }
    }

}
