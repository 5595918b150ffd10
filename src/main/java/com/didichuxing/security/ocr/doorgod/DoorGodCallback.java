/*
 * Callback with two onResult overloads, one taking a JSONObject and one taking a String.
 */
package com.didichuxing.security.ocr.doorgod;

import org.json.JSONObject;

public interface DoorGodCallback {

    void onResult(JSONObject json);

    void onResult(String x);

}
