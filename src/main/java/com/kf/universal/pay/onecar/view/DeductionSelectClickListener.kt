/*
 * Toggles a deduction item's selection on tap, updates the presenter, emits a channel pay intent
 * with the new state and logs the click.
 */
package com.kf.universal.pay.onecar.view

import android.view.View
import com.fennevex.pay.pay.util.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.manager.impl.PayEvent

internal class DeductionSelectClickListener(
    private val presenter: DeductionPresenter,
    private val item: UniversalViewModel.FeeItemModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A feeGroup of 0 means unselected, so the tap selects the item. Any other value deselects
        // it: feeGroup 1 gives toSelect false, deselectItem, then an intent with false.
        val toSelect = item.feeGroup == 0
        if (toSelect) {
            presenter.selectItem(item)
        } else {
            presenter.deselectItem(item)
        }
        // Emitted after the presenter has changed, so subscribers see the updated selection.
        presenter.eventSubject?.onNext(PayEvent.ChannelPayIntent(item.feeRank, toSelect))
        // Shares its event name with the plain deduction click; select_status tells the two apart.
        OmegaUtils.trackEvent(
            "kf_pay_deduction_ck",
            mapOf(
                "deduction_channel" to item.feeRank,
                "deduction_status" to item.deductionStatus,
                "brand_coupon_id" to item.feeDesc,
                "deduction_id" to item.feeSubtitle,
                "select_status" to toSelect
            )
        )
    }
}
