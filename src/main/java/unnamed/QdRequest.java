/*
 * Sends HTTP requests through Retrofit and turns each reply into one call on a ResultCallback.
 * Each public request method builds a string parameter map with ApiParamBuilder, gets a
 * Call<QdResponse> from a service interface created by HttpResponseUtils, and passes it to
 * enqueueResultFirst; requestByKeyPairDataFirst is the one that uses enqueueDataFirst instead.
 * Those two store the callback in pendingCalls before enqueueing, and each Retrofit callback
 * removes it as its first step, so the map holds only requests not yet answered or cancelled.
 * cancelAll cancels those requests and drops their callbacks, which are then never invoked.
 * Because pendingCalls belongs to the instance, a request can only be cancelled through the
 * instance that started it.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garrilix.common.R;
import com.garrilix.common.app.AppContext;
import com.zzxy.httplibrary.HttpResponseUtils;
import com.zzxy.httplibrary.QdResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * pendingCalls is the only state, so one instance can run many requests at once, and cancelAll on
 * it touches only the requests started through it.
 */
public class QdRequest {
    /**
     * Maps each enqueued call to the callback waiting for it. Every access locks the map itself,
     * because puts run on the thread that starts a request while removals run on whatever thread
     * Retrofit delivers results on.
     */
    private Map<Call<QdResponse>, ResultCallback> pendingCalls = new HashMap<>();

    //移除pending请求
    private ResultCallback removePendingCall(Call<QdResponse> call) {
        // Looking up and removing in one locked step means that when a reply and cancelAll race,
        // at most one of them gets the callback. A null result means the call was cancelled,
        // already handled, or never stored.
        ResultCallback resultCallback;
        synchronized (pendingCalls) {
            resultCallback = pendingCalls.remove(call);
        }
        return resultCallback;
    }

