/*
 * Source-only annotation holding integer type constants that tell the wait-passenger and no-stop
 * map bubbles apart.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class BubbleType {
    companion object {
        const val BUBBLE_TYPE_WAIT_PASSENGER = 1
        const val BUBBLE_TYPE_NO_STOP = 2
    }
}
