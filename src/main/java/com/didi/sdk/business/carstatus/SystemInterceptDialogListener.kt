/*
 * Connects the buttons of a system intercept dialog to the intercept callback and an optional web
 * page. Cancel reports a refusal and submit reports an acceptance, each only when that button's
 * info is present. After the callback, a non-empty button URL is opened in the activity.
 */
package com.didi.sdk.business.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.DialogView
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class SystemInterceptDialogListener(
    val cancelButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
    val interceptCallback: DialogServiceProvider.InterceptCallback<Any?>?,
    val activity: Activity,
    val dialog: DialogView,
    val confirmButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?
) : KfDialog.DialogListener {

    override fun cancel() {
        cancelButtonInfo?.let {
            // All three arguments are null; the button info only decides whether the callback
            // fires at all.
            interceptCallback?.onRefuse(null,null,null)
            if (!TextUtil.isEmpty(it.url)) {
                WebService.getInstance().openUrl(activity, it.url)
            }
        }
        // Outside the let, so the dialog closes even when the button info or the callback is null.
        dialog.dismiss()
    }

    override fun submit() {
        confirmButtonInfo?.let {
            interceptCallback?.onAccess(null,null,null)
            if (!TextUtil.isEmpty(it.url)) {
                WebService.getInstance().openUrl(activity, it.url)
            }
        }
        dialog.dismiss()
    }
}
