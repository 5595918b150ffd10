package com.didi.sdk.business.broadorder

import android.app.Activity
import com.didi.sdk.business.api.AppContextService
import com.didi.sdk.business.api.OrderViewGuard
import com.didi.sdk.business.api.serving.ServingManager

/**
 * Runs when the app returns to the foreground: resumes the active serving order,
 * otherwise processes the pending broadcast order again.
 */
object BroadOrderRecoveryForegroundCallback : () -> Unit {
    /**
     * The serving order takes priority; once it is resumed the pending broadcast order is never
     * processed in the same call.
     */
    override fun invoke() {
        // try ServingManager at first
        ServingManager.getInstance().run {
            val status = servingStatus
            // Falls through to the broadcast order when there is no active status, or when an
            // order is already being served.
            if (status == null || !status.isAvailable || isServing) return@run
            resumeOrder(status.orderId)
            return
        }
        val broadOrderMgr = BroadOrderManager.getInstance()
        // The pending order is processed again only when the guard reports it can be shown on
        // the current activity.
        if (broadOrderMgr.hasPendingOrder() && OrderViewGuard.getInstance().canShowOn(AppContextService.getInstance().topActivity as Activity)) {
            broadOrderMgr.processBroadOrderToBeShown(broadOrderMgr.orderCache.order)
        }
    }
}
