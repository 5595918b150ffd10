/*
 * Turns the RPC framework's callback into a PayServiceCallback. It first checks the owning
 * manager's destroyed flag, then maps the PayResponse envelope to at most one onSuccess or onFail
 * call.
 */
package com.kf.universal.pay.sdk.net;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;

import java.io.IOException;

/**
 * Hands a pay server reply to the presenter's callback, unless the manager was destroyed since.
 */
class PayRpcCallback<T> implements RpcService.Callback<PayResponse<T>> {

    /** The code a request that reached no server fails with. */
    static final int ERROR_NETWORK = -1;

    private final PayHttpManager manager;
    private final PayServiceCallback<T> callback;

    PayRpcCallback(PayHttpManager manager, PayServiceCallback<T> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PayResponse<T> result) {
        // A destroyed manager or a null callback ends the call here, with neither success nor
        // failure reported.
        if (manager.isDestroyed() || callback == null) {
            return;
        }
        // A null envelope is reported as ERROR_NETWORK with no message. errno 0 passes data
        // through even when data is null. errno 1001 with errmsg "x" becomes onFail(Error(1001,
        // "x")).
        if (result == null) {
            callback.onFail(new Error(ERROR_NETWORK, null));
        } else if (result.errno == 0) {
            callback.onSuccess(result.data);
        } else {
            callback.onFail(new Error(result.errno, result.errmsg));
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (manager.isDestroyed() || callback == null) {
            return;
        }
        // Transport failures share ERROR_NETWORK with the null-envelope case; only the message,
        // taken from the IOException, tells them apart.
        callback.onFail(new Error(ERROR_NETWORK, e.getMessage()));
    }
}
