/*
 * On click, records a tracking event that flags whether the fragment's retention message is
 * non-empty, then asks the fragment's presenter to cancel the fragment's order.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.view.View
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.util.EventTracker

class CancelConfirmClickListener(val fragment: CancelConfirmFragment, val eventName: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventTracker.trackCancelConfirm(!TextUtil.isEmpty(fragment.retentionMsgView.text), eventName)
        fragment.presenter.cancelOrder(fragment.oid)
    }

}
