/*
 * Base Result2 callback whose hooks all have empty bodies except onSuccess, so subclasses override
 * only the hooks they need.
 */
package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbstractRequestCallback<T> implements Result2<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onSuccess(Response<T> response) {
        // Success only hands response.Ꮍ() to LogUtils.printError; a subclass must override to use
        // the data.
        LogUtils.printError(response.Ꮍ());
    }

    @Override
    public void onUploadProgress(Progress progress) {
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
    }

    @Override
    public void onDownloadProgress(Progress progress) {
    }

    @Override
    public void onFinish() {
    }
}
