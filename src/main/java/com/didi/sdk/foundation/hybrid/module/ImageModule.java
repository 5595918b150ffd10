package com.didi.sdk.foundation.hybrid.module;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.ImageHelper;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/** The page's images: made smaller, or saved on the phone. */
public class ImageModule extends AbstractHybridModule {

    public ImageModule(HybridView container) {
        super(container);
    }

    /** {"image": base64, "width": w, "height": h} answers {"image": base64 JPEG within w x h}. */
    @JsBridgeMethod(names = {"resizeImage"})
    public void resizeImage(JSONObject params, JsCallback callback) {
        ImageHelper.resize(params.optString("image"), params.optInt("width"), params.optInt("height"),
                new ResizeImageCallback(this, callback));
    }

    /** {"image": base64} answers {"result": 0, "path": file} once saved, {"result": 1} when not. */
    @JsBridgeMethod(names = {"saveImage"})
    public void saveImage(JSONObject params, JsCallback callback) {
        ImageHelper.save(getHybridContainer().getContext(), params.optString("image"),
                new SaveImageCallback(this, callback));
    }
}
