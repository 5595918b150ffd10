/*
 * Keeps the page fragment and ignores the clicked view, so one instance works for any view it is
 * set on.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.view.View

/** The close button of a banner page closes that page. */
class CloseClickListener(private val fragment: BaseBannerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.close()
    }
}
