/*
 * Source-only annotation holding integer priority constants for map bubbles in its companion; it
 * is discarded after compilation.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class BubblePriority {

    companion object {
        const val BUBBLE_PRIORITY_WAIT_PASSENGER = 2
        const val BUBBLE_PRIORITY_NO_STOP = 3
    }
}
