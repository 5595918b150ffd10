/*
 * Forwards a double tap to the layout's double-click listener, passing the layout; returns false,
 * leaving the event unconsumed, when no listener is set.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapListener(private val mLayout: DoubleClickRelativeLayout) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        return mLayout.doubleClickListener?.onDoubleClick(mLayout) ?: false
    }
}
