/*
 * Supplies LocationUploaderImpl objects through a Callable with no fields, so every invocation
 * yields an uploader independent of earlier ones.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LocationUploaderImpl on every call.
 */
final class LocationUploaderFactory implements Callable<com.didi.sdk.business.location_report.upload.LocationUploaderImpl> {
    @Override
    public com.didi.sdk.business.location_report.upload.LocationUploaderImpl call() throws Exception {
        return new com.didi.sdk.business.location_report.upload.LocationUploaderImpl();
    }
}
