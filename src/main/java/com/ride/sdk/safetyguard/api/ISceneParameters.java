/*
 * Implemented by the host and read by the guard; each getter supplies one value for the scene
 * being opened.
 */
package com.ride.sdk.safetyguard.api;

import java.util.Map;

/** What the safety guard asks its host about the driver and the trip when it opens. */
public interface ISceneParameters {
    String getToken();

    String getOrderId();

    Map<String, String> getCommonParameters();

    int getBusinessId();

    String getLanguage();
}
