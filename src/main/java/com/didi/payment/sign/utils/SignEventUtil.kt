/*
 * Copies the page's non-null params into a new map, adds step, and reports the map as
 * pay_sign_flow_step through SignTracker.
 */
package com.didi.payment.sign.utils

import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.track.SignTracker

/**
 * Reports a step of a sign flow started from a pay page, with the page's request params.
 */
object SignEventUtil {

    @JvmStatic
    fun onEvent(activity: FragmentActivity?, params: Map<String, Any?>?, step: String) {
        val map = HashMap<String, Any>()
        params?.forEach { (key, value) -> if (value != null) map[key] = value }
        // Put last, so step overrides any param also named step.
        map["step"] = step
        SignTracker.track(activity, "pay_sign_flow_step", map)
    }
}
