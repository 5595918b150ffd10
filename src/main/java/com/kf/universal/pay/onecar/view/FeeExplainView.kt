/*
 * Shows either a clickable fee-question entry or a static title and description block, chosen from
 * a FeeExplainModel in setData. The question entry wins whenever questionUrl is non-empty; it logs
 * an exposure event with the scene and hands the URL to the caller's callback on click.
 */
package com.kf.universal.pay.onecar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.fee.FeeExplainModel

class FeeExplainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.universal_fee_explain_view, this, true)


    }

    /**
     * With an empty questionUrl and both title and desc blank, nothing is shown; one non-blank
     * field is enough to reveal the block.
     */
    fun setData(model: FeeExplainModel, callback: ((url: String) -> Unit)) {
        if (!model.questionUrl.isNullOrEmpty()) {
            findViewById<View>(R.id.layout_fee_question).visibility = View.VISIBLE
            TrackHelper.track("kf_end_price_questions_sw", hashMapOf<String, Any?>("scene" to model.scene))
            findViewById<View>(R.id.layout_fee_question).setOnClickListener { callback(model.questionUrl ?: "") }
        } else {
            if (model.title.isNullOrBlank() && model.desc.isNullOrBlank()) {
                return
            }
            findViewById<View>(R.id.layout_fee_explain).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_explain_title).text = model.title
            findViewById<TextView>(R.id.tv_explain_desc).text = model.desc
        }
    }
}
