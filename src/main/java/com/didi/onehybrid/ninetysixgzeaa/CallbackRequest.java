/*
 * Holds a callback id and the values to return to it, and turns those values into a JSON array
 * used for dispatch and for the debug string.
 */
package com.didi.onehybrid.ninetysixgzeaa;

import org.json.JSONArray;

public class CallbackRequest {
    private String callbackId;
    private Object[] data;

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setData(Object[] data) {
        this.data = data;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * Null data gives an empty array, and elements keep their order, so data {1, "a"} becomes
     * [1,"a"].
     */
    public JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        if (data != null) {
            for (Object obj : data) {
                array.put(obj);
            }
        }
        return array;
    }

    @Override
    public String toString() {
        return "CallbackId:" + callbackId + "; Data:" + toJsonArray().toString();
    }
}
