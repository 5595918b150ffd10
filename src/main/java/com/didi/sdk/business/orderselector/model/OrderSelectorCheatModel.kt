/*
 * Flattens the touch report into request params for OrderSelectorApi.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel

/**
 * The touch report sent with a list or grab request: how it was triggered (type, triggerType), the
 * page's touches so far and the grab button's last touch.
 */
class OrderSelectorCheatModel @JvmOverloads constructor(private val touches: BroadOrderCheatModel? = null) {
    var type = 0
    var triggerType = 0
    var toolType = 0
    var rawX = 0f
    var rawY = 0f

    /**
     * All six keys are always sent. touch_count is 0 when no touches model was given, and the
     * other values default to 0.
     */
    fun toParams(): Map<String, Any> = mapOf(
        "cheat_type" to type,
        "trigger_type" to triggerType,
        "tool_type" to toolType,
        "raw_x" to rawX,
        "raw_y" to rawY,
        "touch_count" to (touches?.touchCount ?: 0)
    )
}
