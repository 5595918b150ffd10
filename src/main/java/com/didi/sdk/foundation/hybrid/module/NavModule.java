/*
 * Bridge call through which a page takes over the back key of its HybridView.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/** The page's navigation: a page may take the back key for itself. */
public class NavModule extends AbstractHybridModule {

    public NavModule(HybridView container) {
        super(container);
    }

    /** From now on each back press goes to the page's callback instead of leaving the page. */
    @JsBridgeMethod(names = {"requestBackPressedControl"})
    public void requestBackPressedControl(JSONObject params, JsCallback callback) {
        // Replaces any earlier listener, so only the latest call's callback is invoked by
        // HybridView.onKeyDown; nothing is answered at this point.
        getHybridContainer().setOnBackPressedListener(new BackPressedControlCallback(this, callback));
    }
}
