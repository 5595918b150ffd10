/*
 * Builds a KfDynamicConfig from the Application with new bridge, log and callback delegates, and
 * passes it to KfDynamic.initialize.
 */
package com.peltelin.driver.ninetysixgzeaa

import android.app.Application
import com.lorretro.libdynamic.KfDynamic
import com.lorretro.libdynamic.KfDynamicConfig

object KfDynamicHelper {
    fun init(
        app: Application
    ) {
        KfDynamic.initialize(
            KfDynamicConfig.Builder(app)
                .setBridgeDelegate(BridgeDelegate())
                .setLogDelegate(DynamicLogDelegateImpl())
                .setCallback(DynamicCallbackImpl())
                .build()
        )
    }
}
