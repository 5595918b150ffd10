/*
 * Forwards a tap to the ExplainView's H5 handler with a URL and text fixed at construction.
 */
package com.kf.universal.pay.onecar.view

import android.view.View

internal class ShowPriceExplainListener(
    private val explainView: ExplainView,
    private val url: String,
    private val text: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        explainView.onH5ClickListener?.invoke(url, text)
    }
}
