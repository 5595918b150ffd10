package com.didi.sdk.business.location_report.upload;

/**
 * Uploads the cached billing-point track; the service registry names its implementation, the
 * members come with its callers.
 */
public interface LocationUploader {
}
