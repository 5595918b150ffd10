/*
 * Handles a save card tap: asks the card's listener to flip selection, then tracks type, title and
 * sku_id.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.view.View
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.sdk.method.model.GoodsInfo

internal class SaveCardClickListener(private val saveCardView: UniversalPaySaveCardView,
                            private val info: GoodsInfo) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A selected item (1) requests 0; any other value requests 1.
        val type = if (info.selected == 1) {
            0
        } else {
            1
        }
        val cardListener: ICardView.CardListener? = (
            saveCardView.cardListener
        )
        // The listener is optional; without one, the click is still tracked.
        cardListener?.onClick(info.goodsId, type)
        val map: MutableMap<String, Any> = HashMap()
        map["type"] = type
        map["title"] = info.title
        map["sku_id"] = info.goodsId
        TrackHelper.track("kf_pay_economic_card_button_ck", map)
    }
}
