/*
 * When run, it only calls requestLayout on the button it holds.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.widget.TextView

/**
 * Posted once a button got its taller two-line style, so that it is laid out again with it.
 */
internal class ButtonLayoutRunnable(private val button: TextView) : Runnable {
    override fun run() {
        button.requestLayout()
    }
}
