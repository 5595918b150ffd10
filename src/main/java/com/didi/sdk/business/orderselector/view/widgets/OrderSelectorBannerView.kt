/*
 * Rebuilds its children on each setData call: old images are removed, then one full-width,
 * content-high NetImageView per banner is stacked vertically. A null list leaves the view empty.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.widget.LinearLayout
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.tools.widgets.NetImageView

/** The banners above the order list, one picture each; a tap opens the banner's page. */
class OrderSelectorBannerView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    fun setData(banners: List<InstantOrderListResponse.ExtraInfo.Banner>?) {
        removeAllViews()
        banners?.forEach { banner ->
            val image = NetImageView(context)
            image.loadImage(banner.image)
            image.setOnClickListener {
                // A banner without a url still shows, but tapping it does nothing.
                if (!banner.url.isNullOrEmpty()) {
                    WebService.getInstance().openUrl(context, banner.url)
                }
            }
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
