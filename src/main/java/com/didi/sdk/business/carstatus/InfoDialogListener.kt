/*
 * Handles the buttons of a CarStatusDialog built from set-online-status data. On submit it opens
 * the right or left URL, picked by isRightButton, and then dismisses the dialog; cancel does
 * nothing.
 */
package com.didi.sdk.business.carstatus

import android.content.Context
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.CarStatusDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class InfoDialogListener(private val isRightButton: Boolean,
                         private val data: OnlineStateServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData,
                         private val context: Context?,
                         private val dialog: CarStatusDialog) : KfDialog.DialogListener {

    override fun submit() {
        val url = if (isRightButton) data.right_url else data.left_url
        // With an empty URL or no context nothing opens, but the dialog is still dismissed.
        if (!TextUtil.isEmpty(url) && context != null) {
            WebService.getInstance().openUrl(context, url)
        }
        dialog.dismiss()
    }

    override fun cancel() {
    }
}
