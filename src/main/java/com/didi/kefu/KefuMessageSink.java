/*
 * Declares a sink that takes JSON events and text or JSON messages.
 */
package com.didi.kefu;

import org.json.JSONObject;

public interface KefuMessageSink {

    void post(JSONObject mainViewEvent);

    void sendText(String msg);

    void sendJson(JSONObject jsonObject);
}
