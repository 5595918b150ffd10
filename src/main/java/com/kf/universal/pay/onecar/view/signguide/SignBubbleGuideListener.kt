/*
 * Callbacks for checking whether to show a signing guide bubble, and for hiding it.
 */
package com.kf.universal.pay.onecar.view.signguide

import com.kf.universal.pay.sdk.method.model.SignGuideModel

interface SignBubbleGuideListener {

    fun checkShowGuideBubble(model: SignGuideModel)

    fun hideGuideBubble()
}
