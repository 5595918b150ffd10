/*
 * A mutable holder of the countdown; each update method sets one field and leaves the others, desc
 * included, as they were.
 */
package com.didi.sdk.business.orderselector.model

/** The auto-refresh countdown: state 0 off, 1 on with defaults, 2 counting durationInSecond. */
class AutoRefreshState(var state: Int = 0, var durationInSecond: Long = 0, var desc: String = "") {
    fun updateState(state: Int) {
        this.state = state
    }

    fun updateCountDown(durationInSecond: Long) {
        this.durationInSecond = durationInSecond
    }
}
