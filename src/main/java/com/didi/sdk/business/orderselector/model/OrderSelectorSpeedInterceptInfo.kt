/*
 * A Gson model with a single message, which the list callback shows as a toast.
 */
package com.didi.sdk.business.orderselector.model

/** The server's note when the list is refused because of the car's speed. */
class OrderSelectorSpeedInterceptInfo {
    var msg: String? = null
}
