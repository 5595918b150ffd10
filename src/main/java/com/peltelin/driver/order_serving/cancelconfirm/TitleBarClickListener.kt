/*
 * A click handler tied to one cancel-confirm fragment. Any click finishes that fragment, whichever
 * view was clicked.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.view.View

/**
 * Closes the cancel-confirm page when its title bar is clicked.
 */
class TitleBarClickListener(val fragment: CancelConfirmFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finish()
    }
}
