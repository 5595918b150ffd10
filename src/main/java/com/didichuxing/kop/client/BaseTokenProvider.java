/*
 * Supplies the per-request query values, which KopClient asks for again each time it builds a
 * request.
 */
package com.didichuxing.kop.client;

import java.util.Map;

/**
 * The token of a KOP client's requests, its version, and the extra parameters of a path.
 */
public abstract class BaseTokenProvider {

    public abstract String getToken();

    /**
     * Sent in decimal as the version query parameter.
     */
    public abstract int getVersion();

    /** The extra parameters of the requests to this path; null when none. */
    public abstract Map<String, String> getExtraParams(String path);
}
