/*
 * Carries the models' server calls: url() puts the base URL from the application's meta-data in
 * front of a path, and post() sends the parameters as a form through OkGo, then parses the string
 * answer as a JSON object. STATUS_OK leads to onSuccess with the data field converted by Gson to
 * the requested type. Any other status, a body that won't parse or a network failure leads to
 * onError. forward() adapts these answers to a DataCallback so a model can pass its own callback
 * straight through.
 */
package com.garrilix.wifi.main.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garrilix.AppApplication;
import com.garrilix.wifi.listener.DataCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The wifi models' calls to the program's server: form POSTs through OkGo to the base URL that the manifest's
 * SERVER_BASE_URL meta-data sets, answered with {"status", "msg", "data"}; status 200 is success.
 */
public final class ServerApi {

    public static final int STATUS_OK = 200;
    /** The server tells the program to close (the app is stopped for this user or version). */
    public static final int STATUS_EXIT = 11007;

    public interface Callback<T> {
        void onSuccess(T data, String msg);

        void onError(String msg, int status);
    }

    private ServerApi() {
    }

    /** Hands an answer on to a DataCallback: the data with the given count, or the failure with its status. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Callback<T> forward(final DataCallback callback, final int count) {
        // The count is fixed when forward is called, not taken from the answer, and the msg of a
        // success is dropped.
        return new Callback<T>() {
            @Override
            public void onSuccess(T data, String msg) {
                callback.onSuccess(data, count);
            }

            @Override
            public void onError(String msg, int status) {
                callback.onFail(msg, status);
            }
        };
    }

    public static String url(String path) {
        // If the meta-data is absent or the package lookup fails, base stays empty and the bare
        // path, such as "wifi/tabs", is returned.
        String base = "";
        try {
            ApplicationInfo info = AppApplication.getContext().getPackageManager()
                    .getApplicationInfo(AppApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                base = info.metaData.getString("SERVER_BASE_URL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return base + path;
    }

    public static <T> void post(String path, Map<String, String> params, final Type dataType, final Callback<T> callback) {
        PostRequest request = (PostRequest) OkGo.post(url(path)).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null callback, as AdReporter passes, still sends the request; only the answer
                // is ignored.
                if (callback == null) {
                    return;
                }
                JsonObject body;
                try {
                    // A body that isn't a JSON object, such as a plain string or an array, throws
                    // here and is reported with status -1.
                    body = JsonParser.parseString(response.body()).getAsJsonObject();
                } catch (RuntimeException e) {
                    callback.onError("bad answer from the server", -1);
                    return;
                }
                // A missing status counts as -1, so an answer without one fails; a missing or null
                // msg becomes empty.
                int status = body.has("status") ? body.get("status").getAsInt() : -1;
                String msg = body.has("msg") && !body.get("msg").isJsonNull() ? body.get("msg").getAsString() : "";
                if (status != STATUS_OK) {
                    // With an empty msg the error text is built from the status, for example
                    // "status 500".
                    callback.onError(TextUtils.isEmpty(msg) ? "status " + status : msg, status);
                    return;
                }
                JsonElement data = body.get("data");
                // A missing or null data field still gives onSuccess, with a null value, so
                // callers must accept null data.
                T value = data == null || data.isJsonNull() ? null : new Gson().<T>fromJson(data, dataType);
                callback.onSuccess(value, msg);
            }

            @Override
            public void onError(Response<String> response) {
                if (callback != null) {
                    callback.onError(response.getException() == null ? "network error"
                            : String.valueOf(response.getException()), -1);
                }
            }
        });
    }
}
