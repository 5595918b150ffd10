/*
 * Payment bridge call: the page's arguments go unchanged to the pay service, and its outcome
 * returns through PayResultCallback.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.commoninterfacelib.ServiceRegistry;
import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.business.api.PayServiceProvider;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/** Payments for the page: the outcome reaches the page as its code (0 paid, -1 failed). */
public class PayModule extends AbstractHybridModule {

    public PayModule(HybridView container) {
        super(container);
    }

    /** {"channel": 127 WeChat or 128 Alipay, "payString" or "wxParams": its prepay's pay data} pays. */
    @JsBridgeMethod(names = {"pay"})
    public void pay(JSONObject params, JsCallback callback) {
        // This module reads none of the keys; the pay service gets the params as the page sent
        // them, and the callback wraps this module and the page's callback.
        ServiceRegistry.getInstance().getService(PayServiceProvider.class)
                .pay(getActivity(), params, new PayResultCallback(this, callback));
    }
}
