/*
 * Sends a phone number and name to a URL through QdRequest, with this object as the callback. The
 * outcome then goes to the AliAuthPresenter it was built with: an auth bean starts authorization,
 * any other success hides loading, and an error shows its message as a toast.
 */
package unnamed;

import com.garrilix.common.bean.walk.ZfbAuthBean;

/**
 * 描述:绑定支付宝模型层
 */

public class BindZfbPresenter implements QdRequest.ResultCallback<Object> {

    private QdRequest model;

    public void detach(){
        if (model != null) {
            model.requestDefaultTypeThree(this);
        }
    }

    private AliAuthPresenter authPresenter;

    public BindZfbPresenter(AliAuthPresenter authPresenter) {
        this.model = new QdRequest();
        this.authPresenter = authPresenter;
    }

    @Override
    public void onError(boolean isFromServer, int code, String msg) {
        LogUtil2.logError("BindZfbModel", "serverError = " + isFromServer + " errCode = " + code + " errMsg = " + msg);
        if (authPresenter != null) authPresenter.showToast(msg);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        LogUtil2.logError("BindZfbModel", "status = " + code + " msg = " + msg);

        // Only a ZfbAuthBean payload moves on to authorization; any other data, including null,
        // ends the flow by hiding the loading state.
        if (data instanceof ZfbAuthBean) {
            if (authPresenter != null) {
                authPresenter.startAuth((ZfbAuthBean) data);
            }
        } else {
            LogUtil2.logError("BindZfbModel", "绑定支付宝");
            if (authPresenter != null) authPresenter.hideLoading();

        }
    }


    public void bindZfb(String url, String phone, String name) {
        if (model != null) {
            model.postByAlipayUser(url, phone, name, this);
        }

    }

}
