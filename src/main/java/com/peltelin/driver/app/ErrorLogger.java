/*
 * Supplies crash-report settings: release mode is the inverse of the debuggable flag, throwables
 * are formatted with the application context, and the upload address is fixed.
 */
package com.peltelin.driver.app;

import android.app.Application;

import com.didi.sdk.business.api.AppInfoService;
import com.peltelin.driver.util.ThrowableFormatter;

final class ErrorLogger extends com.didi.sdk.foundation.logger.CrashReportConfig {
    final Application application;

    ErrorLogger(Application application) {
        this.application = application;
    }

    @Override
    public boolean isReleaseMode() {
        return !AppInfoService.getInstance().isDebuggable();
    }

    @Override
    public String formatThrowable(Throwable th) {
        // A null throwable yields an empty string and never reaches the formatter.
        return th != null ? ThrowableFormatter.format(this.application, th) : "";
    }

    @Override
    public String getUploadUrl() {
        return "https://crash-upload.example/";
    }
}
