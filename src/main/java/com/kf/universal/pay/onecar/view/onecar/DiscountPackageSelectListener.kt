/*
 * Handles a discount package card tap: toggles selection through the view's card listener and
 * tracks the click with the new state.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.view.View
import com.kf.universal.base.track.TrackHelper
import com.kf.universal.pay.sdk.method.model.GoodsInfo

internal class DiscountPackageSelectListener(private val discountPackageView: UniversalPayDiscountPackageView,
                                    private val info: GoodsInfo) : View.OnClickListener {

    override fun onClick(v: View?) {
        // selected == 1 yields 0; any other value, 0 included, yields 1.
        val type = if (info.selected == 1) {
            0
        } else {
            1
        }
        val cardListener: ICardView.CardListener? = discountPackageView.cardListener
        cardListener?.onClick(info.goodsId, type)
        // Type overwrites any type key already in the view's parameters.
        val map = discountPackageView.getEventParamOf(info)
        map["type"] = type
        TrackHelper.track("kf_pay_economic_card_button_ck", map)
    }

}
