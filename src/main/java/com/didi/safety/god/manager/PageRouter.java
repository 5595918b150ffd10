/*
 * Reads the ResultCallback from SdkRegistry afresh on every call, so a callback registered after
 * the capture pages opened is still the one used.
 */
package com.didi.safety.god.manager;

import android.text.TextUtils;

import com.didi.safety.god.ResultCallback;

/** Opens the web pages the capture pages link to, through the host's registered result callback. */
public final class PageRouter {

    private PageRouter() {
    }

    /** An empty URL, or no host callback yet, opens nothing. */
    public static void openUrl(String url) {
        ResultCallback callback = SdkRegistry.getInstance().getResultCallback();
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        callback.onResult(url);
    }
}
