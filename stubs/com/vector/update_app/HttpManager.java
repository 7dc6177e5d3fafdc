package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for update_app's HttpManager, the network interface of an app-update library that is
 * not served: the app supplies the GET, POST and download calls the update check runs on
 * (OkGoUpdateHttpUtil implements it).
 */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    /** Downloads url into the file fileName under the folder path. */
    void download(String url, String path, String fileName, FileCallback callback);

    /** Answer of a GET or POST. */
    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    /** Course of a download. */
    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
