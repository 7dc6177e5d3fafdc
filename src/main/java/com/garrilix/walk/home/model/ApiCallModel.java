/*
 * Adapts a QdRequest reply to a caller's ResultCallback. fetchData sends three strings. On failure
 * the callback gets errMsg before errCode; on success it gets obj with defaultSum, and jsonMsg is
 * dropped.
 */
package com.garrilix.walk.home.model;

import unnamed.QdRequest;
import unnamed.ResultCallback;

public class ApiCallModel implements QdRequest.ResultCallback<Object> {

    private QdRequest requester;
    private ResultCallback<Object> callback;

    public ApiCallModel(ResultCallback<Object> tiXianStatusCallback) {
        requester = new QdRequest();
        this.callback = tiXianStatusCallback;
    }


    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            callback.onFail(errMsg, errCode);
        }
    }

    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        if (callback != null) {
            callback.onSuccess(obj, defaultSum);
        }
    }

    /**
     * The arguments go to requestByTripleKeyDelta in the order given; with a null callback the
     * reply does nothing.
     */
    public void fetchData(String token,String uid,String index) {
        if (requester != null) {
            requester.requestByTripleKeyDelta(token,uid,index, this);
        }
    }
}
