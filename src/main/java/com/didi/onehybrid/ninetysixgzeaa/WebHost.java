package com.didi.onehybrid.ninetysixgzeaa;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

/**
 * The page side of the JS bridge: what a callback needs to hand its result back to the page.
 */
public interface WebHost {
    /** Where the bridge traffic of this page is recorded. */
    FusionRuntimeInfo getRuntimeInfo();

    /** Hands a callback's result to the page as data. */
    void dispatch(CallbackRequest request);

    /** Runs a script in the page. */
    void evaluateJavascript(String script);
}
