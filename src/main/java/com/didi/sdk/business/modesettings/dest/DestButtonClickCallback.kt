/*
 * Handles dialog button clicks for a DestView by buttonType: 2 passes false to
 * DestView.setDialogShowing, 3 dismisses its dialog if one exists, and other types do nothing.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.DialogServiceProvider

class DestButtonClickCallback constructor(private val destView: DestView?) : DialogServiceProvider.ButtonClickListener {

    override fun onClick(index: Int, buttonType: Int, key: String?) {
        if (buttonType == 2) {
            DestView.setDialogShowing(this.destView, false)
        } else if (buttonType == 3) {
            DestView.getDialog(this.destView)?.dismiss()
        }
    }

}
