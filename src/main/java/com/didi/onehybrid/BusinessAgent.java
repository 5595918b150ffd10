/*
 * An abstract hook that a business subclasses to give the web container its user-agent mark and a
 * per-URL check on bridge calls.
 */
package com.didi.onehybrid;

import android.content.Context;

/**
 * What a business tells the web container: a user-agent mark for its pages and which pages may
 * call the native bridge. Set with {@link FusionEngine#setBusinessAgent}.
 */
public abstract class BusinessAgent {
    /**
     * Kept for subclasses; isBridgeAllowed also receives a context on each call.
     */
    protected final Context context;

    public BusinessAgent(Context context) {
        this.context = context;
    }

    /** The mark appended to the web view's user agent; null appends none. */
    public abstract String getUserAgent();

    /** Whether the page at url may call the native bridge. */
    public abstract boolean isBridgeAllowed(Context context, String url);
}
