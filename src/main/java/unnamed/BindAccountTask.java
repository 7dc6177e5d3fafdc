/*
 * Sends one request through QdRequest.requestByPairAlt and acts as that request's result callback.
 * It forwards success or failure to the ResultCallback given at construction and logs each outcome
 * under the "UnLockModel" tag.
 */
package unnamed;

public class BindAccountTask implements QdRequest.ResultCallback {
  private QdRequest requester = new QdRequest();

  public BindAccountTask(ResultCallback callback) {
    this.callback = callback;
  }

  private ResultCallback callback;

  @Override
  public void onError(boolean synFailure, int errCode, String errMsg) {

    // onFail takes the message first and the code second. The error is logged even when no
    // callback was supplied.
    if (callback != null) {
      callback.onFail(errMsg, errCode);
    }
    LogUtil2.logError("UnLockModel", "serverError = " + synFailure + " errCode = " + errCode + " errMsg = "
      + errMsg);
  }

  @Override
  public void onSuccess(Object data, int errCode, String errMsg) {
    LogUtil2.logError("UnLockModel", "status = " + errCode + " msg = " + errMsg);
    if (callback != null) {
      callback.onSuccess(data, errCode);
    }
  }

  public void unlock(String requestKey, String rawData) {
    if (requester != null) {
      requester.requestByPairAlt(requestKey, rawData, this);
    }

  }
}
