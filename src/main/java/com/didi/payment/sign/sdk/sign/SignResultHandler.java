/*
 * Turns the sign request's reply into a SignManager.SignCallback call. It maps server error
 * numbers to the SDK's result codes and records each parsed result on the manager for later
 * polling.
 */
package com.didi.payment.sign.sdk.sign;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class SignResultHandler implements RpcService.Callback {
    final SignManager manager;
    final SignManager.SignCallback callback;

    SignResultHandler(SignManager manager, SignManager.SignCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object body) {
        handleResult((SignResult) body);
    }

    @Override
    public void onFailure(IOException e) {
        // Both paths return silently once the manager is stopped; a network failure otherwise maps
        // to -5.
        if (manager.stopped) {
            return;
        }

        if (callback != null) {
            callback.onError(-5, manager.context.getString(R.string.paymethod_toast_network_failed));
        }
    }

    public void handleResult(SignResult result) {
        if (manager.stopped) {
            return;
        }

        // Stored before the error switch, so a later poll uses this response's timing even when
        // the response reports an error.
        manager.lastResult = result;

        switch (result.errNo) {
            case 0:
                if (callback != null) {
                    callback.onSuccess(result);
                }
                break;
            case 101:
                if (callback != null) {
                    callback.onError(-4, result.errMsg);
                }
                break;
            case 10006:
                if (callback != null) {
                    callback.onError(-2, result.errMsg);
                }
                break;
            // 10608 maps to code 1 with the local already-signed message instead of the server
            // text.
            case 10608:
                if (callback != null) {
                    callback.onError(1, manager.context.getString(R.string.paymethod_dialog_has_signed));
                }
                break;
            // Any unlisted number becomes -2 with a generic failure message; 10006 also gives -2
            // but keeps the server text.
            default:
                if (callback != null) {
                    callback.onError(-2, manager.context.getString(R.string.paymethod_dialog_sign_failed));
                }
                break;
        }
    }
}
