/*
 * A Glide listener for a banner picture that only reports. A failure sends the pop-up event with
 * the page's trackParams, and a success does nothing. Both methods return false, so Glide still
 * updates its target as usual with the error drawable or the loaded image.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peltelin.driver.util.EventTracker

/** A banner picture that fails to load is tracked as a failed pop-up (code 1). */
class ImageLoadListener(private val fragment: ImageFragment) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // trackParams comes from the page's parsed logData, so a banner without logData reports an
        // empty map.
        EventTracker.track("d_swan_popup", 1, fragment.getData().trackParams)
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        return false
    }
}
