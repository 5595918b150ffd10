/*
 * Listens on the default EventBus only while attached to a window and mirrors the latest refresh
 * state in its enabled flag and alpha.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The location refresh button: while a location request runs (a sticky Event(true) on the
 * EventBus) it is greyed and takes no taps; Event(false) gives it back.
 */
class HomeLocationRefreshButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    data class Event(val refreshing: Boolean)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        /**
         * A sticky subscriber gets the last posted Event as soon as it registers, so a button
         * attached during a refresh starts greyed.
         */
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        // Unregistered before detaching, so a detached button gets no more events.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * MAIN mode runs this on the main thread, even when the Event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: Event) {
        isEnabled = !event.refreshing
        alpha = if (event.refreshing) 0.4f else 1f
    }
}
