/*
 * When an intercept dialog reports access, asks OnlineStateService to refresh the status and
 * ignores all three arguments.
 */
package com.didi.sdk.business.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateService

class StartOffInterceptCallback : DialogServiceProvider.InterceptCallbackAdapter<Any?>() {
    override fun onAccess(dialogOrderId: String?, response: Any?, key: String?) {
        OnlineStateService.getInstance().refreshStatus()
    }
}
