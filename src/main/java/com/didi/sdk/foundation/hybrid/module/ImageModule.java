/*
 * Image bridge calls, each handing its work to ImageHelper together with a result callback that
 * wraps this module and the page's JsCallback.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.ImageHelper;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/** The page's images: taken or chosen by the driver, made smaller, or saved on the phone. */
public class ImageModule extends AbstractHybridModule {

    public ImageModule(HybridView container) {
        super(container);
    }

    /** {} opens the camera; answers {"image": base64 JPEG} once a photo is taken. */
    @JsBridgeMethod(names = {"photograph"})
    public void photograph(JSONObject params, JsCallback callback) {
        // Camera and gallery both start from the screen getActivity finds, which is null when the
        // view is not on an Activity.
        ImageHelper.takePhoto(getActivity(), new PhotographCallback(this, callback));
    }

    /** {} opens the gallery; answers {"image": base64 JPEG} once an image is chosen. */
    @JsBridgeMethod(names = {"chooseImage"})
    public void chooseImage(JSONObject params, JsCallback callback) {
        ImageHelper.choose(getActivity(), new ImageChooseCallback(this, callback));
    }

    /** {"image": base64, "width": w, "height": h} answers {"image": base64 JPEG within w x h}. */
    @JsBridgeMethod(names = {"resizeImage"})
    public void resizeImage(JSONObject params, JsCallback callback) {
        // Missing keys come through as "" for the image and 0 for width or height.
        ImageHelper.resize(params.optString("image"), params.optInt("width"), params.optInt("height"),
                new ResizeImageCallback(this, callback));
    }

    /** {"image": base64} answers {"result": 0, "path": file} once saved, {"result": 1} when not. */
    @JsBridgeMethod(names = {"saveImage"})
    public void saveImage(JSONObject params, JsCallback callback) {
        // Saving is given the view's own Context rather than the screen, so it does not go through
        // getActivity.
        ImageHelper.save(getHybridContainer().getContext(), params.optString("image"),
                new SaveImageCallback(this, callback));
    }
}
