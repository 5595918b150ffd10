/*
 * Routes serial view broadcasts to a SerialOrderPresenter. A show action reads a BroadOrder from
 * the intent, records it in OrderCache with the current order's id, speaks its play text and shows
 * the view. A hide action only hides the view.
 */
package com.peltelin.driver.order_serving.serving.component.serial.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.SpeechService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.StringUtils

class SerialOrderPresenterReceiver(private val presenter: SerialOrderPresenter) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action does nothing.
        when (intent?.action) {
            "action_serial_view_show" -> {
                // If the extra is missing or is not a BroadOrder, nothing is cached, spoken or
                // shown.
                intent.getSerializableExtra("param_serial_broad_order")
                    ?.let { it as? BroadOrder }
                    ?.let {
                        OrderCache.getInstance().cacheOrder(
                            OrderCache.getInstance().currentOrder?.orderId, it.mOid
                        )

                        // Speech is skipped for empty play text, but the view is still shown.
                        if (!StringUtils.isEmpty(it.mPlayTxt))
                            SpeechService.getInstance().speak(it.mPlayTxt, 4)

                        presenter.showSerialView(it)
                    }
            }
            "action_serial_view_hide" -> {
                presenter.hideSerialView()
            }
        }
    }
}
