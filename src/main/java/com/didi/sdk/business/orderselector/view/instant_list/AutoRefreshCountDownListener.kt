/*
 * Adds to CountDownListener a settable desc and an abstract hook for a preparing-to-close flag.
 */
package com.didi.sdk.business.orderselector.view.instant_list

abstract class AutoRefreshCountDownListener(desc: String = "") : CountDownListener(desc) {

    override var desc = desc

    abstract fun updatePreparingCloseFlag(flag: Boolean)
}
