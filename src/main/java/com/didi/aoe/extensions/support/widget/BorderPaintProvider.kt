/*
 * Acts as a function that produces a black, stroke-only Paint.
 */
package com.didi.aoe.extensions.support.widget

import android.graphics.Color
import android.graphics.Paint

internal object BorderPaintProvider : () -> Paint {

    override fun invoke(): Paint {
        // A new Paint on each call keeps callers' changes unshared.
        return Paint().apply {
            color = Color.BLACK
            strokeWidth = 3f
            style = Paint.Style.STROKE
        }
    }

}
