/*
 * Turns a successful component-init response into create parameters, launches the component
 * through the dispatcher, then hands the same response to the next callback. A per-component
 * Bundle built from the busiMsg string lists and compParams is nested in a copy of the runner's
 * base parameters, and an interceptor can rewrite it if one is set. On success and on failure, a
 * code is put in the result map and reported before the next callback runs.
 */
package com.didi.greatwall.frame.componentflow;

import android.os.Bundle;

import com.didi.greatwall.api.ComponentHandler;
import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.component.params.ParamsInterceptor;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.ResultReporter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

class ComponentCreateCallback implements ComponentInitCallback {

    Bundle componentBundle;
    final ComponentRunner host;
    final String name;
    final ParamsInterceptor initializer;
    final Map result;
    final ComponentHandler dispatcher;
    final ComponentListener listener;
    final ComponentInitCallback next;

    ComponentCreateCallback(ComponentRunner host, String name, ParamsInterceptor initializer, Map result,
                            ComponentHandler dispatcher, ComponentListener listener, ComponentInitCallback next) {
        this.host = host;
        this.name = name;
        this.initializer = initializer;
        this.result = result;
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.next = next;
        componentBundle = new Bundle();
    }

    @Override
    public void onSuccess(ComponentInitResponse response) {
        host.logger.debug(name + " onCreate,onSuccess response = " + response);

        Map<String, Object> busiMsg = response.busiMsg;
        if (!busiMsg.isEmpty()) {
            Object logo = busiMsg.get("logo");
            // Only ArrayList values are copied, so a missing key or a value of any other type
            // leaves the Bundle without that entry.
            if (logo != null && logo instanceof ArrayList) {
                ArrayList<String> data = (ArrayList<String>) logo;
                componentBundle.putStringArrayList("logo", data);
            }

            Object title = busiMsg.get("title");
            if (title != null && title instanceof ArrayList) {
                ArrayList<String> data = (ArrayList<String>) title;
                componentBundle.putStringArrayList("title", data);
            }

            Object cont = busiMsg.get("cont");
            if (cont != null && cont instanceof ArrayList) {
                ArrayList<String> data = (ArrayList<String>) cont;
                componentBundle.putStringArrayList("cont", data);
            }

            Object button = busiMsg.get("button");
            if (button != null && button instanceof ArrayList) {
                ArrayList<String> data = (ArrayList<String>) button;
                componentBundle.putStringArrayList("button", data);
            }
        }

        Map<String, Object> compParams = response.compParams;
        if (!compParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : compParams.entrySet()) {
                String key = entry.getKey();
                Object val = entry.getValue();
                // The compParams entries are written after the four busiMsg lists, each through
                // BundleValues.put.
                BundleValues.put(componentBundle, key, val);
            }
        }

        Bundle params = new Bundle(host.baseParams);
        // The nested key joins "key" and the component name, so name "face" gives "keyface". The
        // put goes to the copy, so host.baseParams is not modified.
        params.putBundle("key" + name, componentBundle);
        if (initializer != null) {
            params = initializer.intercept(params);
        }

        // Code 100000 is recorded and reported before the component is created.
        result.put("code", 100000);
        ResultReporter.report(result);

        host.logger.debug("onCreate params = " + params);
        dispatcher.onCreate(host.name, params, listener);

        next.onSuccess(response);

    }

    @Override
    public void onFail(int code, JSONObject data) {
        host.logger.debug(name + " onCreate,onFail code = " + code + ",data = " + data);
        // The reported code is read from the failure data's "code" field, not from the code
        // argument. The code argument goes to the next callback unchanged.
        result.put("code", data.opt("code"));
        ResultReporter.report(result);
        next.onFail(code, data);
    }
}
