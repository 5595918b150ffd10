/*
 * Adapts a raw string response for the wrapped callback. The body is parsed as an S3Result and its
 * msg is forwarded as the success value. A null, unparsable or empty-msg response becomes
 * onFailure with a RuntimeException. A transport failure passes its original exception through
 * after logging.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.http.S3Result;
import com.didi.mait.sdk.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

final class ModuleUrlsRawCallback implements HttpCallback<String> {

    final HttpCallback callback;

    ModuleUrlsRawCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        Logger.info("BundleConfigHelper", "requestModulesUrls onSucceed, result: " + result);
        // With no callback, the response is only logged.
        if (callback != null) {
            S3Result s3Result;
            try {
                s3Result = new Gson().fromJson(result, S3Result.class);
            } catch (JsonParseException e) {
                s3Result = null;
            }
            // The null check comes before isEmpty so a response whose JSON lacks msg fails cleanly
            // instead of throwing.
            if (s3Result != null && s3Result.msg != null && !s3Result.msg.isEmpty()) {
                callback.onSuccess(s3Result.msg);
            } else {
                callback.onFailure(new RuntimeException("request bundle url failed"));
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        Logger.error("BundleConfigHelper", "requestModulesUrls onFailed, e: " + e);
        if (callback != null) {
            callback.onFailure(e);
        }
    }
}
