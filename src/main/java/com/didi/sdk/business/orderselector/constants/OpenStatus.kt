/*
 * The two states of the selector as the server reports them.
 */
package com.didi.sdk.business.orderselector.constants

/** OrderSelectorDisableInfo.status: whether the selector is open now. */
enum class OpenStatus(val value: Int) {
    OPEN(0),
    CLOSED(1)
}