    /**
     * Result-first variant: on a successful reply the callback receives the body's result and
     * falls back to data only when result is null.
     */
    private void enqueueResultFirst(Call<QdResponse> call, ResultCallback resultCallback) {
        // The put must happen before enqueue. If it came after, a reply finishing on another
        // thread could look up the call first, find nothing and drop the callback, and the entry
        // put afterwards would then never be removed.
        synchronized (pendingCalls) {
            pendingCalls.put(call, resultCallback);
        }
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                // Removing before doing anything else makes sure the callback runs at most once
                // and that no entry stays in the map after the call ends.
                ResultCallback rc = removePendingCall(call);
                // The log line is written before the null check, so a call cancelled through
                // cancelAll, which Retrofit reports here, still leaves a log entry even though no
                // callback runs.
                LogUtil2.logInfo("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (rc == null) return;
                // Transport failures report isBusiness false and code -1. The callback gets the
                // localized network_error string rather than the Throwable, so the exception's
                // detail reaches only the log. AppContext.context must already be set when this
                // runs.
                rc.onError(false, -1, AppContext.context.getString(R.string.network_error));
            }

            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                ResultCallback rc = removePendingCall(call);
                if (rc == null) return;
                // Requires both a 2xx status and a non-null body. For example, an HTTP 204 reply
                // has no body, passes isSuccessful, and still goes to the else branch as
                // onError(false, 204, reason phrase).
                if (response.isSuccessful() && response.body() != null) {
                    QdResponse qdResponse = response.body();
                    // isSuccess is the server's own verdict carried in the body, separate from the
                    // HTTP status; a 200 reply can still end in onError with isBusiness true.
                    if (qdResponse.isSuccess()) {
                        // For example, result "ok" with data {list} gives "ok"; result null with
                        // data {list} gives {list}; if both are null, onSuccess is called with a
                        // null body.
                        Object body = qdResponse.getResult() == null ? qdResponse.getData() : qdResponse.getResult();
                        // The body is passed on as the runtime object the converter produced, so a
                        // callback's T must match that type. The body's status and msg are
                        // forwarded unchanged as code and msg.
                        rc.onSuccess(body, qdResponse.getStatus(), qdResponse.getMsg());
                    } else {
                        // A non-empty msg is used as is. When msg is null or empty, result's
                        // string form is used instead, if there is a result.
                        String mag = TextUtils.isEmpty(qdResponse.getMsg()) && qdResponse.getResult() != null ? qdResponse.getResult().toString() : qdResponse.getMsg();
                        // isBusiness true tells the caller the server answered and refused. The
                        // code here is the body's status, not the HTTP status.
                        rc.onError(true, qdResponse.getStatus(), mag);
                    }
                } else {
                    // Non-2xx statuses and null bodies land here with the HTTP code and reason
                    // phrase; for example, a 404 gives onError(false, 404, "Not Found") if the
                    // server sends that phrase.
                    rc.onError(false, response.code(), response.message());
                }
            }
        });
    }

    /**
     * Data-first variant: same registration, removal and error handling as enqueueResultFirst. The
     * only difference is which field of a successful body wins.
     */
    private void enqueueDataFirst(Call<QdResponse> call, ResultCallback resultCallback) {
        synchronized (pendingCalls) {
            pendingCalls.put(call, resultCallback);
        }
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                ResultCallback rc = removePendingCall(call);
                LogUtil2.logInfo("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (rc == null) return;
                rc.onError(false, -1, AppContext.context.getString(R.string.network_error));
            }

            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                ResultCallback rc = removePendingCall(call);
                if (rc == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    QdResponse qdResponse = response.body();
                    if (qdResponse.isSuccess()) {
                        // For example, data {list} with result "ok" gives {list}, the opposite of
                        // enqueueResultFirst; result is used only when data is null.
                        Object body = qdResponse.getData() == null ? qdResponse.getResult() : qdResponse.getData();
                        rc.onSuccess(body, qdResponse.getStatus(), qdResponse.getMsg());
                    } else {
                        // For example, msg "" with result "limit" gives "limit"; msg null with
                        // result null passes null as the message.
                        String mag = TextUtils.isEmpty(qdResponse.getMsg()) && qdResponse.getResult() != null ? qdResponse.getResult().toString() : qdResponse.getMsg();
                        rc.onError(true, qdResponse.getStatus(), mag);
                    }
                } else {
                    rc.onError(false, response.code(), response.message());
                }
            }
        });
    }

    /**
     * Reads the uid from UidManager each time the method runs, so the request carries whatever uid
     * is stored at that moment. Like many endpoints here, it passes emptyValue(false, false);
     * others pass (true, false), and the flags are fixed per endpoint.
     */
    public void requestByKeyword(String word, @NonNull ResultCallback callback) {
        String uid = UidManager.getInstance().loadUid();
        Map<String, String> map = ApiParamBuilder.typeParams(uid, word);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyword(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * One of three methods that go through AlipayService rather than ApiService. It takes no
     * input; the map comes from uidParams alone.
     */
    public void requestDefaultTypeOne(@NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidParams();

        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(AlipayService.class)
                .postUserSession(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The three arguments go to tokenParams in the order they are declared, so swapping them at a
     * call site changes which field each value fills.
     */
    public void requestByThreeFields(String appVal, String osType, String additionalPayload, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.tokenParams(appVal, osType, additionalPayload);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByThreeFields(ApiParamBuilder.emptyValue(true, false), map);

        enqueueResultFirst(call, callback);
    }

    /**
     * Same pattern as requestByKeyword, with the current uid read at call time, but the map is
     * built by sceneParams.
     */
    public void requestByKeywordPaged(String word, @NonNull ResultCallback callback) {
        String uid = UidManager.getInstance().loadUid();
        Map<String, String> map = ApiParamBuilder.sceneParams(uid, word);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeywordPaged(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * deviceId goes through uidOnlyParams, the builder shared by most single-argument methods
     * below; those methods differ only in the endpoint and the emptyValue flags.
     */
    public void requestByToken(String deviceId, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(deviceId);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByToken(ApiParamBuilder.emptyValue(true, false), map);

        enqueueResultFirst(call, callback);
    }

    /**
     * Builds its map exactly as requestByToken does; only the endpoint differs.
     */
    public void requestByCategory(String categoryId, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(categoryId);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByCategory(ApiParamBuilder.emptyValue(true, false), map);

        enqueueResultFirst(call, callback);
    }

    public void requestByIdentifier(String identifier, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(identifier);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByIdentifier(ApiParamBuilder.emptyValue(true, false), map);

        enqueueResultFirst(call, callback);
    }

    public void requestByCode(String code, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(code);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByCode(ApiParamBuilder.emptyValue(true, false), map);

        enqueueResultFirst(call, callback);
    }

    public void requestByReference(String reference, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(reference);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByReference(ApiParamBuilder.emptyValue(true, false), map);

        enqueueResultFirst(call, callback);
    }


    /**
     * Logs the whole parameter map at debug level under the tag BBZRequest before enqueueing, so
     * every value passed in appears in the debug log.
     */
    public void postTwoFields(String postValue, String postType, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.limitParams(postValue, postType);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postTwoFields(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * No caller input; the map comes from uidParams, as in postWithoutArgs and
     * postDefaultTypeFour.
     */
    public void postDefaultTypeTwo(@NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidParams();
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postDefaultTypeTwo(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * The five values reach withdrawParams in declared order and are logged in full before
     * sending.
     */
    public void postFiveFields(String category, String value, String additional, String extra, String version, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.withdrawParams(category, value, additional, extra, version);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postFiveFields(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }


    /**
     * The map comes from randMd5Params(area, order). The endpoint uses the (true, false) flags,
     * unlike the post-named methods next to it.
     */
    public void requestByPair(String area, String order, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.randMd5Params(area, order);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByPair(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Despite taking no arguments, the request still carries the uidParams map, and that map is
     * logged.
     */
    public void postWithoutArgs(@NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidParams();
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postWithoutArgs(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The second AlipayService method. Like requestDefaultTypeOne, it sends only the uidParams map
     * with (true, false).
     */
    public void requestDefaultTypeThree(@NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidParams();
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(AlipayService.class)
                .postAlipayAuthStr(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * All eight values go to wechatLoginParams in declared order, and the resulting map, including
     * the imei and androidId arguments, is written to the debug log.
     */
    public void postEightFields(String code, String aoid, String verify, String device, String channel, String imei, String androidId, String operator,
                                @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.wechatLoginParams(code, aoid, verify, device, channel, imei, androidId, operator);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postEightFields(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Same map as postWithoutArgs and postDefaultTypeTwo; only the endpoint differs.
     */
    public void postDefaultTypeFour(@NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidParams();
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postDefaultTypeFour(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * One of many single-value methods built on uidOnlyParams with emptyValue(true, false).
     */
    public void requestByLabel(String code, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(code);

        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByLabel(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestByName(String name, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(name);

        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByName(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The three values go to lotteryTaskParams in declared order and are logged before sending.
     */
    public void postThreeFields(String packageRes, String version, String deviceInfo, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.lotteryTaskParams(packageRes, version, deviceInfo);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postThreeFields(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }


    /**
     * Unlike most single-argument methods, this one builds its map with userParams rather than
     * uidOnlyParams.
     */
    public void requestByTitle(String title, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.userParams(title);

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByTitle(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The int is turned into a string by concatenation, so 3 becomes "3" and -1 becomes "-1"; no
     * range check is made.
     */
    public void requestByIdAndIndex(String identifier, int index, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.zfbInstallParams(identifier, "" + index);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByIdAndIndex(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * keyword, scene and moduleTag reach captchaParams in that order.
     */
    public void requestByThreeKeys(String keyword, String scene, String moduleTag, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.captchaParams(keyword, scene, moduleTag);

        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByThreeKeys(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * Takes no input; the map comes from signedUidParams, as in requestDefaultTypeEight.
     */
    public void requestDefaultTypeFive(@NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.signedUidParams();

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestDefaultTypeFive(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Fixes the second value at "1". requestByIdAndIndex with index 1 builds the same map through
     * zfbInstallParams, but sends it to a different endpoint.
     */
    public void requestByKeyOne(String keyword, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.zfbInstallParams(keyword, "1");
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyOne(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The only method that uses enqueueDataFirst, so on success the callback gets data ahead of
     * result. It also passes (false, false), unlike requestByKeyOne, which shares its builder.
     */
    public void requestByKeyPairDataFirst(String keyword, String scene, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.zfbInstallParams(keyword, scene);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyPairDataFirst(ApiParamBuilder.emptyValue(false, false), map);
        enqueueDataFirst(call, callback);
    }


    public void requestByKeyTwo(String key, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(key);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyTwo(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The map comes from hongbaoParams(src) and is logged before sending.
     */
    public void postByKey(String src, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.hongbaoParams(src);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .postByKey(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * No caller input; the map comes from imeiParams.
     */
    public void postDefaultTypeSix(@NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.imeiParams();
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postDefaultTypeSix(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The code value is placed with uidOnlyParams and logged in full before sending.
     */
    public void postByCode(String verificationCode, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(verificationCode);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByCode(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }


    /**
     * env, token and sign fill deviceTaskParams in that order. requestHomeMainReward fills the
     * same three positions with the stored uid, did and tag.
     */
    public void requestByTripleKey(String env, String token, String sign, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.deviceTaskParams(env, token, sign);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByTripleKey(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    public void requestByKeyThree(String s, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(s);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyThree(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Six positional strings go to withdrawSubmitParams in declared order; callers must follow
     * that order because the names carry no meaning.
     */
    public void postSixFields(String str, String str2, String str3, String str4, String str5, String str6,
                              @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.withdrawSubmitParams(str, str2, str3, str4, str5, str6);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .postSixFields(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Reads the current uid and passes it to vpnParams; the map is logged.
     */
    public void postDefaultTypeSeven(@NonNull ResultCallback callback) {
        String uid = UidManager.getInstance().loadUid();
        Map<String, String> map = ApiParamBuilder.vpnParams(uid);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postDefaultTypeSeven(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }


    /**
     * pageParams builds this map and is also used by postByPairDelta and requestWithdrawRecords
     * with different endpoints.
     */
    public void postByPair(String str, String str2, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.pageParams(str, str2);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByPair(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * str and str2 go to eventIdParams in order, and the map is logged.
     */
    public void postByPairAlt(String str, String str2, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.eventIdParams(str, str2);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByPairAlt(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }


    /**
     * Same signedUidParams map as requestDefaultTypeFive, sent to another endpoint.
     */
    public void requestDefaultTypeEight(@NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.signedUidParams();
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestDefaultTypeEight(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    public void postByKeyFour(String method, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(method);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByKeyFour(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }


    /**
     * Another uidOnlyParams request with emptyValue(true, false).
     */
    public void requestByKeyFive(String scene, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(scene);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyFive(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The three strings fill idiomAnswerParams in declared order.
     */
    public void requestByTripleKeyAlt(String str, String str2, String str3, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.idiomAnswerParams(str, str2, str3);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByTripleKeyAlt(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * Cancelled calls are reported by Retrofit through onFailure, which then finds no callback and
     * only logs, so callers of these requests get neither onSuccess nor onError. Requests already
     * answered are no longer in the map and are unaffected, as are requests started afterwards.
     */
    public void cancelAll() {
        synchronized (pendingCalls) {
            // Cancelling and clearing happen under one lock, so a callback cannot remove an entry
            // while the loop iterates over the key set, which would otherwise risk a
            // ConcurrentModificationException.
            for (Call call : pendingCalls.keySet()) {
                call.cancel();
            }
            pendingCalls.clear();
        }
    }

    public void requestByKeySix(String tag, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(tag);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeySix(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestByKeySeven(String str, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(str);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeySeven(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * Uses typeOnlyParams rather than uidOnlyParams for its single value, and logs the map.
     */
    public void postByKeyEight(String str, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.typeOnlyParams(str);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .postByKeyEight(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * Reads the current uid into deviceIdParams and logs the map.
     */
    public void postDefaultTypeNine(@NonNull ResultCallback callback) {
        String uid = UidManager.getInstance().loadUid();
        Map<String, String> map = ApiParamBuilder.deviceIdParams(uid);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .postDefaultTypeNine(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    public void requestByKeyNine(String key, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(key);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyNine(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    public void requestByKeyTen(String s, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(s);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyTen(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The three strings fill answerParams in declared order.
     */
    public void requestByTripleKeyBeta(String str, String str2, String str3, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.answerParams(str, str2, str3);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByTripleKeyBeta(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * str and str2 go to withdrawDetailParams in that order.
     */
    public void requestByPairAlt(String str, String str2, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.withdrawDetailParams(str, str2);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByPairAlt(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * The callback comes before deviceId in the parameter list, unlike every other method here.
     * deviceId becomes the ninth argument to eventParams, after the eight positional strings.
     */
    public void postEightFieldsWithExtra(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8,
                                         @NonNull ResultCallback callback, String deviceId) {
        Map<String, String> map = ApiParamBuilder.eventParams(str, str2, str3, str4, str5, str6, str7, str8, deviceId);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postEightFieldsWithExtra(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    public void requestByKeyEleven(String key, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(key);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyEleven(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The third value for lotteryParams is fixed to an empty string, so callers supply only step
     * and taskId.
     */
    public void postByPairBeta(String step, String taskId, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.lotteryParams(step, taskId, "");

        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByPairBeta(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The three values fill phoneVerifyParams in declared order.
     */
    public void requestByTripleKeyGamma(String s, String s2, String s3, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.phoneVerifyParams(s, s2, s3);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByTripleKeyGamma(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The three values fill accountParams in declared order.
     */
    public void requestByTripleKeyDelta(String str, String str2, String str3, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.accountParams(str, str2, str3);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByTripleKeyDelta(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Unlike most post-named methods, this one does not log its map.
     */
    public void postByTripleKey(String str, String str2, String str3, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.taskTypeParams(str, str2, str3);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByTripleKey(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Unlike the other post-named methods that use ApiService, this one passes emptyValue(true,
     * false). The map comes from signedParams(service, userId).
     */
    public void postByPairGamma(String service, String userId, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.signedParams(service, userId);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByPairGamma(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);

    }

    /**
     * Builds the same pageParams map as postByPair, here from step and taskId.
     */
    public void postByPairDelta(String step, String taskId, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.pageParams(step, taskId);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByPairDelta(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * deviceId and token go to uidTypeParams in that order, and the map is logged.
     */
    public void postByPairEpsilon(String deviceId, String token, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidTypeParams(deviceId, token);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .postByPairEpsilon(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * The five values fill eventStatParams in declared order, including the caller-supplied sign.
     */
    public void postFiveFieldsAlt(String value, String timestamp, String imei, String android, String sign, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.eventStatParams(value, timestamp, imei, android, sign);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postFiveFieldsAlt(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    /**
     * step and taskId go to ruleParams and are logged.
     */
    public void postByPairZeta(String step, String taskId, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.ruleParams(step, taskId);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByPairZeta(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }

    public void requestByKeyTwelve(String param, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(param);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyTwelve(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * token and env go to phoneParams in that order, the reverse of the order requestByTripleKey
     * uses for its first two arguments.
     */
    public void requestByPairBeta(String token, String env, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.phoneParams(token, env);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByPairBeta(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * A post-named uidOnlyParams request that is not logged.
     */
    public void postByKeyNine(String key, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(key);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postByKeyNine(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestByKeyThirteen(String keyword, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(keyword);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyThirteen(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The three strings fill adTypeParams; this post-named method does not log its map.
     */
    public void postByTripleKeyBeta(String str, String str2, String str3, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.adTypeParams(str, str2, str3);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .postByTripleKeyBeta(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestByKeyFourteen(String from, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(from);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyFourteen(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestByKeyFifteen(String taskId, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(taskId);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeyFifteen(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * The third AlipayService method; the three strings go to alipayAuthParams in declared order.
     */
    public void postByAlipayUser(String str, String str2, String str3, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.alipayAuthParams(str, str2, str3);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(AlipayService.class)
                .postAlipayUserAuth(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * taskParams(appCodeName, source) with (false, false), even though the method name starts with
     * request.
     */
    public void requestByPairGamma(String appCodeName, String source, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.taskParams(appCodeName, source);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByPairGamma(ApiParamBuilder.emptyValue(false, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * keyword, typeId and currentId fill questionParams in that order.
     */
    public void requestByTripleKeyZeta(String keyword, String typeId, String currentId, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.questionParams(keyword, typeId, currentId);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByTripleKeyZeta(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestByKeySixteen(String fromWhat, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(fromWhat);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeySixteen(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Unlike requestByIdAndIndex, the int is handed to adParams as it is, so any conversion
     * happens in the builder.
     */
    public void requestByIdAndIndexAlt(String cls, int br, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.adParams(cls, br);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByIdAndIndexAlt(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestByKeySeventeen(String value, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(value);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByKeySeventeen(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }


    /**
     * The six values fill submitParams in declared order and are logged before sending.
     */
    public void postSixFieldsAlt(String taskId, String goldAmount, String cashType, String withdrawAmount, String unitPrice, String txAmount, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.submitParams(taskId, goldAmount, cashType, withdrawAmount, unitPrice, txAmount);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .postSixFieldsAlt(ApiParamBuilder.emptyValue(false, false), map);
        LogUtil2.logDebug("BBZRequest", "postData:" + map.toString());
        enqueueResultFirst(call, callback);
    }


    /**
     * Takes the uid from the caller, not from UidManager, but builds the map with the same
     * typeParams as requestByKeyword.
     */
    public void requestSignIn(String uid, String type, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.typeParams(uid, type);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestSignIn(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * The six values fill gameGoldParams in declared order.
     */
    public void requestAddGold(String adid, String gameId, String egid, String billno, String couldgold, String tmpgold, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.gameGoldParams(adid, gameId, egid, billno, couldgold, tmpgold);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestAddGold(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * did and time go to goldDoubleParams in that order.
     */
    public void requestAddGoldDouble(String did, String time, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.goldDoubleParams(did, time);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestAddGoldDouble(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Builds the same pageParams map as postByPair, here from uid and page, but sends it with
     * (true, false).
     */
    public void requestWithdrawRecords(String uid, String page, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.pageParams(uid, page);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestWithdrawRecords(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * uid, taskId and isClear fill readRewardParams in that order.
     */
    public void requestDpReward(String uid, String taskId, String isClear, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.readRewardParams(uid, taskId, isClear);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestDpReward(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestDpRewardGold(String uid, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(uid);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestDpRewardGold(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Pairs the stored uid, read at call time, with the caller's code through typeParams.
     */
    public void requestNewUserRedPacket(String code, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.typeParams(UidManager.getInstance().loadUid(), code);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestNewUserRedPacket(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Fills deviceTaskParams with the stored uid, did and tag in that order, so the argument order
     * differs from the method's own parameter order.
     */
    public void requestHomeMainReward(String tag, String did, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.deviceTaskParams(UidManager.getInstance().loadUid(), did, tag);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestHomeMainReward(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Builds the same typeParams map as requestSignIn from a caller-supplied uid; only the
     * endpoint differs.
     */
    public void requestByPairZeta(String uid, String type, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.typeParams(uid, type);
        Call<QdResponse> call = (Call) HttpResponseUtils.getInstance().create(ApiService.class)
                .requestByPairZeta(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    public void requestHomeTasks(String uid, @NonNull ResultCallback callback) {
        Map<String, String> map = ApiParamBuilder.uidOnlyParams(uid);
        Call<QdResponse> call = HttpResponseUtils.getInstance().create(ApiService.class)
                .requestHomeTasks(ApiParamBuilder.emptyValue(true, false), map);
        enqueueResultFirst(call, callback);
    }

    /**
     * Receives exactly one of the two methods per request, unless the request is cancelled through
     * cancelAll, in which case neither is called. In onError, isBusiness true means the server's
     * body reported failure and code is the body's status; false means an HTTP or transport
     * failure, with code set to the HTTP status or -1.
     */
    public interface ResultCallback<T> {
        /**
         * body is result or data, depending on the enqueue variant, and may be null. code and msg
         * come from the response body's status and msg.
         */
        void onSuccess(T body, int code, String msg);

        void onError(boolean isBusiness, int code, String msg);
    }
}
