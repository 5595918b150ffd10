/*
 * Adapts RPC results for GET requests. A response goes to HttpManager.handleResponse, which parses
 * the body as a JSON object, and a transport failure becomes an error for the same
 * ResponseCallback.
 */
package com.didi.payment.base.net.ninetysixpzxnz;

import com.didi.payment.base.R;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.ResponseCallback;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;

import java.io.IOException;

class GetCallback implements Rpc.Callback {
    final HttpManager manager;
    final ResponseCallback callback;

    GetCallback(HttpManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Object o, IOException e) {
        onError((HttpRpcRequest) o, e);
    }

    @Override
    public void onSuccess(Object o) {
        onResponse((HttpRpcResponse) o);
    }

    public void onResponse(HttpRpcResponse response) {
        manager.handleResponse(response, callback);
    }


    public void onError(HttpRpcRequest request, IOException e) {
        // Code "-1" marks a failure before any response arrived, as opposed to "-2" for a non-200
        // status and "-3" for an unreadable body. The message comes from appContext, so
        // HttpManager.init must have run.
        manager.dispatchError(new HttpError("-1", manager.appContext.getResources().getString(R.string.pay_base_network_error)), callback);
    }
}
