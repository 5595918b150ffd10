/*
 * Starts HummerTracker with the application context, a fixed app name and version, and the
 * "CasperNamespace" namespace. It must run before any tracking is done.
 */
package com.didi.casper.hummermodule

import com.didi.casper.core.base.util.caApplicationContext
import com.didi.hummer.HummerTracker
import com.didi.hummer.TrackerConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Hummer Tracker埋点初始化
 */
suspend fun CoroutineScope.initCasperTracker() {
    HummerTracker.start(caApplicationContext, TrackerConfig.builder()
        .app(com.didi.hummer.trace.TrackedApp("Casper", "1.0.0"))
        .namespace("CasperNamespace")
        .build()
    )
}
