/*
 * Runnable that subscribes a JavaScript callback to a named event on the event module. It keeps
 * one callback list per event name in the module's shared mCallbacks map.
 */
package com.didi.sdk.foundation.hybrid.module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;

class RegisterEventTask implements Runnable {
    final EventModule eventModule;
    final JSONObject params;
    final JsCallback jsCallback;

    RegisterEventTask(EventModule eventModule, JSONObject jSONObject, JsCallback jsCallback) {
        this.eventModule = eventModule;
        this.params = jSONObject;
        this.jsCallback = jsCallback;
    }

    @Override
    public void run() {
        String optString;
        List list;
        if (this.params != null) {
            optString = this.params.optString("event");
            // The broadcast is registered only for the first callback of an event. Later callbacks
            // are appended to the existing list, so adding the same callback twice keeps both
            // copies.
            if (this.eventModule.mCallbacks.get(optString) == null) {
                this.eventModule.registerBroadcast(optString);
                list = new ArrayList();
                list.add(this.jsCallback);
                this.eventModule.mCallbacks.put(optString, list);
                return;
            }
            ((List) this.eventModule.mCallbacks.get(optString)).add(this.jsCallback);
        }
    }
}
