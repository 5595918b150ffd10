/*
 * Bridge calls that act on the page's own screen, both posted to the UI thread as tasks instead of
 * running on the calling thread.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/** The page's own screen: closing it with a result, and the hybrid set-up. */
public class PageModule extends AbstractHybridModule {

    public PageModule(HybridView container) {
        super(container);
    }

    /** Closes the screen; the call's arguments, when there are any, go back as its result data. */
    @JsBridgeMethod(names = {"closePage"})
    public void closePage(JSONObject params) {
        // Null or {} becomes null, so ClosePageTask is told there is no result data.
        runOnUiThread(new ClosePageTask(this, params == null || params.length() == 0 ? null : params));
    }

    @JsBridgeMethod(names = {"initHybrid"})
    public void initHybrid(JSONObject params) {
        runOnUiThread(new HybridInitTask(this));
    }
}
