/*
 * Forwards a hybrid view's back press to the page's JavaScript callback as an empty JSON object,
 * but only while the owning nav module reports its activity as alive.
 */
package com.didi.sdk.foundation.hybrid.module;

import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.view.HybridView;

class BackPressedControlCallback implements HybridView.OnBackPressedListener {
    final NavModule navModule;
    final JsCallback jsCallback;

    BackPressedControlCallback(NavModule navModule, JsCallback jsCallback) {
        this.navModule = navModule;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onBackPressed() {
        // The bridge method name is passed as the label for the liveness check.
        if (this.navModule.isActivityAlive("requestBackPressedControl")) {
            this.jsCallback.apply(new JSONObject());
        }
    }
}
