package com.peltelin.driver.order_serving.detour

import com.didi.sdk.foundation.tools.ResourcesHelper
import com.peltelin.driver.R

/**
 * Supplies the 1dp dimension in pixels.
 */
internal object Dp1Pixel: () -> Int {
    override fun invoke(): Int {
        // Returns whole pixels as the resource yields them, unlike the Float suppliers beside it.
        return ResourcesHelper.getDimensionPixelSize(R.dimen._1_dp)
    }
}
