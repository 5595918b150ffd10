/*
 * When run, loads markInfo's image URL into the holder's order type tag view, so the load can be
 * posted as a Runnable.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.broadorder.model.BroadOrderMarkInfo
import com.didi.sdk.tools.widgets.AutoFitNetImageView

/**
 * 订单标记图片的加载过程
 */
class MarkImageRunnable(private val markInfo: BroadOrderMarkInfo, private val holder: OrderChooserViewHolder) : Runnable {

    override fun run() {
        holder.getOrderTypeTagView().loadImage(markInfo.markImageUrl)
    }
}
