/*
 * Declares nothing but the nested ConfigCallback that receives the configuration text.
 */
package com.didiglobal.lolly;

/**
 * Loads the HttpDNS configuration.
 */
public interface DnsConfigLoader {

    /** Gets the configuration's JSON text, empty when it could not be had. */
    interface ConfigCallback {
        void onResult(String config);
    }
}
