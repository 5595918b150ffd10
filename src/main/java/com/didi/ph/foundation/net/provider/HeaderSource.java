package com.didi.ph.foundation.net.provider;

import java.util.Map;

/**
 * HTTP Headers source.
 */
public interface HeaderSource {

    /**
     * @return HTTP base headers.
     */
    Map<String, String> getHeaders();
}
