/*
 * Drives the cancel-confirm fragment: cancelOrder sends the cancel-info request for an order, and
 * handlerReceiver closes the page when a broadcast shows it is no longer needed.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.didi.sdk.business.api.serving.ServingManager
import com.didi.sdk.business.view.base.PresenterGroup
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel
import com.peltelin.driver.order_serving.serving.util.OrderServingRequests

class CancelConfirmPresenter(context: Context?, arguments: Bundle?) : PresenterGroup<CancelConfirmFragment>(context, arguments) {

    fun cancelOrder(oid: String?) {
        // A null oid sends no request; otherwise the two null arguments go to requestCancelInfo
        // unchanged.
        if (oid != null) {
            OrderServingRequests.requestCancelInfo(oid, null, null)
        }
    }

    fun handlerReceiver(intent: Intent?) {
        // Each matched action can finish the view; unmatched actions and a null intent do nothing.
        when (intent?.action) {
            "action_serial_view_show" -> {
                mView?.finish()
            }
            "action_order_canceled_by_driver",
            "action_order_cancel_by_passenger" -> {
                mView.finish()
            }
            "action_request_modify_destination" -> {
                // If the extra is not a RequestModifyDestinationModel, the oid is null; the page
                // closes only when findOrder returns non-null for that oid.
                intent?.getSerializableExtra("dataModel").let {
                    val oid = (it as? RequestModifyDestinationModel)?.oid
                    ServingManager.getInstance().findOrder(oid)?.let {
                        mView.finish()
                    }
                }
            }
            "action_show_order_safety_tips" -> {
                // Uses the params_oid string extra as the order id, and finishes only when
                // findOrder returns an order for it.
                intent?.getStringExtra("params_oid").let {
                    ServingManager.getInstance().findOrder(it)
                }?.let {
                    mView.finish()
                }
            }
            "action_destination_modified_by_passenger" -> {
                // The parsed result model, which may be null, supplies the oid; the view finishes
                // only when findOrder returns an order.
                ModifyDestinationHelper.parseResultModel(intent).let {
                    val oid = it?.oid
                    ServingManager.getInstance().findOrder(oid)
                }?.let {
                    mView.finish()
                }
            }
        }
    }
}
