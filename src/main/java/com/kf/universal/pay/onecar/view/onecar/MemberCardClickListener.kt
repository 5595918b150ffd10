/*
 * Handles a member card tap: asks the card's listener to flip selection, then tracks type, title
 * and sku_id.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.view.View
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.sdk.method.model.GoodsInfo

internal class MemberCardClickListener(private val memberCardView: UniversalPayMemberCardView,
                              private val goodsInfo: GoodsInfo) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A selected item (1) requests 0; any other value requests 1.
        val type = if (goodsInfo.selected == 1) {
            0
        } else {
            1
        }
        val cardListener: ICardView.CardListener? = memberCardView.cardListener
        // The listener is optional; without one, the click is still tracked.
        cardListener?.onClick(goodsInfo.goodsId, type)
        val map: MutableMap<String, Any> = HashMap()
        map["type"] = type
        map["title"] = goodsInfo.title
        map["sku_id"] = goodsInfo.goodsId
        TrackHelper.track("kf_pay_economic_card_button_ck", map)
    }
}
