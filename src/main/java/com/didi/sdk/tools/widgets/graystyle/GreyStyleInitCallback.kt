/*
 * Writes each answer from the flag request into the given storage: a need-apply answer stores true
 * and a no-need answer stores false.
 */
package com.didi.sdk.tools.widgets.graystyle

import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest

internal class GreyStyleInitCallback(private val storage: GreyStyleFlagStorage) : GreyStyleFlagRequest.Callback {

    override fun onNeedApplyGreyStyle() {
        storage.setNeedApply(true)
    }

    override fun onNoNeedApplyGreyStyle() {
        storage.setNeedApply(false)
    }
}
