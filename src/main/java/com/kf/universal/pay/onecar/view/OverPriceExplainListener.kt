/*
 * Forwards a tap to the ExplainView's H5 handler with the URL and text from ExplainInfo, or does
 * nothing without a handler.
 */
package com.kf.universal.pay.onecar.view

import android.view.View
import com.kf.universal.pay.sdk.method.model.ExplainInfo

internal class OverPriceExplainListener(
    private val explainView: ExplainView,
    private val explainInfo: ExplainInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        explainView.onH5ClickListener?.invoke(explainInfo.url, explainInfo.text)
    }
}
