/*
 * Feeds every touch to a GestureDetector before the normal dispatch, so the detector sees taps
 * even when a child consumes them. Its DoubleTapListener is given this layout to reach
 * doubleClickListener.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

/**
 * A RelativeLayout that tells its listener of a double tap anywhere on it; its children still
 * get their touches.
 */
class DoubleClickRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    fun interface OnDoubleClickListener {
        /** True when the double tap was handled. */
        fun onDoubleClick(view: View): Boolean
    }

    var doubleClickListener: OnDoubleClickListener? = null

    private val detector = GestureDetector(context, DoubleTapListener(this))

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored and dispatch always goes on to super, so a double tap
        // never takes a touch from a child.
        detector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
