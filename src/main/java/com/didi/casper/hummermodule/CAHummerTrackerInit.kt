package com.didi.casper.hummermodule

import com.didi.casper.core.base.util.caApplicationContext
import com.didi.hummer.ninetysixgzeaa_2
import com.didi.hummer.ninetysixjwgertym_2
import kotlinx.coroutines.CoroutineScope

/**
 * Hummer Tracker埋点初始化
 */
suspend fun CoroutineScope.initCasperTracker() {
    // Builds the tracker config in one chain and hands it with the application context; the
    // chained calls are applied before the final build call.
    ninetysixgzeaa_2.ninetysixpzxnz(caApplicationContext, ninetysixjwgertym_2.ninetysixpzxnz_2()
        .ninetysixpzxnz(com.didi.hummer.trace.ninetysixgzeaa_2("Casper", "1.0.0"))
        .ninetysixpzxnz("CasperNamespace")
        .ninetysixpzxnz()
    )
}
