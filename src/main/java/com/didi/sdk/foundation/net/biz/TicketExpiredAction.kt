package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetLog
import com.didi.sdk.foundation.net.R

/**
 * Logs the kick-off and shows the ticket-expired message
 * when the ticket used by this request is expired
 */
internal object TicketExpiredAction : () -> Unit {

    /**
     * A singleton is enough because the action carries no per-request state.
     */
    override fun invoke() {
        NetLog.info("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        // Shows the same localized expiry text for every request.
        NetLog.show(NetLog.context.getString(R.string.driver_sdk_ticket_expired))
    }
}
