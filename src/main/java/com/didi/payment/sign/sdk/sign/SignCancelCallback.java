/*
 * Receives the server's reply to a contract-cancel request and passes one result code, message and
 * optional JSON body to a ResultListener. Once the owning SignManager is stopped, nothing is
 * passed on. Network errors arrive through onFailure instead of a response.
 */
package com.didi.payment.sign.sdk.sign;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Maps a contract-cancel server response to a ResultListener code: 0 success, -4 for errNo 101, -2
 * for other errors, -5 for network failure.
 */
class SignCancelCallback implements com.didichuxing.foundation.rpc.RpcService.Callback<SignCancelResult> {

    final SignManager agent;
    final SignOpenCallbacks.ResultListener callback;

    SignCancelCallback(SignManager agent, SignOpenCallbacks.ResultListener callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SignCancelResult response) {
        handleResult(response);
    }

    public void handleResult(SignCancelResult response) {

        // A stopped manager suppresses the result on both the response and the failure path, so a
        // torn-down flow reports nothing.
        if (agent.stopped) {
            return;
        }

        if (response.errNo == 0) {
            // 解约成功
            if (callback != null) {
                // Only success carries a payload: the whole response serialised to JSON with Gson,
                // sent with hintMsg rather than errMsg.
                callback.onResult(0, response.hintMsg, new Gson().toJson(response));
            }
        } else if (response.errNo == 101) {
            // 处理解约错误
            if (callback != null) {
                callback.onResult(-4, response.errMsg, null);
            }
        } else if (response.errNo == 10601 || response.errNo == 1020 || response.errNo == 10403) {
            if (callback != null) {
                callback.onResult(-2, response.errMsg, null);
            }
        } else { // 解约失败
            if (callback != null) {
                callback.onResult(-2, response.errMsg, null);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (agent.stopped) {
            return;
        }
        if (callback != null) {
            // The message shown comes from a string resource on the manager's context, not from
            // the exception.
            String message = agent.context.getString(R.string.paymethod_toast_network_failed);
            callback.onResult(-5, message, null);
        }
    }
}
