/*
 * Stores string values encrypted with the key from Crypto.getKey(), either as entries written
 * through SpUtils (putValue/getValue) or as fields of a JSON document read through ConfigFiles
 * (writeJsonValue/readJsonValue). Values are encrypted before storage and decrypted on read with
 * that same key, so both sides depend on Crypto.getKey() returning the same key. Every method
 * swallows failures: writers silently do nothing and readers return null. The JSON pair takes the
 * ConfigStore class lock, so a read never interleaves with a write.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ConfigFiles;
import unnamed.Crypto;
import unnamed.ExternalStorage;
import unnamed.SpUtils;
import unnamed.StringUtils;

public class ConfigStore {
    /**
     * Skips silently when fileName or key is empty or context is null; a null value is not checked
     * and goes to Crypto.encrypt as is. Exactly one key is written per call, through a
     * single-entry map.
     */
    public static void putValue(Context context, String fileName, String key, String value) {
        if (!StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(key) && context != null) {
            try {
                String encrypted = Crypto.encrypt(Crypto.getKey(), value);
                Map<String, String> values = new HashMap<>();
                values.put(key, encrypted);
                SpUtils.putStrings(context, fileName, values);
            } catch (Throwable e) {
            }

        }
    }

    public static String getValue(Context context, String fileName, String key) {
        String result = null;
        if (context != null && !StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(key)) {
            try {
                // The "" default makes a missing key and an empty stored string both return null
                // below, without a decryption attempt.
                String stored = SpUtils.getString(context, fileName, key, "");
                if (StringUtils.isEmpty(stored)) {
                    return null;
                }

                // Any decryption error is swallowed, leaving result null.
                result = Crypto.decrypt(Crypto.getKey(), stored);
            } catch (Throwable e) {
            }
        }

        return result;
    }

    public static void writeJsonValue(String fileName, String key, String value) {
        synchronized (ConfigStore.class) {
            try {
                // An empty name or key returns before the file is read; because this is inside the
                // synchronized block, returning also releases the lock.
                if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(key)) {
                    return;
                }

                String content = ConfigFiles.readConfig(fileName);
                JSONObject json = new JSONObject();
                if (StringUtils.isNotEmpty(content)) {
                    try {
                        // Unparseable existing content is replaced by an empty object instead of
                        // aborting the call.
                        json = new JSONObject(content);
                    } catch (Exception e) {
                        json = new JSONObject();
                    }
                }

                json.put(key, Crypto.encrypt(Crypto.getKey(), value));
                json.toString();

                // The built JSON is not stored; only old copies in system properties and on external storage are removed
                try {
                    System.clearProperty(fileName);
                } catch (Throwable e) {
                }

                // Mount state is checked again inside the try, just before the path is resolved
                // under the external storage root, for example <root>/.SystemConfig/<fileName>.
                if (ExternalStorage.isMounted()) {
                    String path = ".SystemConfig" + File.separator + fileName;
                    try {
                        if (ExternalStorage.isMounted()) {
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Throwable e) {
            }

        }
    }

    public static String readJsonValue(String fileName, String key) {
        synchronized (ConfigStore.class) {
            String result;
            try {
                if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(key)) {
                    return null;
                }

                String content = ConfigFiles.readConfig(fileName);
                if (StringUtils.isEmpty(content)) {
                    return null;
                }

                // getString throws when the key is absent; the catch below turns that, and
                // malformed JSON, into null.
                String stored = (new JSONObject(content)).getString(key);
                if (StringUtils.isEmpty(stored)) {
                    return null;
                }

                result = Crypto.decrypt(Crypto.getKey(), stored);
            } catch (Throwable e) {
                return null;
            }

            return result;
        }
    }
}
