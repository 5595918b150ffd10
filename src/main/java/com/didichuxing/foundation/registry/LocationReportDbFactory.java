/*
 * Typed Callable that produces a new instance of the nested TrackManager.AppStateListener type on
 * every call(). call() delegates to create(), and any exception thrown during construction passes
 * to the caller unchanged.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

final class LocationReportDbFactory implements Callable<com.didi.sdk.business.location_report.db.TrackManager.AppStateListener> {
    @Override
    public com.didi.sdk.business.location_report.db.TrackManager.AppStateListener call() throws Exception {
        return create();
    }

    public com.didi.sdk.business.location_report.db.TrackManager.AppStateListener create() throws Exception {
        return new com.didi.sdk.business.location_report.db.TrackManager.AppStateListener();
    }
}
