/*
 * A click handler tied to one cancel-confirm fragment. On click it sends a tracking event, flagged
 * by whether a retention message is showing, and then finishes the fragment.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.view.View
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.util.EventTracker

/**
 * The return button of the cancel-confirm page: tracks the click like the confirm button, then
 * closes the page without cancelling.
 */
class CancelButtonListener(val fragment: CancelConfirmFragment, val eventName: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventTracker.trackCancelConfirm(!TextUtil.isEmpty(fragment.retentionMsgView.text), eventName)
        fragment.finish()
    }
}
