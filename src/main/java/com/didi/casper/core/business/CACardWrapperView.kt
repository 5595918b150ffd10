package com.didi.casper.core.business

import android.content.Context
import android.widget.FrameLayout

/**
 * Holds one card's view in a feed, with the card's id and whether the card was last reported as
 * shown in the window.
 */
class CACardWrapperView(context: Context, val cardId: String?) : FrameLayout(context) {
    private var show = false

    fun isShow(): Boolean = show

    fun setShow(show: Boolean) {
        this.show = show
    }
}
