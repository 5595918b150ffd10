/*
 * Reads the 6dp dimension resource as whole pixels on every call and returns it as Float.
 */
package com.peltelin.driver.order_serving.detour

import com.didi.sdk.foundation.tools.ResourcesHelper
import com.peltelin.driver.R

/**
 * Supplies the 6dp dimension in pixels.
 */
internal object Dp6Pixel: () -> Float {
    override fun invoke(): Float {
        return ResourcesHelper.getDimensionPixelSize(R.dimen._6_dp).toFloat()
    }
}
