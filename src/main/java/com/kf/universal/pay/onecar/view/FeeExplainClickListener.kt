/*
 * On tap, passes the fee explanation URL to the callback and records the tap with its scene.
 */
package com.kf.universal.pay.onecar.view

import android.view.View
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.onecar.fee.FeeExplainModel

internal class FeeExplainClickListener(private val callback: (String) -> Unit, private val feeExplainModel: FeeExplainModel) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The !! throws if url is null, before tracking runs, so no event is logged.
        callback.invoke(feeExplainModel.url!!)
        val attrs = mapOf("scene" to feeExplainModel.scene)
        TrackHelper.track("kf_end_price_questions_ck", attrs)
    }
}
