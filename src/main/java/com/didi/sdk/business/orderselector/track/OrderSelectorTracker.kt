/*
 * Sends one tracking event per page show through OmegaSDK, with the session id, which may be null,
 * and the page status.
 */
package com.didi.sdk.business.orderselector.track

import com.didichuxing.omega.sdk.init.OmegaSDK

/** Tracks what the order selector shows. */
object OrderSelectorTracker {
    /** status: which state the list page shows (orders, empty, net error, closed, loading). */
    @JvmStatic
    fun trackPageShow(sessionId: String?, status: Int) {
        OmegaSDK.trackEvent("kf_order_selector_page_show", mapOf<String, Any?>("session_id" to sessionId, "status" to status))
    }
}
