/*
 * Forwards recommendation-suggestion RPC results to a PoiResultCallback: the response is cast to
 * RpcRecSug and passed to onSuccess, and an IOException goes to onFail.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.PoiResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;

class RecSugCallback implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final PoiRequestManager manager;
    final PoiResultCallback callback;

    RecSugCallback(PoiRequestManager manager, PoiResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // A response of another type throws ClassCastException here.
        RpcRecSug rpcRecSug = (RpcRecSug) object;
        notifySuccess(rpcRecSug);
    }

    public void notifySuccess(RpcRecSug rpcRecSug) {
        if (callback != null) {
            callback.onSuccess(rpcRecSug);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // With a null callback the failure is dropped silently.
        if (callback != null) {
            callback.onFail(e);
        }
    }
}
