/*
 * Bridges the dynamic-card library's event callback to the app logger, writing each event and its
 * detail as one info line under the tag KfDynamic.
 */
package com.peltelin.driver.ninetysixgzeaa

import com.didi.sdk.business.api.ApiLogger
import com.lorretro.libdynamic.KfDynamicConfig

/**
 * Notes the dynamic-card library's events in the app's log.
 */
class DynamicCallbackImpl : KfDynamicConfig.Callback {
    override fun onEvent(event: String?, detail: String?) {
        ApiLogger.getInstance().info("KfDynamic", "$event: $detail")
    }
}
