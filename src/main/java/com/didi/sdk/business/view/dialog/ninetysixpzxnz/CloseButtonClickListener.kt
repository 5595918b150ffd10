/*
 * Close-button handler: ignores rapid repeat taps, clears any pending button action, dismisses the
 * dialog and stops its countdown. It then calls closeListener unless the fragment consumes the
 * click.
 */
package com.didi.sdk.business.view.dialog.ninetysixpzxnz

import android.view.View

import com.didi.sdk.tools.utils.FastClickUtil

internal class CloseButtonClickListener(
    val fragment: AbsDialogFragment,
    val dismissable: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (FastClickUtil.isFastClick()) {
            return
        }

        fragment.setPendingAction(null)
        fragment.dismissAllowingStateLoss()
        fragment.countDownTimer?.cancel()
        fragment.countDownTimer = null
        if (!fragment.consumeClick(v)) {
            // default behavior for close event
            fragment.closeListener?.onClose()
        }
    }
}
