/*
 * Handles the two answers to an intercept dialog. Accepting may trigger a status change built for
 * end-off intervention, and both answers clear the shared dialog-showing flag in
 * CarStatusInterceptProcessor.
 */
package com.didi.sdk.business.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider

class EndOffInterceptCallback(private val interceptData: OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptData) : DialogServiceProvider.InterceptCallbackAdapter<Any?>() {

    override fun onAccess(dialogOrderId: String?, response: Any?, key: String?) {
        // Only a type of 1 triggers the status change; any other type just closes out the dialog.
        if (interceptData.type == 1){
            OnlineStateService.getInstance().changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.forEndOffIntervene())
        }
        // Reset on both accept and refuse so the shared flag does not stay true once this dialog
        // is answered.
        CarStatusInterceptProcessor.setDialogShowing(false)
    }

    override fun onRefuse(dialogOrderId: String?, response: Any?, key: String?) {
        CarStatusInterceptProcessor.setDialogShowing(false)
    }
}
