/*
 * Forwards the save result JSON from ImageHelper to JavaScript unchanged. The result is skipped
 * when the module reports the activity as no longer alive.
 */
package com.didi.sdk.foundation.hybrid.module;

import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.ImageHelper;

class SaveImageCallback implements ImageHelper.SaveCallback {
    final ImageModule imageModule;
    final JsCallback jsCallback;

    SaveImageCallback(ImageModule imageModule, JsCallback jsCallback) {
        this.imageModule = imageModule;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onSaveResult(JSONObject jSONObject) {
        if (this.imageModule.isActivityAlive("saveImage")) {
            this.jsCallback.apply(jSONObject);
        }
    }
}
