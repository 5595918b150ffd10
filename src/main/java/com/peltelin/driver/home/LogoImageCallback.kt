/*
 * Supplies a fallback for the logo image in the home title view. If the load fails, or succeeds
 * with no drawable, it puts the bundled ic_home_icon into logoView.
 */
package com.peltelin.driver.home

import android.graphics.drawable.Drawable
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.title.HomeTitleView as HomeView

internal class LogoImageCallback(private val view: HomeView) : ImageLoader.DisplayCallback {

    override fun onLoadFail(): Boolean {
        view.findViewById<NetImageView>(R.id.logoView).setImageResource(R.drawable.ic_home_icon)
        // Returns true after the fallback icon is applied.
        return true
    }

    override fun onLoadSucceed(drawable: Drawable?): Boolean {
        // A null drawable counts as a failure, so the fallback is still shown.
        if (drawable == null) return onLoadFail()
        return false
    }
}
