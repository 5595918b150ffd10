/*
 * Does no work during the click. It posts an ImageClickRunnable to the picture's queue, so the
 * handling runs on the main thread after the current dispatch returns.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.view.View
import android.widget.ImageView

/** A click on the banner picture is handled once the click has finished on the picture. */
class ImageClickListener(val fragment: ImageFragment, private val imageView: ImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
        imageView.post(ImageClickRunnable(this))
    }
}
