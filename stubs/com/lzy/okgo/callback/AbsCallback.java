package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's callback base, an HTTP library that is not served: turns the okhttp3 answer
 * into T (on the network thread) and hears the request's course on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Called on the main thread before the request goes out. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** Called on the main thread when the request fails; logs the cause. */
    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }

    /** Turns a successful okhttp3 answer into T; runs on the network thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
