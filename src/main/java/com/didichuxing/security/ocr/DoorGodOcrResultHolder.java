/*
 * Starts with a null result and returns whatever object was last passed to setResult, by
 * reference.
 */
package com.didichuxing.security.ocr;

import com.didi.safety.onesdk.business.detect.OcrResultHolder;

import org.json.JSONObject;

/** The card result a DoorGod session holds from an earlier read. */
public class DoorGodOcrResultHolder implements OcrResultHolder {
    private JSONObject result;

    @Override
    public JSONObject getResult() {
        return result;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }
}
