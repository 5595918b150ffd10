/*
 * Turns the raw body of a bundle config request into a result code and config for a CodedCallback.
 * The body is parsed with Gson as an HttpResult wrapping a BundleConfig, with
 * BundleConfigTypeToken supplying the generic type. A parsed wrapper yields CODE_SUCCESS with its
 * data. An unparsable body or a transport failure yields CODE_FAILED with a null config.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.ninetysixgzeaa.CodedCallback;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.http.HttpResult;
import com.didi.mait.sdk.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

final class BundleConfigRequestCallback implements HttpCallback<String> {
    final CodedCallback listener;

    BundleConfigRequestCallback(CodedCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        if (listener != null) {
            // Malformed JSON makes Gson throw here rather than return null, so that case is mapped
            // to null to reach the failure branch.
            HttpResult<BundleConfig> configResult;
            try {
                // Gson returns null for an empty body, so an empty response also reaches the
                // failure branch.
                configResult = new Gson().fromJson(
                        result,
                        new BundleConfigTypeToken(this).getType());
            } catch (JsonParseException e) {
                configResult = null;
            }
            if (configResult != null) {
                // Success is reported whenever the wrapper parses, even if its data is absent; for
                // example, a body of {} gives CODE_SUCCESS with a null config.
                listener.onResult(ErrorCode.CODE_SUCCESS, configResult.data);
            } else {
                listener.onResult(ErrorCode.CODE_FAILED, null);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        Logger.error("BundleConfigHelper", "requestBundleConfigWithUrl, onFailed: " + e);
        if (listener != null) {
            listener.onResult(ErrorCode.CODE_FAILED, null);
        }
    }
}
