/*
 * Sends a resized image result string to JavaScript as JSON with one image key, but only while the
 * module reports the resizeImage caller's activity as alive.
 */
package com.didi.sdk.foundation.hybrid.module;

import java.util.Collections;

import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.ImageHelper;

class ResizeImageCallback implements ImageHelper.ImageCallback {
    final ImageModule imageModule;
    final JsCallback jsCallback;

    ResizeImageCallback(ImageModule imageModule, JsCallback jsCallback) {
        this.imageModule = imageModule;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onImageResult(String str) {
        if (this.imageModule.isActivityAlive("resizeImage")) {
            this.jsCallback.apply(new JSONObject(Collections.singletonMap("image", str)));
        }
    }
}
