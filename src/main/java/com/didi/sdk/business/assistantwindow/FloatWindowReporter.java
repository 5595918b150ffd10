/*
 * Sends one tracking event through the crash reporter per showing of the floating window, with the
 * page and the state text as parameters.
 */
package com.didi.sdk.business.assistantwindow;

import com.didi.sdk.business.api.CrashReporter;

import java.util.HashMap;
import java.util.Map;

/** Tracking of the floating window. */
public final class FloatWindowReporter {

    private FloatWindowReporter() {
    }

    /** The window was shown over the given page with the given state text. */
    public static void reportShow(String page, String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("title", title);
        // A null page or title is put as a null value, which HashMap accepts.
        CrashReporter.getInstance().trackEvent("kf_float_window_sw", params);
    }
}
