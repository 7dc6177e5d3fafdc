/*
 * Stores and reads string values in a named SpUtils store. Values are encrypted with CryptoUtils
 * under CryptoUtils.getKey() on write and decrypted on read. Both methods are synchronized on the
 * class.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类负责加密内容的存取
 *
 */
public class SecureStorage {

    //读
    public static synchronized String read(Context context, String shareName, String key) {
        String data = null;
        // Returns null for a null context or an empty store name or key. It also returns null when
        // the stored value is missing or empty, or when any decryption error is swallowed.
        if (context == null || StringUtils.isEmpty(shareName) || StringUtils.isEmpty(key)) {
            return null;
        }
        try {
            String value = SpUtils.getString2(context, shareName, key, "");
            if (!StringUtils.isEmpty(value)) {
                data = CryptoUtils.decrypt(CryptoUtils.getKey(), value);
            }
        } catch (Throwable t) {
        }
        return data;
    }

    //写
    public static synchronized void write(Context context, String shareName, String key, String value) {
        // Invalid arguments, and any encryption or save failure, are ignored without being
        // reported to the caller.
        if (!StringUtils.isEmpty(shareName) && !StringUtils.isEmpty(key) && context != null) {
            try {
                String data = CryptoUtils.encrypt(CryptoUtils.getKey(), value);
                // The value is saved through putStrings as a map with one entry.
                Map<String, String> mapValue = new HashMap<>();
                mapValue.put(key, data);
                SpUtils.putStrings(context, shareName, mapValue);
            } catch (Throwable t) {
            }
        }
    }
}
