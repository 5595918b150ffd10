/*
 * Sharing bridge call: the page's arguments go unchanged to the share service, and the outcome
 * comes back through setShareResult.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.commoninterfacelib.ServiceRegistry;
import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONException;
import org.json.JSONObject;

/** Entrances the page opens in the app, such as sharing; their outcome goes back to the page. */
public class EntranceModule extends AbstractHybridModule {

    public EntranceModule(HybridView container) {
        super(container);
    }

    /** {"platform": "Wechat" or "WechatMoments", "url", "title", "content", "imageUrl"} shares. */
    @JsBridgeMethod(names = {"share"})
    public void share(JSONObject params, JsCallback callback) {
        // The whole params object is forwarded; this module reads none of its keys.
        ServiceRegistry.getInstance().getService(ShareServiceProvider.class)
                .share(getActivity(), params, new ShareResultCallback(this, callback));
    }

    /** Answers the page with the share's result ("0" shared, "1" not). */
    void setShareResult(String result, JsCallback callback) {
        // Package-private, so it is reachable from the callback classes in this package.
        JSONObject object = new JSONObject();
        try {
            // The key is a literal, so put cannot throw here; a null result removes the key and
            // the page gets {}.
            object.put("result", result);
        } catch (JSONException ignored) {
        }
        callback.apply(object);
    }
}
