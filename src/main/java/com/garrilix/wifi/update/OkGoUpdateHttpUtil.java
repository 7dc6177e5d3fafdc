/*
 * Adapts OkGo to the update library's HttpManager, so that update checks and downloads go through
 * OkGo. Each method starts an asynchronous request and forwards OkGo's callbacks to the
 * HttpManager callback it is given. GET and POST hand over the response body string, while
 * download reports its start, its progress and the saved File. Failures reach the caller only as
 * the same fixed message, without the status or the error.
 */
package com.garrilix.wifi.update;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * 更新http请求工具 okgo
 */
public class OkGoUpdateHttpUtil implements HttpManager {
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callback) {
        ((GetRequest) OkGo.get(url).params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // OkGo's own onError handling runs first; after it, only the fixed message
                        // reaches the caller.
                        super.onError(response);
                        callback.onError("异常");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResponse(response.body());
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callback) {
        ((PostRequest) OkGo.post(url).params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("异常");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onResponse(response.body());
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final HttpManager.FileCallback callback) {
        // OkGo's FileCallback writes the download to fileName inside path; no params are sent.
        OkGo.get(url)
                .execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        callback.onBefore();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // OkGo's fraction runs from 0 to 1 and is forwarded together with the
                        // total size; 512 of 2048 bytes gives 0.25.
                        callback.onProgress(progress.fraction, progress.totalSize);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        callback.onError("异常");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // For a download, the response body is the saved File.
                        callback.onResponse(response.body());
                    }
                });
    }
}
