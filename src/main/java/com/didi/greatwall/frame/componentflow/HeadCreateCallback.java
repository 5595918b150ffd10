/*
 * Handles the head step's init response. On success it builds a Bundle from the busiMsg string
 * lists and compParams, and nests it in a copy of the step's params. A ParamsInterceptor looked up
 * by name can rewrite the params. It then calls the launcher's onCreate with the step as listener
 * and forwards the response. Failures are only logged and forwarded; no result map is reported.
 */
package com.didi.greatwall.frame.componentflow;

import android.os.Bundle;

import com.didi.greatwall.api.ComponentHandler;
import com.didi.greatwall.frame.component.params.ParamsInterceptor;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didichuxing.foundation.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

class HeadCreateCallback implements ComponentFlow.FlowCallback {

    Bundle bundle;
    final ComponentFlow.Step owner;
    final String name;
    final ComponentHandler launcher;
    final ComponentFlow.FlowCallback next;

    HeadCreateCallback(ComponentFlow.Step owner, String name, ComponentHandler launcher, ComponentFlow.FlowCallback next) {
        this.owner = owner;
        this.name = name;
        this.launcher = launcher;
        this.next = next;
        bundle = new Bundle();
    }

    @Override
    public void onSuccess(ComponentInitResponse response) {
        owner.outer.logger.debug(name + " onHeadCreate,onSuccess response = " + response);

        Map<String, Object> busiMsg = response.busiMsg;
        if (!busiMsg.isEmpty()) {
            Object logo = busiMsg.get("logo");
            // Each of the four keys is copied only when its value is an ArrayList, so an absent or
            // differently typed entry leaves the Bundle without that key.
            if (logo != null && logo instanceof ArrayList) {
                ArrayList<String> data = (ArrayList<String>) logo;
                bundle.putStringArrayList("logo", data);
            }

            Object title = busiMsg.get("title");
            if (title != null && title instanceof ArrayList) {
                ArrayList<String> data = (ArrayList<String>) title;
                bundle.putStringArrayList("title", data);
            }

            Object cont = busiMsg.get("cont");
            if (cont != null && cont instanceof ArrayList) {
                ArrayList<String> data = (ArrayList<String>) cont;
                bundle.putStringArrayList("cont", data);
            }

            Object button = busiMsg.get("button");
            if (button != null && button instanceof ArrayList) {
                ArrayList<String> data = (ArrayList<String>) button;
                bundle.putStringArrayList("button", data);
            }
        }

        Map<String, Object> compParams = response.compParams;
        if (!compParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : compParams.entrySet()) {
                String key = entry.getKey();
                Object val = entry.getValue();
                BundleValues.put(bundle, key, val);
            }
        }

        Bundle params = new Bundle(owner.params);
        // For name "face" the nested key is "keyface". owner.params itself is not modified,
        // because the put goes to the copy.
        params.putBundle("key" + name, bundle);

        // The interceptor is looked up on each call from ServiceRegistry, by interface and
        // component name. When the lookup yields null, the params are used as built.
        ParamsInterceptor initializer = (ParamsInterceptor) ServiceRegistry.lookup(ParamsInterceptor.class, name).get();
        if (initializer != null) {
            params = initializer.intercept(params);
        }
        owner.outer.logger.debug("onCreate params = " + params);
        // The step itself is passed as the listener, so the launched component reports back to
        // that step.
        launcher.onCreate(owner.componentName, params, owner);

        next.onSuccess(response);
    }

    @Override
    public void onFail(int code, JSONObject data) {
        owner.outer.logger.debug(name + " onHeadCreate,onFail code = " + code + ",data = " + data);
        next.onFail(code, data);
    }
}
