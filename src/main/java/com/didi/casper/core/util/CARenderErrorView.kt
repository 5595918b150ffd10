package com.didi.casper.core.util

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.peltelin.driver.R

/**
 * Shown in place of a card that could not be had or drawn.
 */
class CARenderErrorView(context: Context) : TextView(context) {
    init {
        gravity = Gravity.CENTER
        setText(R.string.casper_render_error)
    }
}
