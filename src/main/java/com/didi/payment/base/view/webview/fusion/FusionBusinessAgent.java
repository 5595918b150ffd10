/*
 * Business agent for the hybrid container that returns a null user agent and allows the bridge for
 * every context and URL.
 */
package com.didi.payment.base.view.webview.fusion;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;

public class FusionBusinessAgent extends BusinessAgent {

    public FusionBusinessAgent(Context context) {
        super(context);
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public boolean isBridgeAllowed(Context context, String s) {
        return true;
    }
}
