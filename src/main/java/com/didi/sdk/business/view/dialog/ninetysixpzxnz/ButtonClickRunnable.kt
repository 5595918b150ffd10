/*
 * Deferred form of a button tap: on run it performs the stored listener's button action on that
 * listener's fragment.
 */
package com.didi.sdk.business.view.dialog.ninetysixpzxnz

internal class ButtonClickRunnable(private val listener: ButtonClickListener) : Runnable {
    override fun run() {
        AbsDialogFragment.handleButtonAction(listener.fragment, listener.button, listener.info)
    }
}
