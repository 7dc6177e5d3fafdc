/*
 * Copies every key of two JSON objects into a new object, first then second, so the second
 * object's value wins on a duplicate key; a null input is skipped.
 */
package com.alipay.sdk.m.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMerger {
    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            JSONObject[] sources = new JSONObject[]{first, second};
            for (JSONObject source : sources) {
                if (source == null) continue;
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    merged.put(key, source.get(key));
                }
            }
        } catch (JSONException e) {
            // On a put error, the partial result built so far is returned.
            Logger.logError(e);
        }
        return merged;
    }
}
