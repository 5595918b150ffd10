/*
 * Counts first and extra pointers alike and never resets: two fingers placed in turn, lifted, then
 * placed again give 4.
 */
package com.didi.sdk.business.broadorder.model

import android.view.MotionEvent

/** Counts the touches of a page (each finger put down), for the touch report of a grab. */
class BroadOrderCheatModel {
    var touchCount = 0
        private set

    fun onTouchEvent(ev: MotionEvent) {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            touchCount++
        }
    }
}
