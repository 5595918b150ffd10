/*
 * Turns a tap on a deduction fee item into an explain intent carrying a built URL, then logs the
 * click to analytics.
 */
package com.kf.universal.pay.onecar.view

import android.view.View
import com.fennevex.pay.pay.util.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.manager.impl.PayEvent

internal class DeductionClickListener(
    private val presenter: DeductionPresenter,
    private val item: UniversalViewModel.FeeItemModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Appends the presenter's current reward and save-card flags as query parameters to
        // feeTag; the leading "&" means feeTag must already contain a query string. For example,
        // "page?id=7" becomes "page?id=7&use_reward=…&use_save_card=…".
        val url =
            item.feeTag + "&use_reward=${presenter.useReward}&use_save_card=${presenter.useSaveCard}"
        // If eventSubject is null the intent is dropped, but the click is still tracked below.
        presenter.eventSubject?.onNext(PayEvent.ExplainClickIntent(url))

        OmegaUtils.trackEvent(
            "kf_pay_deduction_ck",
            mapOf(
                "deduction_channel" to item.feeRank,
                "deduction_status" to item.deductionStatus,
                "brand_coupon_id" to item.feeDesc,
                "deduction_id" to item.feeSubtitle
            )
        )
    }
}
