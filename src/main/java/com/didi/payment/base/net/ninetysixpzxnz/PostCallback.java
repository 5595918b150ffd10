/*
 * Adapts RPC results for POST requests. A response goes to HttpManager.handleStringResponse, which
 * hands the raw body string to the ResponseCallback, and a transport failure becomes an error for
 * the same callback.
 */
package com.didi.payment.base.net.ninetysixpzxnz;

import com.didi.payment.base.R;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.ResponseCallback;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;

import java.io.IOException;

class PostCallback implements Rpc.Callback {
    final HttpManager manager;
    final ResponseCallback callback;

    PostCallback(HttpManager manager, ResponseCallback callback) {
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
        manager.handleStringResponse(response, callback);
    }

    public void onError(HttpRpcRequest request, IOException e) {
        // Reports "-1" with the localized network-error message. The text is read from appContext,
        // which HttpManager.init must already have set.
        manager.dispatchError(new HttpError("-1", manager.appContext.getResources().getString(R.string.pay_base_network_error)), callback);
    }

}
