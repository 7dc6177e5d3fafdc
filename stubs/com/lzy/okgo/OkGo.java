package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Stand-in for OkGo, an HTTP library that is not served: the entry points that start a request.
 * The requests run on okhttp3 (served) and answer on the main thread (see Request). The requests
 * come back raw so that a caller can hand them any callback type, as OkGoUpdateHttpUtil does.
 */
public class OkGo {

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
