package com.didi.sdk.business.api.serving.model;

/**
 * What the recording service knows of the order being served; it declares no members yet.
 */
public interface ServingInfo {
}
