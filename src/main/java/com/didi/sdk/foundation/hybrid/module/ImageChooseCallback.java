/*
 * Forwards an image picked by the image chooser to the hybrid page's JS callback, as a JSON object
 * whose single "image" key holds the given string.
 */
package com.didi.sdk.foundation.hybrid.module;

import java.util.Collections;

import org.json.JSONObject;

class ImageChooseCallback implements com.didi.sdk.foundation.hybrid.image.ImageChooseListener {

    final com.didi.onehybrid.ninetysixgzeaa.JsCallback callback;
    final ImageModule imageModule;

    ImageChooseCallback(ImageModule imageModule, com.didi.onehybrid.ninetysixgzeaa.JsCallback callback) {
        this.imageModule = imageModule;
        this.callback = callback;
    }

    @Override
    public void onImageChosen(String image) {
        // Nothing is sent when isActivityAlive, asked with "chooseImage", returns false.
        if (imageModule.isActivityAlive("chooseImage")) {
            callback.apply(new JSONObject(Collections.singletonMap("image", image)));
        }
    }
}
