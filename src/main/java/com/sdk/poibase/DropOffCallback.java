/*
 * Adapts an RPC callback for drop-off point results to a PoiResultCallback: a successful response
 * is cast to DropOffPointInfo and forwarded, and an IOException is passed to onFail.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.PoiResultCallback;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;

import java.io.IOException;

class DropOffCallback implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final PoiRequestManager manager;
    final PoiResultCallback callback;

    DropOffCallback(PoiRequestManager manager, PoiResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // A response of another type throws ClassCastException here; null passes the cast and is
        // forwarded as null.
        DropOffPointInfo dropOffPointInfo = (DropOffPointInfo) object;
        notifySuccess(dropOffPointInfo);
    }

    public void notifySuccess(DropOffPointInfo dropOffPointInfo) {
        if (callback != null) {
            callback.onSuccess(dropOffPointInfo);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (callback != null) {
            callback.onFail(e);
        }
    }
}
