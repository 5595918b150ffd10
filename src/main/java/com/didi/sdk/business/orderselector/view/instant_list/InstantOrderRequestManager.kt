/*
 * Sends the network requests for the instant order list and starts grabs of single orders. Each
 * public request method records a scene, builds a RequestEnv and passes it to a gate. The gate
 * rejects the request while a fetch is pending, while a grab is running, or when the network is
 * down. Otherwise the request is sent through OrderSelectorApi and its handle is kept in
 * pendingFetch. One shared FetchDataListener receives every response and error and posts them to
 * the UI thread. The constructor's providers are read at request time, so sort type, touch data
 * and lifecycle owner always have their current values.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.LifecycleOwner
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.AppContextService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.orderselector.striver.OrderSelectorStriver
import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.constants.RequestScene
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.model.StriveConfig
import com.didi.sdk.business.orderselector.view.FetchDataCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.util.NetworkUtil
import com.didi.sdk.util.UiThreadHandler

class InstantOrderRequestManager {
    companion object {
        private const val logTag = "ReserveRequestManager -> "
    }

    private val api: OrderSelectorApi
    private val lifecycleOwnerProvider: () -> LifecycleOwner
    private val touchEventProvider: () -> OrderSelectorCheatModel
    private val sortTypeProvider: () -> Int
    private val orderStriver: OrderSelectorStriver
    private val fetchDataCallback: FetchDataCallback<InstantOrderListResponse.OrderInfo>
    private val grabOrderCallback: OrderSelectorStriver.Callback

    private val fetchDataListener: FetchDataListener

    /**
     * Handle returned by api.fetch/load/fetchSorted. While it is non-null, the gate rejects every
     * new request. It is cleared by the resetReqTag lambda given to FetchDataListener, and by
     * release(), which also cancels it.
     */
    private var pendingFetch : Any? = null
    /**
     * Scene of the last request that set it; requestRetryByLatestScene reads it. requestOnLoadMore
     * never changes it.
     */
    private var latestRequestScene: RequestScene = RequestScene.FIRST_IN

    @JvmOverloads
    constructor(
        api: OrderSelectorApi = OrderSelectorApi(OrderTabType.HH_SELECTOR),
        fetchLifecycleOwner: () -> LifecycleOwner,
        fetchTouchEvent: () -> OrderSelectorCheatModel,
        fetchSortTYpe: () -> Int,
        fetchDataCallback: FetchDataCallback<InstantOrderListResponse.OrderInfo>,
        grabOrderCallback: OrderSelectorStriver.Callback) {
        this.api = api
        lifecycleOwnerProvider = fetchLifecycleOwner
        touchEventProvider = fetchTouchEvent
        sortTypeProvider = fetchSortTYpe
        this.fetchDataCallback = fetchDataCallback
        this.grabOrderCallback = grabOrderCallback
        orderStriver = OrderSelectorStriver(grabOrderCallback)
        // One listener serves every request. Each send overwrites its lateinit reqEnv through
        // apply just before the call, so it holds the env of the most recent request sent. The
        // lambdas capture this manager, so the listener can clear pendingFetch and reach the
        // manager later.
        fetchDataListener = FetchDataListener(this.fetchDataCallback, { pendingFetch = null }, { this })
    }

    /**
     * FIRST_IN retries the first-in request. Every other scene falls back to a pull-to-refresh.
     * The cheat model type is 1 when the retry comes from a pull and 2 otherwise. Example: after
     * requestOnAutoRefresh, a retry with false sends a pull-to-refresh with type 2, which also
     * switches latestRequestScene to REFRESH_MANUAL.
     */
    fun requestRetryByLatestScene(isTigerByPullRefresh: Boolean = false) {
        when(latestRequestScene) {
            RequestScene.FIRST_IN -> {
                val cheatModel = touchEventProvider.invoke()
                cheatModel.type = if(isTigerByPullRefresh) 1 else 2
                requestOnFirstIn(cheatModel)
            }
            else -> {
                val cheatModel = touchEventProvider.invoke()
                cheatModel.type = if(isTigerByPullRefresh) 1 else 2
                requestOnPullToRefresh(cheatModel)
            }
        }
    }

    /**
     * This is the only fetch that sends no sort type. It passes securityReportInfo as given, so it
     * may be null, as it is when request() replays FIRST_IN.
     */
    fun requestOnFirstIn(securityReportInfo: OrderSelectorCheatModel? = null) {
        latestRequestScene = RequestScene.FIRST_IN
        val requestEnv = RequestEnv(latestRequestScene, OperationType.FIRST_IN)
        val needCancel = shouldInterceptFetchDataRequest(requestEnv)
        if (!needCancel) {
            ApiLogger.getInstance().debug(logTag, "requestOnFirstIn2  " + requestEnv.scene)
            pendingFetch = api.fetch(requestEnv.scene, securityReportInfo,
                fetchDataListener.apply { reqEnv = requestEnv })
        }
    }

    /**
     * No cheat model is sent here, unlike a manual refresh.
     */
    fun requestOnAutoRefresh() {
        latestRequestScene = RequestScene.REFRESH_AUTO
        val requestEnv = RequestEnv(latestRequestScene, OperationType.AUTO_REFRESH)
        val needCancel = shouldInterceptFetchDataRequest(requestEnv)
        if (!needCancel) {
            ApiLogger.getInstance().debug(logTag, "requestOnAutoRefresh2  " + requestEnv.scene)
            pendingFetch = api.fetch(requestEnv.scene, (sortTypeProvider.invoke()),
                fetchDataListener.apply { reqEnv = requestEnv })
        }
    }

    // Falls back to a fresh cheat model when none is passed in
    fun requestOnPullToRefresh(securityReportInfo: OrderSelectorCheatModel? = null) {
        // latestRequestScene is updated before the gate runs, so a rejected refresh still changes
        // what a later retry will repeat.
        latestRequestScene = RequestScene.REFRESH_MANUAL
        val requestEnv = RequestEnv(latestRequestScene, OperationType.PULL_TO_REFRESH)
        val needCancel = shouldInterceptFetchDataRequest(requestEnv)
        if (!needCancel) {
            ApiLogger.getInstance().debug(logTag, "requestOnPullToRefresh2  " + requestEnv.scene)
            pendingFetch = api.fetch(requestEnv.scene, (sortTypeProvider.invoke()),
                securityReportInfo ?: touchEventProvider.invoke().apply { type = 1 },
                fetchDataListener.apply { reqEnv = requestEnv }
            )
        }
    }

    /**
     * Uses api.load with the REFRESH_MANUAL scene but leaves latestRequestScene as it was. So a
     * retry after a failed load-more repeats the earlier scene's request, not a load-more.
     */
    fun requestOnLoadMore() {
        val requestEnv = RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_LOAD_MORE)
        val needCancel = shouldInterceptFetchDataRequest(requestEnv)
        if (!needCancel) {
            ApiLogger.getInstance().debug(logTag, "requestOnLoadMore2  " + requestEnv.scene)
            pendingFetch = api.load(requestEnv.scene, (sortTypeProvider.invoke()),
                touchEventProvider.invoke(),
                fetchDataListener.apply { reqEnv = requestEnv })
        }
    }

    /**
     * The sortType argument is sent as-is rather than read from sortTypeProvider. The cheat model
     * from the provider gets type 3 before it is sent.
     */
    fun requestOnSortTypeChanged(sortType: Int) {
        latestRequestScene = RequestScene.REFRESH_MANUAL
        val requestEnv = RequestEnv(latestRequestScene, OperationType.SORT_TYPE_CHANGED)
        val needCancel = shouldInterceptFetchDataRequest(requestEnv)
        if (!needCancel) {
            ApiLogger.getInstance().debug(logTag,
                "requestOnSortTypeChanged2 $sortType   ~  " + requestEnv.scene
            )
            pendingFetch = api.fetchSorted(requestEnv.scene, sortType, touchEventProvider.invoke()
                .apply { type = 3  },
                fetchDataListener.apply { reqEnv = requestEnv }
            )
        }
    }

    /**
     * Sent under the automatic-refresh scene and with no cheat model, like requestOnAutoRefresh.
     */
    fun requestOnGrabFailed() {
        latestRequestScene = RequestScene.REFRESH_AUTO
        val requestEnv = RequestEnv(latestRequestScene, OperationType.ORDER_GRAB_FAIL)
        val needCancel = shouldInterceptFetchDataRequest(requestEnv)
        if (!needCancel) {
            ApiLogger.getInstance().debug(logTag, "requestOnGrabFailed2 " + requestEnv.scene)
            pendingFetch = api.fetch(requestEnv.scene, (sortTypeProvider.invoke()),
                fetchDataListener.apply { reqEnv = requestEnv })
        }
    }

    /**
     * Gate run before every request. Checks go in order: an in-flight fetch, then an active grab,
     * then connectivity. The first match reports a failure through fetchDataCallback and returns
     * true so the caller sends nothing. On the pass path onRequestStart is invoked before
     * returning false, so the callback hears about every attempt exactly once.
     */
    private fun shouldInterceptFetchDataRequest(requestEnv: RequestEnv): Boolean {
        return when {
            pendingFetch != null -> {
                ApiLogger.getInstance().debug(logTag, "cancel fetchData (is fetching data)")
                fetchDataCallback.onFetchFail(requestEnv)
                true
            }
            orderStriver.isStriving() -> {
                ApiLogger.getInstance().debug(logTag, "cancel fetchData (is striving)")
                fetchDataCallback.onFetchFail(requestEnv)
                true
            }
            !NetworkUtil.isNetworkAvailable(AppContextService.getInstance().context) -> {
                ApiLogger.getInstance().debug(logTag, "cancel fetchData (net err)")
                fetchDataCallback.onNetworkError(requestEnv)
                true
            }
            else -> {
                fetchDataCallback.onRequestStart(requestEnv)
                false
            }
        }
    }

    /** Sends again the request of the given action (RequestTask), by the entry point of that action. */
    fun request(reqEnv: RequestEnv) {
        when (reqEnv.operationType) {
            OperationType.FIRST_IN -> requestOnFirstIn()
            OperationType.AUTO_REFRESH -> requestOnAutoRefresh()
            OperationType.PULL_TO_REFRESH -> requestOnPullToRefresh()
            OperationType.PULL_TO_LOAD_MORE -> requestOnLoadMore()
            OperationType.SORT_TYPE_CHANGED -> requestOnSortTypeChanged(sortTypeProvider.invoke())
            OperationType.ORDER_GRAB_FAIL -> requestOnGrabFailed()
        }
    }

    /**
     * While this grab runs, isStriving() makes the gate reject every list request. The striver
     * first observes its live data on the current lifecycle owner and then starts. StriveConfig
     * carries the same api and the given cheat model.
     */
    fun grabOrder(broadOrder: BroadOrder, cheatModel: OrderSelectorCheatModel) {
        ApiLogger.getInstance().debug(logTag, "grabOrder")

        orderStriver.observeLiveData(lifecycleOwnerProvider.invoke())
        orderStriver.startStrive(broadOrder, StriveConfig(api, cheatModel), null, null)
    }

    fun isStrivingOrder(): Boolean = orderStriver.isStriving()

    /**
     * Cancels the pending fetch through the api and nulls the handle, so the gate does not block
     * later requests. Then it stops any running grab. With nothing pending, only the grab is
     * stopped.
     */
    fun release() {
        ApiLogger.getInstance().debug(logTag, "release")

        pendingFetch?.let {
            api.cancel(it)
            pendingFetch = null
        }

        orderStriver.stopStrive()
    }

    fun acquireSessionId(): String = api.acquireSessionId()

    /**
     * NetRequestCallback for the list requests. It carries the request's env and the two lambdas
     * over to the tasks it posts.
     */
    class FetchDataListener : NetRequestCallback<InstantOrderListResponse> {

        // Consumer that the posted tasks can reach through this listener.
        var callback: FetchDataCallback<InstantOrderListResponse.OrderInfo>
        // Sets the manager's pendingFetch to null. Until something invokes it, the manager accepts
        // no new request.
        val resetReqTag: () -> Unit
        /** The manager that sends this listener's requests. */
        val requester: () -> InstantOrderRequestManager
        // lateinit: it must be set before a request is sent, which each manager entry point does
        // through apply.
        lateinit var reqEnv: RequestEnv

        constructor(callback: FetchDataCallback<InstantOrderListResponse.OrderInfo>, resetReqTag: () -> Unit,
                    requester: () -> InstantOrderRequestManager) {
            this.callback = callback
            this.resetReqTag = resetReqTag
            this.requester = requester
        }

        // The error response is not passed to the task. The task gets only this listener, so it
        // sees reqEnv and the callbacks, not the error details.
        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            UiThreadHandler.postDelayed(InstantOrderErrorTask(this), 0L)
        }

        // Posting with a zero delay queues the work on the UI thread rather than running it on the
        // network callback's thread. result may be null and is passed through unchanged.
        override fun onReceiveResponse(id: String?, result: InstantOrderListResponse?) {
            UiThreadHandler.postDelayed(InstantOrderListResultTask(this, result), 0L)
        }
    }


}
