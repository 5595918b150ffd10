/*
 * Keeps two pieces of shared state, the config set by init and the name of the page last
 * registered, both volatile so any thread sees the latest values. Events pass straight to
 * OmegaSDK. report joins the tag, the current page and the formatted throwable into one ERROR line
 * through ApiLogger.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.logger.CrashReportConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

/**
 * The app's crash and event reports: events go to the tracking SDK, caught throwables to the log
 * in the form the app's {@link CrashReportConfig} gives them, each with the page last shown.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";

    private volatile CrashReportConfig config;
    private volatile String currentPage;

    private CrashReporter() {
    }

    private static final class Holder {
        static final CrashReporter INSTANCE = new CrashReporter();
    }

    public static CrashReporter getInstance() {
        return Holder.INSTANCE;
    }

    public void init(CrashReportConfig config) {
        this.config = config;
    }

    public void trackEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        OmegaSDK.trackEvent(eventId, params);
    }

    /** Marks the page (an activity or fragment) as the one shown now. */
    public void register(Object page) {
        currentPage = getPageName(page);
    }

    /** The name a page is reported under: its class's simple name. */
    public String getPageName(Object page) {
        // An anonymous class has an empty simple name, so such a page is recorded as an empty
        // string.
        return page != null ? page.getClass().getSimpleName() : null;
    }

    /** Logs a caught throwable with the page last shown; ignored before init. */
    public void report(String tag, Throwable throwable) {
        // Read once into a local, so the null check and the format call use the same config even
        // if init runs meanwhile.
        CrashReportConfig config = this.config;
        if (config == null) {
            return;
        }
        // For example, tag "pay" on page "MainActivity" gives "pay on MainActivity: " followed by
        // the formatted throwable. Before any register the page reads "null".
        ApiLogger.getInstance().logError(TAG, tag + " on " + currentPage + ": "
                + config.formatThrowable(throwable), null);
    }
}
