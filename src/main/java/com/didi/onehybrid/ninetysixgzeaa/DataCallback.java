/*
 * Answers a bridge call by wrapping its result values in a CallbackRequest under the stored
 * callback id and passing it to the host's dispatch. It then reports the request's text to runtime
 * info under the method name, after dispatch has happened.
 */
package com.didi.onehybrid.ninetysixgzeaa;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

public class DataCallback implements JsCallback {
    private WebHost host;
    private String callbackId;
    private String methodName;
    private FusionRuntimeInfo runtimeInfo;

    public DataCallback(WebHost host, String callbackId, String methodName) {
        this.callbackId = callbackId;
        this.host = host;
        this.methodName = methodName;
        this.runtimeInfo = host.getRuntimeInfo();
    }

    @Override
    public void apply(Object... data) {
        CallbackRequest request = new CallbackRequest();
        request.setCallbackId(callbackId);
        request.setData(data);
        host.dispatch(request);
        runtimeInfo.send(methodName, request.toString());
    }
}
