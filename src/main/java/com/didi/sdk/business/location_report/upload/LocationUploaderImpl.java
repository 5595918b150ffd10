package com.didi.sdk.business.location_report.upload;

/**
 * The track uploader that the service registry names; its callers declare no calls yet.
 */
public class LocationUploaderImpl implements LocationUploader {
}
