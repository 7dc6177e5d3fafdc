/*
 * Sends analytics events through MobclickAgent with a one-entry attribute map. It skips the call
 * when the Context, event id or value is null or empty, and prints any exception instead of
 * throwing it. The static method takes a caller-chosen key. The instance methods, reached through
 * a lazily created singleton, use the key "type", filled either by the caller or from
 * AdCodeIdUtils.isOldUser as "old" or "new".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {
    /**
     * key is not checked, so a null or empty key goes into the map as given.
     */
    public static void reportEventWithValue(Context ctx, String eventID, String key, String value) {
        if (ctx == null || TextUtils.isEmpty(value) || TextUtils.isEmpty(eventID)) {
            return;
        }
        try {
            Map<String, String> mapValues = new HashMap<>();
            mapValues.put(key, value);
            MobclickAgent.onEvent(ctx.getApplicationContext(), eventID, mapValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static UmengUtil instance = null;

    /**
     * In this double-checked lock, the outer test avoids locking once the instance exists. The
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static UmengUtil getInstance() {
        if (instance == null) {
            synchronized (UmengUtil.class) {
                if (instance == null) {
                    instance = new UmengUtil();
                }
            }
        }
        return instance;
    }

    public void reportEvent(Context ctx, String id) {
        if (ctx == null || TextUtils.isEmpty(id)) {
            return;
        }
        LogUtil2.logDebug("UmengUtil", "id = " + id);
        try {
            // The old-user flag is read again on each call, so the type attribute follows its
            // current value.
            boolean oldUSer = AdCodeIdUtils.isOldUser();
            Map<String, String> mapValues = new HashMap<>();
            mapValues.put("type", oldUSer ? "old" : "new");
            MobclickAgent.onEvent(ctx.getApplicationContext(), id, mapValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reportEventWithType(Context ctx, String id, String type) {
        if (ctx == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
            return;
        }
        LogUtil2.logDebug("UmengUtil", "id = " + id + ", type = " + type);
        try {
            Map<String, String> mapValues = new HashMap<>();
            mapValues.put("type", type);
            MobclickAgent.onEvent(ctx.getApplicationContext(), id, mapValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
