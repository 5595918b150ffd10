/*
 * Watches the driver info and updates the logo in the host activity's layout, not in the
 * fragment's own view.
 */
package com.peltelin.driver.home.component.mainview

import androidx.lifecycle.Observer
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.model.NIndexMenuResponse

/**
 * Shows the title image of the driver's header in the home title.
 */
internal class MenuInfoObserver(private val fragment: HomeFragment) : Observer<NIndexMenuResponse.Data.DriverInfo?> {
    override fun onChanged(info: NIndexMenuResponse.Data.DriverInfo?) {
        // Nothing happens while the fragment has no activity or the activity has no logoView.
        val logo = fragment.activity?.findViewById<NetImageView>(R.id.logoView) ?: return
        // A null info and an empty URL both give the built-in icon.
        if (info?.titleImgUrl.isNullOrEmpty()) {
            logo.setImageResource(R.drawable.ic_home_icon)
        } else {
            logo.loadImage(info?.titleImgUrl)
        }
    }
}
