/*
 * Forwards show and hide requests to one optional callback, hiding by passing null; when no
 * callback is given, both calls do nothing.
 */
package com.peltelin.driver.order_serving.serving.component.serial.presenter

import com.didi.sdk.business.broadorder.model.BroadOrder

/**
 * The serving page's serial-order card: tells the card (onChange) to show the serial order taken
 * during the current one or, with null, to hide.
 */
class SerialOrderPresenter(private val onChange: ((BroadOrder?) -> Unit)? = null) {

    fun showSerialView(order: BroadOrder) {
        onChange?.invoke(order)
    }

    fun hideSerialView() {
        onChange?.invoke(null)
    }
}
