/*
 * Runnable that asks its host view to handle a dismiss request.
 */
package com.didi.sdk.business.view.widget

internal class DismissRunnable(val host: DismissibleView) : Runnable {
    override fun run() {
        host.onDismissRequested()
    }
}
