/*
 * Starts WeChat authorization for account binding. The first requestBind creates and registers the
 * WeChat API. Each call then sends an auth request that carries the session id in its state and
 * marks in AppContext that an authorization is pending.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.app.AppContext;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatBindPresenter  {
    private BindWxCallback callback;
    private Context context;
    private IWXAPI api;
    private String tag ="BindWxPresenter";

    public WeChatBindPresenter(Context context, BindWxCallback callback){
        this.context = context;
        this.callback = callback;
    }
    private void initApi(){
        api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 去微信授权(去获取code)
     */
    public void requestBind(String sessionId) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back in its response, so the prefix and session id identify this
        // bind request.
        req.state = "wechat_sdk_bind_" + sessionId;
        if(api==null){
            initApi();
        }
        api.sendReq(req);
        AppContext.instance.setWeChatAuthRequested(true);

    }

}
