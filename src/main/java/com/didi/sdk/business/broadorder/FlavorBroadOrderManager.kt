/*
 * Holds static helpers for a broadcast order once it is accepted or pulled, with no instance
 * state. successToServing reads the current serving order status and picks a path. When that
 * status is 4 and the order is serial, requestOrderCard fetches a card asynchronously and reports
 * the outcome by local broadcast. Otherwise it plays the success prompt, resumes serving with a
 * "topSpeed" bundle and starts tracking the order.
 */
package com.didi.sdk.business.broadorder

import com.didi.sdk.business.api.serving.ServingManager
import android.os.Bundle
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.AppContextService
import com.didi.sdk.business.api.OrderViewGuard
import com.didi.sdk.business.api.TopSpeedTracker
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse
import com.didi.sdk.business.broadorder.model.NOrderCardResponse
import com.didi.sdk.business.broadorder.model.TopSpeedInfo
import com.didi.sdk.business.broadorder.net.BroadOrderNet
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.didi.sdk.business.api.SpeechService
import java.io.Serializable

class FlavorBroadOrderManager {

    companion object {
        /**
         * These action and extra keys are shared with broadcast receivers.
         * SERIAL_RECEIVED_VIEW_SHOW is sent with SERIAL_STRIVE_OID on either failure path of
         * requestOrderCard.
         */
        const val SERIAL_RECEIVED_VIEW_HIDE = "action_serial_received_view_hide"
        const val SERIAL_RECEIVED_VIEW_SHOW = "action_serial_received_view_show"
        const val SERIAL_STRIVE_OID = "param_serial_strive_oid"
        private const val TAG = "FlavorBroadOrderManager"

        @JvmStatic fun isHhOrderSelectorOrder(broadOrder: BroadOrder): Boolean = broadOrder.isFromHhOrderSelector

        /**
         * Speech task 16 is cancelled before the guard view is shown on the current top activity.
         */
        @JvmStatic fun processBroadOrderToBeShown(broadOrder: BroadOrder) {
            SpeechService.getInstance().cancelTask(16)
            OrderViewGuard.getInstance().showOn(AppContextService.getInstance().topActivity)
        }

        /**
         * Fills gaps on the same response object and returns it. A non-positive mEndOffScene or a
         * null mInterceptPageInfo is copied from mBroadOrder, but only when mBroadOrder is not
         * null. For example, mEndOffScene 0 with the order's value 3 becomes 3, while a value of 2
         * is kept.
         */
        @JvmStatic fun resolvePullOrderResponse(response: BroadOrderPullResponse): BroadOrderPullResponse = response.apply {
            if (mEndOffScene <= 0 && mBroadOrder != null) mEndOffScene = mBroadOrder.mEndOffScene
            if (mInterceptPageInfo == null && mBroadOrder != null) mInterceptPageInfo = mBroadOrder.mInterceptPageInfo
        }

        @JvmStatic fun successToServing(broadOrder: BroadOrder) {
            val orderServing = ServingManager.getInstance()
            // A null serving status counts as 0, so it always leads to the resume branch.
            val orderState = orderServing.servingStatus?.orderStatus ?: 0
            if (orderState == 4 && broadOrder.isSerialOrder) {//抢到的订单如果是连环单 则需要特殊处理
                requestOrderCard(broadOrder.mOid, broadOrder.mPushToken)
            } else {
                BroadOrderManager.getInstance().playGuideTtsAndShowNotification(broadOrder, R.raw.broadorder_accept_succeed)
                // The bundle passed to resumeOrder carries the order id, the push token and the
                // value 4.
                val topSpeedInfo = TopSpeedInfo(broadOrder.mOid, broadOrder.mPushToken, 4)
                val bundle = Bundle()
                bundle.putParcelable("topSpeed", topSpeedInfo)
                ServingManager.getInstance().resumeOrder(broadOrder.mOid, false, bundle, null)
                TopSpeedTracker.getInstance().trackOrder(broadOrder.mOid)
            }
        }

        @JvmStatic private fun requestOrderCard(orderId: String, pushToken: String) {
            // The response arrives in the callback. Neither path here waits for it.
            BroadOrderNet.fetchOrderCard(orderId, 4, pushToken, object : NetRequestCallback<NOrderCardResponse> {
                override fun onReceiveResponse(id: String?, result: NOrderCardResponse?) {
                    ApiLogger.getInstance().log(TAG + "serial dOrderCard response successfully")
                    // The card is broadcast only when errno is 0 and data is non-null. Any other
                    // result falls back to the same broadcast that onReceiveError sends.
                    if (result != null && result.errno == 0 && result.data != null) {
                        val bundle = Bundle().apply { putSerializable("param_serial_broad_order", result.data as Serializable) }
                        BroadcastHelper.send("action_serial_view_show", { it.putExtras(bundle) })
                    } else {
                        BroadcastHelper.send(SERIAL_RECEIVED_VIEW_SHOW, { it.putExtra(SERIAL_STRIVE_OID, orderId) })
                        ApiLogger.getInstance().log(TAG + "serial gopick ResponseOrderCard onReceiveResponse data error------")
                    }
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse) {
                    BroadcastHelper.send(SERIAL_RECEIVED_VIEW_SHOW, { it.putExtra(SERIAL_STRIVE_OID, orderId) })
                    ApiLogger.getInstance().log(TAG + "serial dOrderCard response error")
                }
            })
        }


    }
}
