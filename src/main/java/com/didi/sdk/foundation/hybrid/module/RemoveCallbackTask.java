package com.didi.sdk.foundation.hybrid.module;

import org.json.JSONObject;

/**
 * Removes the callback registered for the event named in the params.
 */
class RemoveCallbackTask implements Runnable {
    final EventModule module;
    final JSONObject params;

    RemoveCallbackTask(EventModule module, JSONObject object) {
        this.module = module;
        params = object;
    }

    @Override
    public void run() {
        // A null params object is ignored; a missing "event" key yields the empty string from
        // optString, so removal is attempted under that key.
        if (params != null) {
            String event = params.optString("event");
            module.mCallbacks.remove(event);
        }
    }
}
