/*
 * Adapts an RPC callback to HttpManager: responses go to handleResponse and failures become an
 * HttpError passed to dispatchError, both with the stored ResponseCallback.
 */
package com.didi.payment.base.net.http;

import com.didi.payment.base.R;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.ResponseCallback;
import com.didi.payment.base.net.ninetysixpzxnz.HttpManager;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;

import java.io.IOException;

/**
 * Forwards RPC results into HttpManager so the ResponseCallback sees one success path and one error
 * path.
 */
public class RpcCallbackAdapter implements Rpc.Callback {

    final HttpManager httpManager;
    final ResponseCallback callback;

    public RpcCallbackAdapter(HttpManager httpManager, ResponseCallback callback) {
        this.httpManager = httpManager;
        this.callback = callback;
    }

    public void handleSuccess(HttpRpcResponse response) {
        httpManager.handleResponse(response, callback);
    }

    public void handleFailure(HttpRpcRequest request, IOException e) {
        // The request and exception are not passed on; every failure becomes code "-1" with the
        // localized network error text from the app context.
        httpManager.dispatchError(new HttpError("-1", httpManager.appContext.getResources().getString(R.string.pay_base_network_error)), callback);
    }

    @Override
    public void onFailure(Object request, IOException e) {
        // The casts assume the RPC layer passes HttpRpcRequest and HttpRpcResponse objects; other
        // types would throw ClassCastException.
        handleFailure((HttpRpcRequest) request, e);
    }

    @Override
    public void onSuccess(Object response) {
        handleSuccess((HttpRpcResponse) response);
    }

}
