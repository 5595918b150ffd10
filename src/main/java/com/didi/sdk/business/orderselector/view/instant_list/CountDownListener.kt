/*
 * Subclasses may override desc, which starts empty unless a value is given.
 */
package com.didi.sdk.business.orderselector.view.instant_list

/** Told each tick and the end of a countdown; desc is the text shown beside the count. */
abstract class CountDownListener(open var desc: String = "") {
    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()
}
