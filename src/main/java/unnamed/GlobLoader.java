/*
 * Loads a GlobBean by name through QdRequest.postByKey, with this object as the request's
 * callback, and relays each result to the ResultCallback given at construction.
 */
package unnamed;

import com.garrilix.common.bean.walk.GlobBean;

public class GlobLoader implements QdRequest.ResultCallback<GlobBean> {
  private QdRequest requester;

  public GlobLoader(ResultCallback requestCallback) {
    callback = requestCallback;
    requester = new QdRequest();
  }

  private ResultCallback callback;

  @Override
  public void onSuccess(GlobBean data, int errCode, String errMsg) {
    // A null bean is dropped silently, so neither onSuccess nor onFail reaches the caller.
    if (data == null) {
      return;
    }
    if (callback != null) {
      callback.onSuccess(data, errCode);
    }
  }

  @Override
  public void onError(boolean synFailure, int errCode, String errMsg) {
    if (callback != null) {
      callback.onFail(errMsg, errCode);
    }
  }

  public void loadGlob(String globName) {
    if (requester != null) {
      requester.postByKey(globName, this);
    }
  }

}
