/*
 * Shared Runnable that sends the fixed report (7, "3") through PermissionRequestManager.reporter.
 */
package com.didi.sdk.foundation.permission.model

internal object ReportRunnable : Runnable {
    override fun run() {
        PermissionRequestManager.reporter.report(7, "3")
    }
}
