/*
 * Lists the tip steps of the grab loading dialog in order, none of them with an animation.
 */
package com.didi.sdk.business.orderselector.constants

import com.didi.sdk.business.orderselector.R

/** The steps the grab loading dialog goes through while a grab is on its way. */
object GrabDialogResProvider {
    /** A reservation order (dispatch type 1) is confirmed by the passenger too, so it has one step more. */
    @JvmStatic
    fun getDialogResList(orderDispatchType: Int): List<GrabDialogRes> {
        // Grabbing lasts 1.5 s and confirming 3 s, for 4.5 s in all, or 7.5 s with the third step.
        val steps = arrayListOf(
            GrabDialogRes(R.string.order_grab_loading_grabbing, "", 1500L),
            GrabDialogRes(R.string.order_grab_loading_confirming, "", 3000L)
        )
        if (orderDispatchType == 1) {
            steps.add(GrabDialogRes(R.string.order_grab_loading_passenger, "", 3000L))
        }
        return steps
    }
}
