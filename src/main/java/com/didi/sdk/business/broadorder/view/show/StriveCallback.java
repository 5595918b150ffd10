/*
 * Carries the strive result, cancelled flag and type through an asynchronous serving-status
 * request and passes them unchanged to showStriveResult. On success the page is closed before the
 * message is built. On failure the page stays open and the default text is used. Fields are set
 * once in the constructor and read only in the callbacks.
 */
package com.didi.sdk.business.broadorder.view.show;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

/**
 * Builds the strive message from the serving status. messageFormat is formatted with the text of
 * a string resource.
 */
class StriveCallback implements ServingManager.ServingCallback {
    final BaseBroadOrderFragment fragment;
    final String messageFormat;
    final BroadOrderStriveResult result;
    final boolean cancelled;
    final int type;

    StriveCallback(BaseBroadOrderFragment fragment, String messageFormat, BroadOrderStriveResult result, boolean cancelled, int type) {
        this.fragment = fragment;
        this.messageFormat = messageFormat;
        this.result = result;
        this.cancelled = cancelled;
        this.type = type;
    }

    @Override
    public void onSuccess(OrderServingStatus status) {
        fragment.closePage();
        // Builds the default message first and replaces it when the status reports calls enabled.
        // For example, a format "%s!" gives the jiedan_success text followed by "!".
        String msg = String.format(messageFormat, fragment.mContext.getString(R.string.jiedan_success));
        if (status.isCallEnabled()) {
            msg = String.format(messageFormat, fragment.mContext.getString(R.string.tekuai_jiedan_success));
        }

        fragment.showStriveResult(result, cancelled, type, msg);
    }

    @Override
    public void onFailure() {
        // Falls back to the same default text as the success path without calls.
        String tipMsg = String.format(messageFormat, fragment.mContext.getString(R.string.jiedan_success));
        fragment.showStriveResult(result, cancelled, type, tipMsg);
    }
}
