/*
 * Binds a WeChat account to the current user in a chain of steps. sendAuthRequest registers the
 * SDK on first use, sends an OAuth request and sets AppContext.bindingFlag. The authorization code
 * that comes back must then be passed to fetchAccessToken, which exchanges it for an openid and
 * access token. It then calls fetchUserInfo to load the profile, and bindWechat sends that profile
 * with the stored uid to BindWXModel. OkHttp callbacks post their work to the UI thread through
 * ThreadUtils before they touch the context or LoginCallback, and failures reach
 * LoginCallback.onBindFailure or a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.wifi.utils.ToastUtils;
import com.google.gson.Gson;
import com.garrilix.common.app.AppContext;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.walk.home.model.BindWXModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWxPresenter {
    private String tag = "BindWxPresenter";
    /**
     * Null until sendAuthRequest first calls registerWx.
     */
    private IWXAPI wxApi;
    /**
     * isContextInvalid casts this to Activity, so it must be an Activity; any other Context throws
     * ClassCastException there.
     */
    private Context context;
    private LoginCallback loginCallback;

    public BindWxPresenter(Context context, LoginCallback loginCallback) {
        this.context = context;
        this.loginCallback = loginCallback;
    }

    /**
     * 向微信注册，也就是获取微信的Api接口，在用到的地方调用一次就行
     */
    private void registerWx() {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, false);
        // sendAuthRequest calls registerWx only while wxApi is null, so each presenter registers
        // at most once.
        wxApi.registerApp(APP_ID);
    }

    private boolean isContextInvalid() {
        // True for a null context or an Activity that is finishing or destroyed; callers skip
        // their UI work in that case.
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    private void bindWechat(WechatBean wechatBean) {
        BindWXModel bindWXModel = new BindWXModel(new ResultCallback3() {
            @Override
            public void onFail(int status, String errorMsg) {
                if (loginCallback != null) {
                    loginCallback.onBindFailure("绑定失败，请稍后再试！");
                }
            }

            @Override
            public void onSuccess(int status, String msg) {
                // A delivered response whose status is not 200 is also reported as a bind failure,
                // the same as onFail.
                if (status == 200) {
                    // Once the screen is gone, the method returns before the toast, the success
                    // callback and the UidManager updates.
                    if (isContextInvalid()) {
                        return;
                    }
                    ToastUtils.showToast("绑定成功！");
                    if (loginCallback != null) {
                        loginCallback.onBindSuccess(wechatBean);
                    }
                    // The head image URL is stored through setToken and the nickname through
                    // setCachedUid; an empty value leaves the earlier one in place.
                    if (wechatBean != null) {
                        if (!TextUtils.isEmpty(wechatBean.getHeadimgurl())) {
                            UidManager.getInstance().setToken(wechatBean.getHeadimgurl());
                        }
                        if (!TextUtils.isEmpty(wechatBean.getNickname())) {
                            UidManager.getInstance().setCachedUid(wechatBean.getNickname());
                        }
                    }
                } else {
                    if (loginCallback != null) {
                        loginCallback.onBindFailure("绑定失败，请稍后再试！");
                    }
                }
            }
        });
        // The uid is read when the request is sent, and an empty uid is not checked here.
        String cachedUid = UidManager.getInstance().loadUid();
        bindWXModel.bindWechat(cachedUid, wechatBean);
    }

    private OkHttpClient createHttpClient() {
        // A new client is built for every request, and its interceptor adds the JSON, encoding and
        // keep-alive headers to each call.
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Request customization: add request headers
                        Request.Builder requestBuilder = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/json;charset=UTF-8")
                                .addHeader("Accept-Encoding", "gzip, deflate")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", "application/json");
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    private void fetchUserInfo(String openId, String accessToken) {
        OkHttpClient okHttpClient = createHttpClient();

        // Built by plain concatenation without URL encoding, so openId and accessToken must
        // already be URL-safe.
        String contentBody = "?lang=zh_CN" +
                "&access_token=" + accessToken +
                "&openid=" + openId;

        Request request = new Request.Builder()
                .url("https://api.weixin.qq.com/sns/userinfo" + contentBody)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs this callback off the main thread, so the toast is posted to the UI
                // thread. Only a toast reports this failure, and LoginCallback is not called.
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (isContextInvalid() ) {
                            return;
                        }
                        ToastUtils.showErrorToast("网络连接失败，请重试...");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the whole body on the OkHttp thread, before the hop to
                // the UI thread.
                String jsonBody = response.body().string();
                String responseStr = new String(jsonBody.getBytes("UTF-8"), "UTF-8");
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        Log.d(tag, "responseStr getThirdPartBindInfo =" + responseStr);
                        WechatBean wechatBean = new Gson().fromJson(responseStr, WechatBean.class);
                        // Gson returns null for an empty body, which ends the flow without any
                        // callback.
                        if (wechatBean == null) {
                            return;
                        }
                        bindWechat(wechatBean);
                    }
                });
            }
        });

    }

    public void sendAuthRequest(String pageFrom) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state becomes "wechat_sdk_bind_" plus pageFrom, for example "wechat_sdk_bind_home"
        // for "home", so the page name travels with the OAuth request and comes back with its
        // response.
        req.state = "wechat_sdk_bind_" + pageFrom;
        if (wxApi == null) {
            registerWx();
        }
        wxApi.sendReq(req);
        // Set after sendReq whatever its boolean result; nothing in this class clears it.
        AppContext.bindingFlag.set(true);
    }

    public void fetchAccessToken(String code) {
        final OkHttpClient okHttpClient = createHttpClient();
        //获取accessToken
        String contentBody = "?appid=YOUR_WECHAT_APP_ID" +
                "&secret=YOUR_WECHAT_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";

        Request request = new Request.Builder()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token" + contentBody)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "网络连接失败，请重试...");
                // Connection failures reach LoginCallback on the UI thread with the generic
                // bind-failure message.
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (loginCallback != null) {
                            loginCallback.onBindFailure("绑定失败，请稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonBody = response.body().string();
                String responseStr = new String(jsonBody.getBytes("UTF-8"), "UTF-8");
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        // The response carries the access token, so its body is not logged
                        Log.d(tag, "responseStr getWeiXinInfo received");
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseStr);
                            // getString throws JSONException when a key is absent, as in an error
                            // reply, so control lands in the catch and reports a bind failure.
                            String openId = jsonObject.getString("openid");
                            String accessToken = jsonObject.getString("access_token");
                            // The profile request starts before the openid is saved. Both run only
                            // when both keys parsed, and an empty openid is still sent to
                            // fetchUserInfo but not stored through MmkvHelper.
                            fetchUserInfo(openId, accessToken);
                            if (!TextUtils.isEmpty(openId)) {
                                MmkvHelper.putString("KEY_WX_OPEN_ID", openId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (loginCallback != null) {
                                loginCallback.onBindFailure("绑定失败，请稍后再试！");
                            }
                        }

                    }
                });
            }
        });

    }

}
