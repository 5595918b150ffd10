/*
 * Saves the no-remind flag whenever a dialog button is clicked, then calls the view's confirm step
 * only for button type 2.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.StorageServiceProvider
import kotlin.jvm.internal.Ref

internal class ChooseDestCallback(
    private val view: DestView,
    private val tracker: StorageServiceProvider.Storage,
    private val noRemind: Ref.BooleanRef
) : DialogServiceProvider.ButtonClickListener {
    override fun onClick(index: Int, buttonType: Int, key: String?) {
        // Runs before the type check, so every button persists the flag's current value.
        tracker.putBoolean("dest_no_remind", noRemind.element)
        if (buttonType == 2) {
            view.onConfirm()
        }
    }

}
