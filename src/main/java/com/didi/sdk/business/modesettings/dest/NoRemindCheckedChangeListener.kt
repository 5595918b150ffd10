/*
 * Copies each change of the check box into the callback's booleanRef, so the flag holds the box's
 * latest state.
 */
package com.didi.sdk.business.modesettings.dest

import android.widget.CompoundButton

/** The "don't remind" box: its state goes to the flag the confirm button stores. */
internal class NoRemindCheckedChangeListener(private val callback: ChooseDestInterceptCallback) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        callback.booleanRef.element = isChecked
    }
}
