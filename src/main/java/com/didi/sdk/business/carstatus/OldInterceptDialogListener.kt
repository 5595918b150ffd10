/*
 * Maps the buttons of an older-style intercept dialog to web pages. Cancel opens the response's
 * left URL and submit opens its right URL, both through loadUrl, and each then dismisses the
 * dialog.
 */
package com.didi.sdk.business.carstatus

import android.content.Context
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.DialogView
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class OldInterceptDialogListener(
    val statusData: OnlineStateServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData,
    val dialog: DialogView,
    val context: Context?
) : KfDialog.DialogListener {

    override fun cancel() {
        val leftUrl: String =
            statusData.left_url
        // Dismissal follows regardless, so a skipped URL still closes the dialog.
        loadUrl(leftUrl)
        dialog.dismiss()
    }

    override fun submit() {
        val rightUrl: String =
            statusData.right_url
        loadUrl(rightUrl)
        dialog.dismiss()
    }

    /**
     * Does nothing when the context is null or the URL is empty.
     */
    private fun loadUrl(url: String) {
        if (context != null && !TextUtil.isEmpty(url)) {
            WebService.getInstance().openUrl(context, url)
        }
    }
}
