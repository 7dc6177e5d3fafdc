/*
 * Loads ads through QdRequest and sends show and click reports as direct HTTP GETs. requestType
 * picks which listener methods receive a QdRequest result: 111 for load, 112 for shown and 113 for
 * clicked. The report methods use OkHttp instead and leave requestType alone. Their outcome is
 * only logged and never reaches the listener.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.TAAdBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.TAAdListener;

public class TAAdModel implements QdRequest.ResultCallback<TAAdBean> {

    private TAAdListener listener;

    private QdRequest requester;


    /**
     * Starts at 0, which matches no case, so results that arrive before requestAd are only logged.
     * Only requestAd assigns it, to 111.
     */
    private int requestType;

    public TAAdModel(TAAdListener listener) {
        this.listener = listener;
        requester = new QdRequest();
    }

    @Override
    public void onSuccess(TAAdBean data, int code, String msg) {
        LogUtil2.logError("TAAdModel", "onSuccess  ");
        // A null bean or listener stops here, so a load that returns no data reports neither
        // loaded nor error.
        if (data == null || listener == null) return;
        switch (requestType) {
            case 111:
                listener.onAdLoaded(data, msg);
                break;
            case 112:
                listener.onAdShown();
                break;
            case 113:
                listener.onAdClicked();
                break;
        }
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        LogUtil2.logError("TAAdModel", "errMsg = " + msg + " errCode = " + code +
                " serverError = " + isServerError);
        if (listener == null) return;
        switch (requestType) {
            case 111:
                listener.onAdError(msg, code);
                break;
            case 112:
                listener.onShowFail();
                break;
            case 113:
                listener.onClickFail();
                break;
        }
    }

    public void requestAd(String aid, int adType) {
        if (requester != null) {
            // Set before sending so that the result is routed to onAdLoaded or onAdError.
            requestType = 111;
            //请求广告
            requester.requestByIdAndIndexAlt(aid, adType, this);
            LogUtil2.logError("TAAdModel", "requestAd adId = " + aid);
        }
    }

    /**
     * 广告上报
     */
    public void reportAdShow(String url) {
        // Returns on an empty URL. Otherwise it builds a new OkHttpClient with a 60 second connect
        // timeout for this one call and enqueues the GET, so the method returns before the report
        // completes.
        LogUtil2.logError("TAAdModel", "reportAdShow adId = " + url);
        if (TextUtils.isEmpty(url)) return;
        OkHttpClient mClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        Request mRequest = new Request.Builder().get().url(url).build();
        mClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAAdModel", "reportAdShow onFailure ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("TAAdModel", "reportAdShow onResponse ");
                ResponseBody body = null;
                try {
                    // A canceled call or missing response is dropped. Otherwise the body is
                    // logged, any exception is swallowed, and the body is closed in finally.
                    if (call == null || call.isCanceled() || response == null) {
                        return;
                    }
                    body = response.body();
                    Log.e("TAAdModel", body.string());
                } catch (Exception e) {
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }

            }
        });
    }

    public void reportAdClick(String url) {
        // Same flow as reportAdShow but for a click URL, with its own client.
        LogUtil2.logError("TAAdModel", "reportAdClick adId = " + url);
        if (TextUtils.isEmpty(url)) return;
        OkHttpClient mClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        Request mRequest = new Request.Builder().get().url(url).build();
        mClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAAdModel", "reportAdClick onFailure ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("TAAdModel", "reportAdClick onResponse ");
                ResponseBody body = null;
                try {
                    if (call == null || call.isCanceled() || response == null) {
                        return;
                    }
                    body = response.body();
                    Log.e("TAAdModel", body.string());
                } catch (Exception e) {
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }

            }
        });
    }
}
