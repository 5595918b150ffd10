/*
 * A request is hooked when it carries any non-null tag keyed by the UrlConnectionHook class; the
 * tag's value is not looked at.
 */
package com.didiglobal.rabbit.huc;

import okhttp3.Request;

/**
 * Marks the requests that HttpURLConnection calls are carried in, so that the Trans path leaves
 * them to the normal chain.
 */
public final class UrlConnectionHook {

    private UrlConnectionHook() {
    }

    public static boolean isHookedRequest(Request request) {
        return request.tag(UrlConnectionHook.class) != null;
    }
}
