/*
 * Abstract settings a crash reporter reads: the build mode, how a throwable becomes text, and the
 * upload address.
 */
package com.didi.sdk.foundation.logger;

/** What crash reporting needs from the app: release or not, how a throwable reads, where reports go. */
public abstract class CrashReportConfig {

    public abstract boolean isReleaseMode();

    public abstract String formatThrowable(Throwable th);

    public abstract String getUploadUrl();
}
