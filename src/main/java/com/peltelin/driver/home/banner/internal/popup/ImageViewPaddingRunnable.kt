/*
 * Clips the given ImageView to its outline using the _18_dp dimension; ImageFragment posts this
 * rather than running it right away.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.widget.ImageView
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.utils.outline.ViewOutlineClipper
import com.peltelin.driver.R

class ImageViewPaddingRunnable(private val imageView: ImageView) : Runnable {

    override fun run() {
        ViewOutlineClipper(imageView).clipToOutline(ResourcesHelper.getDimension(R.dimen._18_dp))
    }
}
