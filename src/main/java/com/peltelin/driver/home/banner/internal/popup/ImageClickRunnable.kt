/*
 * A Runnable that, when run, calls onImageClick on the fragment held by the given listener.
 */
package com.peltelin.driver.home.banner.internal.popup

class ImageClickRunnable(private val listener: ImageClickListener) : Runnable {

    override fun run() {
        listener.fragment.onImageClick()
    }
}
