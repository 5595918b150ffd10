/*
 * Every list call ends in list, which builds its request through request (path, tab_type,
 * session_id and any touch report params) and sends it with NetClient on the main thread. The
 * fetch and fetchSorted variants ask for page 1, while load asks for nextPage, which list moves
 * forward only on a reply with errno 0. strive also goes through request, adding the order's oid
 * and push token. The handle that NetClient.send returns is what cancel takes.
 */
package com.didi.sdk.business.orderselector.api

import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.constants.RequestScene
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didichuxing.foundation.rpc.annotation.ThreadType
import java.util.UUID

/**
 * The server calls of one selector tab: the list (first page, next page, sorted) and the grab.
 * All calls of one api share a session id; each returns a handle for cancel.
 */
class OrderSelectorApi(private val tabType: OrderTabType) {

    companion object {
        const val PATH_LIST = "dGetSelectableOrders/index"
        const val PATH_STRIVE = "dStriveOrder/index"
    }

    /**
     * Set once per instance, so every fetch, load and strive of this api sends the same
     * session_id; a new api starts a new session.
     */
    private val sessionId = UUID.randomUUID().toString()

    /** The page the next load asks for: the one after the last page answered. */
    private var nextPage = 1

    /**
     * The fetch overloads and fetchSorted all pass page 0, which list turns into page 1; they
     * differ only in the sort type (0 here) and whether a touch report is sent.
     */
    fun fetch(scene: RequestScene, cheatModel: OrderSelectorCheatModel?, callback: NetRequestCallback<InstantOrderListResponse>) =
        list(scene, 0, 0, cheatModel, callback)

    fun fetch(scene: RequestScene, sortType: Int, callback: NetRequestCallback<InstantOrderListResponse>) =
        list(scene, sortType, 0, null, callback)

    fun fetch(scene: RequestScene, sortType: Int, cheatModel: OrderSelectorCheatModel?, callback: NetRequestCallback<InstantOrderListResponse>) =
        list(scene, sortType, 0, cheatModel, callback)

    fun fetchSorted(scene: RequestScene, sortType: Int, cheatModel: OrderSelectorCheatModel?, callback: NetRequestCallback<InstantOrderListResponse>) =
        list(scene, sortType, 0, cheatModel, callback)

    /**
     * Asks for nextPage. After page 1 is answered, nextPage is 2, so this asks for page 2; if the
     * last load failed, nextPage is unchanged and the same page is asked again.
     */
    fun load(scene: RequestScene, sortType: Int, callback: NetRequestCallback<InstantOrderListResponse>) =
        list(scene, sortType, nextPage, null, callback)

    fun load(scene: RequestScene, sortType: Int, cheatModel: OrderSelectorCheatModel?, callback: NetRequestCallback<InstantOrderListResponse>) =
        list(scene, sortType, nextPage, cheatModel, callback)

    /**
     * Sends no scene, sort or page params, and its reply goes straight to the caller without
     * touching nextPage.
     */
    fun strive(order: BroadOrder, cheatModel: OrderSelectorCheatModel?, callback: NetRequestCallback<SelectableOrderGrabResult>): Any? =
        NetClient.getInstance().send(request(PATH_STRIVE, cheatModel)
            .addParam("oid", order.mOid)
            .addParam("push_token", order.mPushToken)
            .build(), callback)

    fun cancel(handle: Any) {
        NetClient.getInstance().cancel(handle)
    }

    fun acquireSessionId(): String = sessionId

    /** page 0: a fresh first page; otherwise the page after the ones loaded. */
    private fun list(scene: RequestScene, sortType: Int, page: Int, cheatModel: OrderSelectorCheatModel?,
                     callback: NetRequestCallback<InstantOrderListResponse>): Any? {
        // Page 0 means a fresh start and becomes 1. Load's nextPage is at least 1, so it passes
        // through unchanged.
        val pageToAsk = if (page == 0) 1 else page
        return NetClient.getInstance().send(request(PATH_LIST, cheatModel)
            .addParam("scene", scene.value)
            .addParam("sort_type", sortType)
            .addParam("page", pageToAsk)
            .build(), object : NetRequestCallback<InstantOrderListResponse> {
                override fun onReceiveResponse(path: String?, response: InstantOrderListResponse?) {
                    // Only errno 0 advances the page: answering page 3 sets nextPage to 4. A null
                    // response or another errno leaves it alone. A fetch reply resets it to 2 even
                    // after deeper loads.
                    if (response?.errno == 0) nextPage = pageToAsk + 1
                    callback.onReceiveResponse(path, response)
                }

                override fun onReceiveError(path: String?, response: BaseNetResponse?) =
                    callback.onReceiveError(path, response)
            })
    }

    private fun request(path: String, cheatModel: OrderSelectorCheatModel?): NetRequest.Builder {
        val builder = NetRequest.Builder()
            .setPath(path)
            .setThreadType(ThreadType.MAIN)
            .addParam("tab_type", tabType.value)
            .addParam("session_id", sessionId)
        // A null model adds nothing; otherwise each of its name/value pairs is added after
        // tab_type and session_id.
        cheatModel?.toParams()?.forEach { (name, value) -> builder.addParam(name, value) }
        return builder
    }
}
