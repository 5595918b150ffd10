/*
 * Returns the 15dp dimension resource as a whole pixel count converted to Float, read again on
 * each call.
 */
package com.peltelin.driver.order_serving.detour

import com.didi.sdk.foundation.tools.ResourcesHelper
import com.peltelin.driver.R

/**
 * Supplies the 15dp dimension in pixels.
 */
internal object Dp15Pixel: () -> Float {
    override fun invoke(): Float {
        return ResourcesHelper.getDimensionPixelSize(R.dimen._15_dp).toFloat()
    }
}
