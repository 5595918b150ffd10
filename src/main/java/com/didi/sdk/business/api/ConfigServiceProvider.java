/*
 * Implemented by the app and used by ConfigService, which forwards each getter. The nested Share
 * interfaces declare no members and serve only as types.
 */
package com.didi.sdk.business.api;

/**
 * The app's configuration: the server's, and the values the app runs under.
 */
public interface ConfigServiceProvider {

    ServerConfigHolder getServerConfig();

    /** The current time by the server's clock, in milliseconds. */
    long getServerTime();

    /** The id of the city the driver works in. */
    String getCityId();

    /** The app's version code, as a number in a string. */
    String getVersionCode();

    /** Sharing configuration. */
    interface Share {
        /** The configuration of the share panel. */
        interface ShareConfigService {
        }
    }
}
