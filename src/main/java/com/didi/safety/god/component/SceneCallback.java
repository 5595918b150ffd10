/*
 * Adapts GodManager.Callback to a GreatWall ComponentListener. The listener gets one result per
 * session end: code 0 with the session's data, or the failure's own code with a JSON object that
 * holds only the message.
 */
package com.didi.safety.god.component;

import com.didi.greatwall.api.ComponentListener;
import com.didi.safety.god.manager.GodManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a capture session's end to the GreatWall component that started it: 0 with the session's
 * data, or the failure's code with its message under "msg". Results handed on before the end stay
 * with the session.
 */
public class SceneCallback implements GodManager.Callback {
    private final ComponentListener listener;

    public SceneCallback(ComponentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject data) {
        listener.onResult(0, data);
    }

    @Override
    public void onFailed(int code, String message) {
        JSONObject data = new JSONObject();
        try {
            // A null message removes the "msg" key, so the listener then gets an empty JSON object
            // with the failure code.
            data.put("msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onResult(code, data);
    }

    @Override
    public void onResult(int type, JSONObject data) {
    }
}
