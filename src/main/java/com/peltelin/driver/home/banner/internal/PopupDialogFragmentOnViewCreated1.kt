/*
 * Turns the Boolean passed to invoke into a fragment call: true calls closeAll, false calls
 * onClose.
 */
package com.peltelin.driver.home.banner.internal

class PopupDialogFragmentOnViewCreated1(private val fragment: PopupDialogFragment) : Function1<Boolean, Unit> {
    override fun invoke(closeAll: Boolean) {
        if (closeAll) {
            fragment.closeAll()
        } else {
            fragment.onClose()
        }
    }
}
