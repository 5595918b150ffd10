/*
 * Forwards every received broadcast intent to the fragment's presenter, doing nothing while the
 * presenter is null.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CancelConfirmFragmentReceiver(val fragment: CancelConfirmFragment) : BroadcastReceiver() {
    override fun onReceive(cx: Context, intent: Intent) {
        fragment.presenter?.handlerReceiver(intent)
    }
}
