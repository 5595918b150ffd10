/*
 * Drives the instant order list screen: pull-to-refresh, sort changes, retries, load-more and grab
 * clicks are passed to an InstantOrderRequestManager, whose callback objects receive this view
 * model and can reach the internal MutableLiveData fields the UI observes. setup must run before
 * any request, because the manager reads lifecycleOwner through a non-null assertion. Touch events
 * forwarded by the activity collect in one shared holder, which each request wraps in a new
 * snapshot. Two countdowns use ResettableCountDownTimer: an auto-refresh one that starts only
 * while the lifecycle is at least STARTED, and a close countdown owned by StartCloseCountDownTask.
 * onCleared cancels both countdowns and releases the manager.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.model.GrabLoadingState
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSortInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.track.OrderSelectorTracker
import com.didi.sdk.business.orderselector.util.TimeUtil
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity
import com.didi.sdk.business.orderselector.view.SessionIdProvider
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.utils.Schedulers

@Suppress("UNCHECKED_CAST")
open class InstantOrderListViewModel : ViewModel(), OrderSelectorActivity.ViewTouchEventDispatcher,
    LifecycleObserver, SessionIdProvider {

    companion object {
        /**
         * These strings are resolved once, when the companion is first initialized, so they
         * reflect the resources at that moment.
         */
        val DEFAULT_GRAB_INTERCEPT_TITLE = ResourcesHelper.getString(R.string.order_grab_result_tips_title_default)
        val DEFAULT_GRAB_INTERCEPT_CONTENT =
            ResourcesHelper.getString(R.string.order_grab_result_tips_msg_default)
        val DEFAULT_GRAB_INTERCEPT_BUTTON = ResourcesHelper.getString(R.string.continue_pick_order)
    }
    /**
     * Set by setup. The manager's fetchLifecycleOwner lambda asserts it is non-null, so a request
     * made before setup throws.
     */
    internal var lifecycleOwner: LifecycleOwner? = null

    /**
     * Collects every MotionEvent passed to dispatchTouchEvent. Requests wrap it in a fresh
     * OrderSelectorCheatModel.
     */
    private val touchEventHolder = BroadOrderCheatModel()
    /**
     * The lambdas let the manager read the current state at call time. The sort type falls back to
     * 0 when no sort info or type is set.
     */
    private val mRequestManager = InstantOrderRequestManager(fetchLifecycleOwner = { lifecycleOwner!! }, fetchTouchEvent = { OrderSelectorCheatModel(touchEventHolder) }, fetchSortTYpe = { _sortTypeInfo.value?.sortType?.type ?: 0 },
        fetchDataCallback = FetchDataCallbackImpl(this), grabOrderCallback = RequestManagerCallback(this))

    val pageInfo: LiveData<OrderSelectorPageType>
        get() = _pageInfo
    /**
     * While true, the next ON_START triggers an auto refresh. Every refresh entry point below
     * except notifyLoadMore clears it.
     */
    private var isPageDirty = false

    /** The order of the grab on its way, for the result dialog. */
    internal var selectableOrder: BroadOrder? = null

    internal val _pageInfo = MutableLiveData<OrderSelectorPageType>()
    internal val _grabNoticeDialogInfo = MutableLiveData<DialogServiceProvider.DialogInfo>()
    val grabNoticeDialogInfo: LiveData<DialogServiceProvider.DialogInfo> = _grabNoticeDialogInfo
    /**
     * 主动和取消修改司机在线状态的 dialog 信息
     */
    val interceptDialogInfo: LiveData<OnlineStateServiceProvider.SetOnlineStatusResponse>
        get() = _interceptDialogInfo
    internal val _interceptDialogInfo = MutableLiveData<OnlineStateServiceProvider.SetOnlineStatusResponse>()
    /**
     * 抢单成功或者失败之后的 loading
     */
    val grabLoadingStatus: LiveData<GrabLoadingState> get() = _grabLoadingStatus
    /**
     * Starts as not loading. showLoading and hideLoading change this same instance rather than
     * replacing it.
     */
    private val _grabLoadingStatus = MutableLiveData<GrabLoadingState>(GrabLoadingState(false, null))
    /**
     * toast信息
     */
    val toastInfo: LiveData<String> get() = _toastInfo
    internal val _toastInfo = MutableLiveData<String>()
    val grabBtnClickCallback: DialogServiceProvider.ButtonClickListener = DialogClickListener(this)
    /**
     * 排序类型
     */
    private val _sortTypeInfo =
        MutableLiveData<OrderSelectorSortInfo>(OrderSelectorSortInfo())
    var sortTypeInfo = _sortTypeInfo as LiveData<OrderSelectorSortInfo>


    val refreshLayoutState: LiveData<RefreshLayoutState>
        get() = _refreshLayoutState

    internal val _refreshLayoutState = MutableLiveData<RefreshLayoutState>()

    /**
     * One listener is shared by every auto-refresh timer. Its desc is overwritten before each
     * start, and the close countdown toggles its preparing-close flag.
     */
    private val _autoRefreshTimeCountListener = AutoRefreshTimeCountListener(this)

    internal var autoRefreshTimer: ResettableCountDownTimer? = null

    val autoRefreshStatus: LiveData<AutoRefreshState> = MutableLiveData(AutoRefreshState())
    internal val _autoRefreshStatus = autoRefreshStatus as MutableLiveData<AutoRefreshState>

    private val _closeRefreshStatus = MutableLiveData(AutoRefreshState())
    val closeRefreshStatus: LiveData<AutoRefreshState> = _closeRefreshStatus
    /**
     * Receives notifyAutoRefresh as the way its close listener calls back into this view model.
     */
    private val _startCloseCountDownTask = StartCloseCountDownTaskImpl(this, _closeRefreshStatus, autoRefreshTimer, { notifyAutoRefresh() })

    /**
     * Stays -1 until trackPageShow stores a status.
     */
    private var orderDispatchType = -1


    /**
     * Registers this object as a lifecycle observer so notifyPageStarted fires on ON_START. It
     * then marks the sort info as the first request before the initial load.
     */
    fun setup(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
        _sortTypeInfo.value!!.isFirstRequest = true
        mRequestManager.requestOnFirstIn()
    }

    fun notifyPullToRefresh() {
        isPageDirty = false
        mRequestManager.requestOnPullToRefresh()
    }

    /**
     * Works like notifyPullToRefresh but passes an explicit snapshot with triggerType set, so the
     * manager gets this trigger type instead of the one a plain pull would use.
     */
    fun notifyPullToRefreshByTipsBtn() {
        isPageDirty = false
        val cheatModel = OrderSelectorCheatModel(touchEventHolder)
        cheatModel.triggerType = 4
        mRequestManager.requestOnPullToRefresh(cheatModel)
    }

    /**
     * Changes the held sort info in place and reassigns it, so observers of sortTypeInfo are
     * notified even though the object is the same. index is not used.
     */
    fun notifyRankTypeChanged(item: OrderSelectorSortType, index: Int) {
        val currentValue = _sortTypeInfo.value!!
        currentValue.sortType = item
        _sortTypeInfo.value = currentValue
        isPageDirty = false
        mRequestManager.requestOnSortTypeChanged(item.type)
    }

    internal fun notifyGrabFailed() {
        isPageDirty = false
        mRequestManager.requestOnGrabFailed()
    }

    internal fun notifyAutoRefresh() {
        isPageDirty = false
        mRequestManager.requestOnAutoRefresh()
    }

    fun refreshRetry(isTigerByPullRefresh: Boolean) {
        isPageDirty = false
        mRequestManager.requestRetryByLatestScene(isTigerByPullRefresh)
    }

    fun notifyLoadMore() {
        mRequestManager.requestOnLoadMore()
    }

    /**
     * The location check runs first, then the record check. If either returns false, the grab is
     * dropped without a request. The order is stored before the request so the result dialog can
     * refer to it. A null broadOrder that passes both checks throws at the assertion.
     */
    fun grabOrder(position: Int, broadOrder: BroadOrder?, cheatModel: OrderSelectorCheatModel) {
        if (!PermissionService.getInstance().checkPermissions(PermissionService.getInstance()
                .locationPermission.permissions, true)
        ) return
        if (!PermissionService.getInstance()
                .checkPermissions(PermissionService.getInstance().recordPermission.permissions, true)
        ) return
        selectableOrder = broadOrder
        mRequestManager.grabOrder(broadOrder!!, cheatModel)
    }

    /**
     * Any running timer is cancelled first, so at most one auto-refresh timer is active. With no
     * owner, or an owner below STARTED, the old timer stays cancelled and no new one starts.
     */
    fun startAutoRefreshCountDown(state: AutoRefreshState) {
        stopAutoRefreshCountDown()
        lifecycleOwner?.lifecycle?.apply {
            if (!currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return
            }
        } ?: return
        val durationInSecond = state.durationInSecond
        val desc = state.desc
        _autoRefreshTimeCountListener.desc = desc
        val timer = ResettableCountDownTimer(durationInSecond, _autoRefreshTimeCountListener)
        timer.start()
        autoRefreshTimer = timer
    }

    private fun stopAutoRefreshCountDown() {
        autoRefreshTimer?.cancel()
    }

    /**
     * Example: duration 10, now 100 and alert at 130 give a delay of 30, so the task waits 20
     * seconds and then counts down 10. An alert at 105 gives a delay of 5, which is counted down
     * at once. A zero duration or an alert time not in the future stops the task.
     */
    private fun prepareToClose(
        durationInSecond: Long,
        desc: String,
        closeAlertTimeStampInSecond: Long
    ) {
        val currentTimeStampInSecond = TimeUtil.currentTime()
        if (durationInSecond > 0 && closeAlertTimeStampInSecond > currentTimeStampInSecond) {
            _startCloseCountDownTask.start(
                durationInSecond,
                desc,
                closeAlertTimeStampInSecond - currentTimeStampInSecond
            ) {
                // The flag follows the task's callback: true while the close countdown runs, false
                // after each stop.
                _autoRefreshTimeCountListener.updatePreparingCloseFlag(it)
            }
        } else {
            _startCloseCountDownTask.stop()
        }
    }

    /**
     * Reassigning the same changed object makes LiveData notify its observers.
     */
    internal fun showLoading(dispatchType: Int) {
        _grabLoadingStatus.value!!.apply {
            isLoading = true
            orderDispatchType = dispatchType
            _grabLoadingStatus.value = this
        }
    }

    internal fun hideLoading() {
        _grabLoadingStatus.value!!.apply {
            isLoading = false
            _grabLoadingStatus.value = this
        }
    }

    /**
     * Both countdowns are cancelled first. Then the request manager is released and the lifecycle
     * observer removed.
     */
    override fun onCleared() {
        stopAutoRefreshCountDown()
        _startCloseCountDownTask.stop()
        mRequestManager.release()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.onCleared()
    }

    override fun dispatchTouchEvent(ev: MotionEvent) {
        touchEventHolder.onTouchEvent(ev)
    }

    override fun acquireSessionId(): String {
        return mRequestManager.acquireSessionId()
    }

    /**
     * Refreshes on a return to the foreground only if the page is marked dirty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun notifyPageStarted() {
        if (isPageDirty) {
            notifyAutoRefresh()
        }
    }

    /**
     * Records the status as orderDispatchType, then tracks the page show under the current session
     * id.
     */
    fun trackPageShow(status: Int) {
        this.orderDispatchType = status
        OrderSelectorTracker.trackPageShow(acquireSessionId(), status)
    }

    /**
     * A Runnable that starts the close countdown. start either posts it to the main thread after a
     * delay or runs it at once.
     */
    open class StartCloseCountDownTask(
        val closeRefreshStatus: MutableLiveData<AutoRefreshState>,
        val autoRefreshTimer: ResettableCountDownTimer?,
        notifyAutoRefresh: () -> Unit
    ) : Runnable {
        private val _closeRefreshTimeCountListener = CloseRefreshTimeCountListener(this, notifyAutoRefresh)
        internal var _closeRefreshTimer: ResettableCountDownTimer? = null
        /**
         * Receives true when a countdown starts and false on every stop. This includes the stop at
         * the beginning of start, which reaches the previous callback before it is replaced.
         */
        var callbackFun: ((Boolean) -> Unit)? = null
        var durationInSecond: Long = 0
        var desc: String = ""


        /**
         * A non-positive delay only stops the current countdown and stores nothing.
         */
        fun start(
            durationInSecond: Long,
            desc: String,
            delayInSecond: Long,
            function: ((Boolean) -> Unit)?
        ) {
            stop()
            if (delayInSecond > 0) {
                this.desc = desc
                this.callbackFun = function
                if (delayInSecond > durationInSecond) {
                    this.durationInSecond = durationInSecond
                    // show the countdown only for the last durationInSecond seconds
                    Schedulers.executeOnMainThreadDelay(
                        this,
                        (delayInSecond - durationInSecond) * 1000
                    )
                } else {
                    this.durationInSecond = delayInSecond
                    this.run()
                }
            }
        }

        /**
         * Cancels the pending delayed run and any active timer. callbackFun is not cleared, so
         * repeated stops report false again.
         */
        fun stop() {
            Schedulers.cancel(this)
            _closeRefreshTimer?.cancel()
            callbackFun?.invoke(false)
        }

        /**
         * Reports true, then starts a fresh timer with the stored duration and text and keeps it
         * so stop can cancel it.
         */
        override fun run() {
            callbackFun?.invoke(true)
            _closeRefreshTimeCountListener.desc = desc
            val timer = ResettableCountDownTimer(durationInSecond, _closeRefreshTimeCountListener)
            timer.start()
            _closeRefreshTimer = timer
        }
    }
}
