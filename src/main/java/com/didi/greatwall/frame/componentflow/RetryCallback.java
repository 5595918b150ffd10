/*
 * Wraps an RPC callback. Retryable outcomes re-issue the request through the owning ComponentFlow,
 * and all other outcomes reach the wrapped callback. A response is checked first by its HTTP
 * status, then by the code in its body, and transport failures are retried as well. The owner's
 * retryCount is shared by every RetryCallback on that flow, so it limits retries across all of
 * them.
 */
package com.didi.greatwall.frame.componentflow;

import android.content.Context;

import com.didi.greatwall.api.ComponentHandler;
import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallResponse;

import java.io.IOException;
import java.util.Map;

class RetryCallback implements com.didichuxing.foundation.rpc.RpcService.Callback {


    final Context context;
    final Map params;
    final ComponentHandler dispatcher;
    final com.didichuxing.foundation.rpc.RpcService.Callback callback;
    final ComponentFlow owner;


    RetryCallback(ComponentFlow owner, Context context, Map params, ComponentHandler dispatcher,
                  com.didichuxing.foundation.rpc.RpcService.Callback callback) {
        this.owner = owner;
        this.context = context;
        this.params = params;
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((GreatWallResponse<BaseData>) obj);
    }

    // Retries the request while the owner's shared retry counter is below 2.
    public void handleResponse(GreatWallResponse<BaseData> response) {
        // The post-increment compares the old value. Starting from 0, counts 0 and 1 retry, while
        // 2 stops the retries and leaves the counter at 3. A retryable status with the budget used
        // up still falls through to the body check.
        if (GreatWallHttp.actionForStatus(response.getStatus()) == GreatWallHttp.HttpAction.RETRY && owner.retryCount++ < 2) {
            owner.retry(context, params, dispatcher, callback);
        } else {
            try {
                BaseData data = response.getData();
                GreatWallHttp.HttpAction action = GreatWallHttp.actionForCode(data.code);
                if (action == GreatWallHttp.HttpAction.SUCCESS) {
                    callback.onSuccess(data);
                } else if (action == GreatWallHttp.HttpAction.RETRY && owner.retryCount++ < 2) {
                    owner.retry(context, params, dispatcher, callback);
                } else {
                    // Non-success codes, and exceptions such as a null body, report
                    // onFailure(null), so the wrapped callback receives no exception.
                    callback.onFailure(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(null);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (owner.retryCount++ < 2) {
            owner.retry(context, params, dispatcher, callback);
        }else{
            callback.onFailure(e);
        }
    }
}
