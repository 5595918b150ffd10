package com.didi.sdk.business.location_report.upload;

/**
 * Uploads the cached billing-point track; the service registry names its implementation.
 */
public interface LocationUploader {

    /** Sends the oldest unreported points, one batch; the server's taking them removes them. */
    void upload();
}
