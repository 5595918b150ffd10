/*
 * Handles submit on an intercept CarStatusDialog. When button info is present, it notifies the
 * intercept callback with null arguments and opens the button URL in the activity if that URL is
 * non-empty. The dialog is dismissed in every case.
 */
package com.didi.sdk.business.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.CarStatusDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class SystemInterceptSubmitListener(
        private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
        private val interceptCallback: DialogServiceProvider.InterceptCallback<Any?>?,
        private val activity: Activity,
        private val dialog: CarStatusDialog) : KfDialog.DialogListener {

    override fun submit() {
        buttonInfo?.run {
            clickEvent.let {
                // the click event is not reported here
            }
            // The callback runs before the URL opens, and it runs even when the URL is empty.
            interceptCallback?.onAccess(null, null, null)
            if (!TextUtil.isEmpty(url)) {
                WebService.getInstance().openUrl(activity, url)
            }
        }
        dialog.dismiss()
    }

    override fun cancel() {
    }
}
