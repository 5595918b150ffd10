/*
 * Implemented by a view to be told, through onDismissRequested, to close.
 */
package com.didi.sdk.business.view.widget

/**
 * A view that closes itself when asked (a posted [DismissRunnable] asks).
 */
interface DismissibleView {
    fun onDismissRequested()
}
