/*
 * Creates the detour dialog and sets its intercept info, order and extra data as plain properties,
 * not as fragment arguments. A fragment that the system recreates therefore starts with all three
 * null.
 */
package com.peltelin.driver.order_serving.detour

import android.os.Bundle
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse
import com.peltelin.driver.order_serving.serving.model.NOrderInfo

/** Builds the detour dialog of a finish the server intercepted: the two fares to choose from. */
object DetourDialogFactory {
    @JvmStatic
    fun create(info: NOrderFinishResponse.BargainInterceptInfo, orderInfo: NOrderInfo?, extraData: Bundle?): DetourDialogFragment {
        val fragment = DetourDialogFragment()
        fragment.interceptInfo = info
        fragment.orderInfo = orderInfo
        fragment.extraData = extraData
        return fragment
    }
}
