/*
 * Starts the grey-style feature. It applies the strategy when the stored flag says so, then asks
 * for a fresh flag whose answer is only stored.
 */
package com.didi.sdk.tools.widgets.graystyle

import android.app.Application
import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest
import com.didi.sdk.tools.widgets.graystyle.strategy.normal.NormalGreyStyleStrategy

object GreyStyleManager {

    fun init(
        app: Application,
        requestCallback: GreyStyleFlagRequest,
        storeCallback: GreyStyleFlagStorage,
        whitePage: List<String>
    ) {
        // An empty white page list turns the feature off completely, so no strategy is applied and
        // no request is sent.
        if (whitePage.isEmpty()) {
            return
        }

        NormalGreyStyleStrategy.setWhitePage(whitePage)

        // This reads the flag stored by an earlier request.
        if (storeCallback.isNeedApply()) {
            getGreyStyleStrategy().apply(app)
        }

        // The callback only saves the answer, so a changed flag takes effect on a later init.
        requestCallback.request(GreyStyleInitCallback(storeCallback))
    }

    private fun getGreyStyleStrategy(): GreyStyleStrategy {
        return NormalGreyStyleStrategy()
    }
}
