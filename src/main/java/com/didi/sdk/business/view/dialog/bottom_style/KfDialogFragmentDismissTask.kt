/*
 * Runnable that dismisses its KfDialogFragment through dismissSafely when run.
 */
package com.didi.sdk.business.view.dialog.bottom_style

internal class KfDialogFragmentDismissTask(private val fragment: KfDialogFragment) : Runnable {
    override fun run() {
        KfDialogFragment.dismissSafely(fragment)
    }
}
