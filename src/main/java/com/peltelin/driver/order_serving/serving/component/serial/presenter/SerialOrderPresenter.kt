package com.peltelin.driver.order_serving.serving.component.serial.presenter

import com.didi.sdk.business.broadorder.model.BroadOrder

/**
 * The serving page's serial-order card: holds the serial order taken during the current one
 * while it is shown, and tells the card (onChange) to show it or, with null, to hide.
 */
class SerialOrderPresenter(private val onChange: ((BroadOrder?) -> Unit)? = null) {

    var shownOrder: BroadOrder? = null
        private set

    fun showSerialView(order: BroadOrder) {
        shownOrder = order
        onChange?.invoke(order)
    }

    fun hideSerialView() {
        shownOrder = null
        onChange?.invoke(null)
    }
}
