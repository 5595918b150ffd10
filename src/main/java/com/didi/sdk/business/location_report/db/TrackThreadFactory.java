/*
 * Creates a new, unstarted daemon thread named track-db around each given task; nothing here
 * starts it.
 */
package com.didi.sdk.business.location_report.db;

import java.util.concurrent.ThreadFactory;

/** Names the billing-point thread. */
final class TrackThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "track-db");
        thread.setDaemon(true);
        return thread;
    }
}
