/*
 * Closes the fragment of the given BannerClickListener, but only when something posts or runs it.
 */
package com.peltelin.driver.home.banner.internal.popup

/** Closes the web banner once the page its click opened is on screen. */
internal class DelayedClickTask(private val listener: BannerClickListener) : Runnable {
    override fun run() {
        listener.fragment.close()
    }
}
