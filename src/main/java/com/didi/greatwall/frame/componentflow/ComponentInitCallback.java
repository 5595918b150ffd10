/*
 * Called by ComponentFlow's InitReplyCallback: onSuccess receives the reply data, and onFail
 * receives a code with error data.
 */
package com.didi.greatwall.frame.componentflow;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

/** Hears the reply to a component's init request. */
interface ComponentInitCallback {
    void onSuccess(ComponentInitResponse response);

    void onFail(int code, JSONObject data);
}
