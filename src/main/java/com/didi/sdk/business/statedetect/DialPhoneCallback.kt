/*
 * Dialog intercept callback that, when the dialog service reports access, opens the phone dialer
 * with a given number; if no app can handle the dial intent, the error is logged instead of
 * crashing.
 */
package com.didi.sdk.business.statedetect

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.DialogServiceProvider

class DialPhoneCallback(
    private val context: Context,
    private val phoneNumber: String
): DialogServiceProvider.InterceptCallbackAdapter<Any>() {

    override fun onAccess(dialogOrderId: String?, data: Any?, key: String?) {
        // ACTION_DIAL only fills in the dialer, so the user still has to place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ApiLogger.getInstance().error(Log.getStackTraceString(e))
        }
    }
}
