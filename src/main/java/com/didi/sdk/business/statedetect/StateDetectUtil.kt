/*
 * Shows a dialog offering to call the customer service number from the server config, with cancel
 * and highlighted confirm buttons, and hands dialing to DialPhoneCallback.
 */
package com.didi.sdk.business.statedetect

import android.content.Context

import com.didi.sdk.business.api.ConfigService
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.BaseRawActivity

class StateDetectUtil {
    companion object {
        /**
         * JvmStatic lets Java callers write StateDetectUtil.call400(context) without going through
         * Companion.
         */
        @JvmStatic
        fun call400(context: Context){
            // The same number is both the dialog message and the number given to the callback, so
            // the number shown is the one dialed.
            val phoneNumber = ConfigService.getInstance().serverConfig.customerServicePhone
            // The dialog is anchored to the current top activity, which may be null, while its
            // strings come from the passed context.
            DialogService.getInstance().showDialog(
                BaseRawActivity.getTopActivity() as Context?, 
                DialogServiceProvider.DialogInfo.Builder()
                    .setTitle(context.getString(R.string.state_detect_connect_customer))
                    .setMessage(phoneNumber).addButton(
                        DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                            .setType(2)
                            .setText(context.getString(R.string.cancel))
                            .build()
                    ).addButton(
                        DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                            .setType(1)
                            .setHighlight(true)
                            .setText(context.getString(R.string.confirm))
                            .build()
                    )
                    .build(), 
                DialPhoneCallback(context, phoneNumber)
            )
        }
    }
}
