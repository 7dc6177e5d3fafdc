/*
 * Serves a request from cache first and then from the network. onCacheResponse stores the result
 * callback, then on the UI thread it reports start, prepares the call, delivers any cached entry
 * and starts the network request. The network result comes back through onSuccess or onError,
 * which also post to the UI thread and end with onFinish. onCacheResponse must run first, because
 * it sets the callback that those two methods use.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** 需要接收缓存回调的封装 */
public class CacheCallback<T> extends CachePolicyBase<T> {

    public CacheCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void onCacheResponse(final CacheEntity<T> cacheEntity, Result2<T> result) {
        this.callback = result;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                try {
                    prepareRawCall();
                } catch (Throwable throwable) {
                    // If preparation fails, the error is reported and the method stops here:
                    // neither cache nor network runs, and onFinish is not called.
                    Response<T> error = Response.error(false, rawCall, null, throwable);
                    callback.onError(error);
                    return;
                }

                if (cacheEntity != null) {
                    // The first argument, true, flags this response as coming from cache.
                    Response<T> success = Response.success(true, cacheEntity.getData(), rawCall, null);
                    callback.onCacheSuccess(success);
                }
                requestNetworkAsync();
            }
        });
    }

    @Override
    public void onSuccess(final Response<T> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void onError(final Response<T> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
