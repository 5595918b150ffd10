/*
 * Returns results to the page by building a javascript: URL that calls the bridge object's
 * callback with the request id, a status of 0 and the values. The host evaluates that script, and
 * the same script is then reported to runtime info.
 */
package com.didi.onehybrid.ninetysixgzeaa;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import org.json.JSONObject;

public class ScriptCallback implements JsCallback {
    private final Integer requestId;

    private final static String SCRIPT_FORMAT = "javascript:%s.callback(%d, %d %s);";

    private final String objectName;

    private WebHost host;

    private String callbackName;

    private FusionRuntimeInfo runtimeInfo;

    public ScriptCallback(WebHost host, Integer requestId, String callbackName) {
        this.host = host;
        this.objectName = "DidiJSBridge";
        this.requestId = requestId;
        this.callbackName = callbackName;
        runtimeInfo = host.getRuntimeInfo();
    }

    @Override
    public void apply(Object... data) {
        StringBuilder builder = new StringBuilder();
        // Each value gets a leading comma, so id 7 with ("ok", 5) gives DidiJSBridge.callback(7, 0
        // ,"ok",5); strings are JSON-quoted and all other values go through String.valueOf, so
        // null prints as null.
        for (Object obj : data) {
            builder.append(",");
            boolean isString = obj instanceof String;

            if (isString) {
                builder.append(JSONObject.quote((String) obj));
            } else {
                builder.append(String.valueOf(obj));
            }
        }

        String script = String.format(SCRIPT_FORMAT, objectName, requestId, 0, builder.toString());
        host.evaluateJavascript(script);
        runtimeInfo.send(callbackName, script);
    }
}
