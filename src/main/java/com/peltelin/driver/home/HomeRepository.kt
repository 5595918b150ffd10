/*
 * Coordinates the home page's data loads. A caller passes a bit set of request flags, and one
 * RequestHandler turns each set bit into a network or local read. The handler counts the reads
 * still out and hands the filled HomePageInfo to the stored callback once that count reaches zero.
 * While a handler is still counting, further flags are ORed into a single pending handler instead
 * of starting a second one. Each reply goes through InnerCallback, which drops it once the handler
 * is cancelled or 30 seconds old and otherwise decrements the count. The object also keeps a
 * mode-settings visibility flag, turns popup recommendations into banner items and stores the
 * index menu text.
 */
package com.peltelin.driver.home

import androidx.annotation.IntDef
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationRefreshButton
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeResponse
import com.peltelin.driver.home.request.HomeApiService
import com.peltelin.driver.msg.HomeMsgStore
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * As an object, its callback and its current and pending handlers are process-wide state shared by
 * every caller.
 */
object HomeRepository {

    private const val TAG = "HomeRepository -> "

    /**
     * Every assignment stores a HomePageCallback built around the given value rather than the
     * value itself, so once set the field is non-null even when null was passed.
     */
    private var callback: Callback? = null
        set(value) {
            field = HomePageCallback(value)
        }
    /**
     * Key-value storage named home_config; only the index menu text is kept here.
     */
    private val mStorage = KVStorageService.getInstance().getStorage("home_config")

    // 请求链
    internal var currentRequest: RequestHandler? = null
    /**
     * Holds flags that arrive while currentRequest is still counting; later arrivals are ORed into
     * the same handler, so several calls collapse into one.
     */
    internal var pendingRequest: RequestHandler? = null

    /**
     * Starts with no value, so the first updateModeSettingBtnVisibility call always sets it.
     */
    private val mModeSettingsShowFlag = MutableLiveData<Boolean>()
    val modeSettingsShowFlag: LiveData<Boolean> = mModeSettingsShowFlag

    /**
     * 首页请求的类型
     */
    @IntDef(
        FLAG_NONE,
        FLAG_REQUEST_HOME_DATA,  // 请求首页数据
        FLAG_REQUEST_HOME_DATA_ONLY,
        FLAG_REQUEST_HOT_MAP_INFO,  // 请求heatmap热力图信息
        FLAG_REQUEST_LOC_INFO,  // 请求POI地点信息
        FLAG_ACQUIRE_BLOCK_MSG,  // 获取所有block Messages
        flag = true
    )
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class RequestFlag

    // region 请求Flag
    const val FLAG_NONE = 0x0000
    /**
     * Each flag is a single bit, so flags can be ORed together; for example,
     * FLAG_REQUEST_HOME_DATA or FLAG_REQUEST_HOT_MAP_INFO is 0x000A.
     */
    const val FLAG_REQUEST_HOME_DATA = 0x0002 // 请求首页数据
    const val FLAG_REQUEST_HOME_DATA_ONLY = 0x0004 // 只请求首页数据
    const val FLAG_REQUEST_HOT_MAP_INFO = 0x0008 // 请求HOT_MAP_INFOI
    const val FLAG_REQUEST_LOC_INFO = 0x0020         // 请求POI地点信息
    const val FLAG_ACQUIRE_BLOCK_MSG = 0x0040        // 获取所有block Messages
    const val FLAG_REQUEST_REWARD = 0x0200        // 请求奖励信息

    /**
     * 设置请求完成的回调
     */
    fun setRequestCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * 通过flag请求指定需要的数据
     */
    fun requestHomeData(@RequestFlag flag: Int) {
        // In debug builds a missing callback makes requireNotNull throw, so the problem shows
        // early; in release builds the call is only logged and dropped.
        val debuggable = AppInfoService.getInstance().isDebuggable()
        if (debuggable) {
            ApiLogger.getInstance().info("${TAG}requestHomeData: isDebuggable")
            requireNotNull(callback)
        } else if (callback == null) {
            ApiLogger.getInstance().info("${TAG}requestHomeData: callback == null")
            return
        }
        // A handler counts as busy only while it has outstanding reads and is neither cancelled
        // nor past its 30-second limit, so an expired handler never blocks a new request.
        if (currentRequest?.isRequesting() == true) {
            // 如果正在请求，合并flag
            ApiLogger.getInstance().info("${TAG}requestHomeData: isRequesting")
            pendingRequest(flag)
            return
        }

        currentRequest = HomePageInfo(flag).run {
            RequestHandler(this, callback!!).apply {
                performRequest()
            }
        }
    }

    /***
     * 当正在进行请求时，将flag合并到待处理的请求中。
     */
    private fun pendingRequest(flag: Int) {
        // The first flag creates the pending handler with its own HomePageInfo; later flags only
        // set more bits on it.
        if (pendingRequest != null) {
            pendingRequest!!.merge(flag)
        } else {
            pendingRequest = HomePageInfo(flag).run {
                RequestHandler(this, callback!!)
            }
        }
    }

    /**
     * 取消所有进行中的请求
     */
    fun cancelAllRequest() {
        // cancel marks the handler through Schedulers.execute, and clearing the field right away
        // lets the next requestHomeData start a new handler without waiting for that;
        // pendingRequest is left as is.
        currentRequest?.cancel()
        currentRequest = null
    }

    fun updateModeSettingBtnVisibility(showFlag: Boolean) {
        // Skips the write when the value is unchanged, so observers are not notified again;
        // setValue must be called on the main thread.
        if (modeSettingsShowFlag.value != showFlag) {
            mModeSettingsShowFlag.value = showFlag
        }
    }

    fun hasFlag(flag: Int, targetFlag: Int): Boolean {
        // Infix and binds tighter than !=, so this tests whether any bit of targetFlag is set:
        // hasFlag(0x000A, 0x0008) is true, hasFlag(0x000A, 0x0004) is false.
        return flag and targetFlag != 0
    }

    fun clearFlag(flag: Int, targetFlag: Int): Int {
        // Removes targetFlag's bits: clearFlag(0x000A, 0x0008) gives 0x0002.
        return flag and targetFlag.inv()
    }

    /**
     * 一个请求完成之后的回调
     */
    interface Callback {
        fun onRequestFinish(homePageInfo: HomePageInfo)
    }

    /**
     * Tracks one round of reads for one HomePageInfo; the shared counter decides when the callback
     * fires, and the cancel flag plus the expiry decide whether it fires at all.
     */
    class RequestHandler(
        val homePageInfo: HomePageInfo,
        private var callback: Callback? = null
    ) {
        private var _panelRequestTag: Any? = null
        private var _hotMapRequestTag: Any? = null
        private var _rewardRequestTag: Any? = null
        private var _locRequestTag: Any? = null

        /**
         * Fixed at construction, so the 30-second limit runs from when the handler is built, a
         * pending one included.
         */
        private val _expiredTime = System.currentTimeMillis() + EXPIRED_DURATION

        private var _requestCount = AtomicInteger(0)
        private var _isCancel = AtomicBoolean(false)

        fun performRequest() {
            Schedulers.execute {
                // Held while dispatching so that no reply can bring the count to zero early.
                _requestCount.incrementAndGet()
                // Both home-data flags lead to the same header request. With flags 0x000A the
                // count goes 1 (guard), 2 (header), 3 (heat map); dropping the guard leaves 2 if
                // no reply has come, and the reply that brings it to 0 calls the callback. With
                // FLAG_NONE the count goes from 1 to 0 below and the callback fires at once.
                if (hasFlag(FLAG_REQUEST_HOME_DATA) || hasFlag(
                        FLAG_REQUEST_HOME_DATA_ONLY
                    )
                ) {
                    _requestCount.incrementAndGet()
                    requestHeaderInfo()
                }
                if (hasFlag(FLAG_REQUEST_HOT_MAP_INFO)) {
                    _requestCount.incrementAndGet()
                    requestHotMapInfo()
                }
                if (hasFlag(FLAG_REQUEST_REWARD)) {
                    _requestCount.incrementAndGet()
                    requestRewardInfo()
                }
                if (hasFlag(FLAG_REQUEST_LOC_INFO)) {
                    _requestCount.incrementAndGet()
                    requestLocInfo()
                }
                if (hasFlag(FLAG_ACQUIRE_BLOCK_MSG)) {
                    acquireBlockMessages()
                }

                // If every reply already arrived during dispatch, this is the decrement that
                // reaches zero, so the finish callback comes from here rather than from a reply.
                if (_requestCount.decrementAndGet() <= 0) {
                    ApiLogger.getInstance().info("${TAG} requestCount.get() <= 0")
                    callbackRequestFinish()
                }
            }
        }

        /**
         * Each reply callback gets this handler plus lambdas for decrement and isCancelled, so
         * replies report back to this handler's own counter.
         */
        private fun requestHeaderInfo(): Any? {
            return HomeApiService.fetchHeaderInfo(
                false,
                HeaderInfoCallback(
                    this,
                    { decrement() },
                    { isCancelled() }
                )
            )
        }

        private fun requestHotMapInfo(): Any? {
            return HomeApiService.fetchHotMapInfo(
                HotMapCallback(
                    this,
                    { decrement() },
                    { isCancelled() }
                )
            )
        }

        private fun requestRewardInfo(): Any? {
            return HomeApiService.fetchRewardInfo(
                RequestRewardInfoCallback(
                    this,
                    { decrement() },
                    { isCancelled() }
                )
            )
        }

        private fun requestLocInfo(): Any? {
            // Sticky post of a true event for HomeLocationRefreshButton before the location fetch
            // starts; subscribers that register later still receive it.
            EventBus.getDefault().postSticky(HomeLocationRefreshButton.Event(true))
            return HomeApiService.fetchLocInfo(
                RequestLocInfoCallback(
                    this,
                    { decrement() },
                    { isCancelled() }
                )
            )
        }

        private fun acquireBlockMessages() {
            // The message list is read synchronously, so the count goes up and down within this
            // call; the count held during dispatch keeps it above zero here.
            _requestCount.incrementAndGet()
            val msgList = HomeMsgStore.getMsgList()
            // An empty list is stored as null, so readers see null both when the store has nothing
            // and when it returns an empty list.
            homePageInfo.blockMessages = (msgList?.takeIf { it.isNotEmpty() })
            // When cancelled the count stays raised, which has no visible effect because
            // isRequesting and callbackRequestFinish both check cancellation first.
            if (!isCancelled()) {
                decrement()
            }
        }

        /**
         * 是否正在请求请求中
         * @return true if requesting
         */
        fun isRequesting(): Boolean {
            // Cancellation or expiry makes this false even with replies still outstanding.
            return !isCancelled() && _requestCount.get() > 0
        }

        fun isCancelled(): Boolean {
            return _isCancel.get() || isExpired()
        }

        /**
         * 是否过期
         * @return true if expired
         */
        private fun isExpired(): Boolean {
            return System.currentTimeMillis() > _expiredTime
        }

        fun cancel() {
            Schedulers.execute {
                _isCancel.set(true)
            }
        }

        /**
         * 当请求结束时，判断请求上下文中的所有请求，如果都结束时，调用回调
         * @return 剩余的请求数
         */
        private fun decrement(): Int {
            // Returns the reads left; the read that brings the count to zero triggers the finish
            // callback.
            val decrementAndGet = _requestCount.decrementAndGet()
            //判断是否所有的请求都结束了
            if (decrementAndGet <= 0) {
                callbackRequestFinish()
            }
            return decrementAndGet
        }

        private fun callbackRequestFinish() {
            // A cancelled or expired handler finishes silently, so the callback never hears from
            // it after cancel or after the 30-second limit.
            if (!isCancelled()) {
                callback?.onRequestFinish(homePageInfo)
            }
        }

        fun merge(flag: Int) {
            // Only sets more bits; performRequest checks the flags when it runs, so bits added
            // after that start no reads.
            homePageInfo.flag = homePageInfo.flag or flag
        }

        private fun clearFlag(targetFlag: Int) {
            homePageInfo.flag = HomeRepository.clearFlag(homePageInfo.flag, targetFlag)
        }

        private fun hasFlag(targetFlag: Int): Boolean {
            return HomeRepository.hasFlag(homePageInfo.flag, targetFlag)
        }

        companion object {
            /**
             * 30 000 ms.
             */
            private const val EXPIRED_DURATION = (1000 * 30).toLong()

        }
    }

    /**
     * 网络请求回调基类
     */
    abstract class InnerCallback<T : HomeResponse<*>>(
        val performDecrement: () -> Int,
        var isRequestCancelled: () -> Boolean
    ) :
        NetRequestCallback<T> {
        /**
         * A reply for a cancelled or expired handler is dropped without decrementing. Success
         * needs a response with errno 0 and non-null data; anything else, a null response
         * included, goes to onResponseError. Because the method is final, subclasses cannot skip
         * the decrement.
         */
        final override fun onReceiveResponse(id: String?, response: T?) {
            if (isRequestCancelled()) {
                return
            }
            if (response != null && response.errno == 0 && response.data != null) {
                onResponseSuccess(response)
            } else {
                onResponseError(response)
            }
            performDecrement()
        }

        abstract fun onResponseSuccess(response: T)

        abstract fun onResponseError(response: T?)

        /**
         * A transport failure also counts as a finished read, so one failed fetch still lets the
         * round complete.
         */
        final override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            if (isRequestCancelled()) {
                return
            }
            onFail(response)
            performDecrement()
        }

        abstract fun onFail(response: BaseNetResponse?)
    }


    fun parsePopupData(data: ArrayList<OnlineStateServiceProvider.SetOnlineStatusResponse.RightsRecommend>?): List<PopupBannerItem>? {
        // Null input gives null; items with a null or blank displayH5Url are dropped. Every item
        // becomes an H5_CUSTOM_WIDTH banner, so the when always takes the displayH5Url branch.
        return data?.filter {
            !it.displayH5Url.isNullOrBlank()
        }?.map {
            PopupBannerItem(
                PopupBannerItem.Data(
                    it.id,
                    PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH,
                    when (PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH) {
                        PopupBannerItem.Data.Type.IMAGE -> it.pic_url
                        PopupBannerItem.Data.Type.H5, PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> it.displayH5Url
                    },
                    it.to_page_link,
                    it.logData,
                    it.h5DisplayRatio.takeIf { ratio ->
                        ratio > 0
                    }?.run {
                        // A non-positive ratio falls back to 1.33 and anything above 1.8 is
                        // capped: 2.5 gives 1.8, 1.5 stays 1.5, 0 gives 1.33.
                        if (this <= 1.8) this else 1.8f
                    } ?: 1.33f,
                    null,
                    null,
                    null
                )
            )
        }

    }

    fun setIndexMenuInfo(content: String?) {
        // Stored under index_menu_info in the home_config storage; getIndexMenuInfo reads the same
        // key and returns null when nothing was saved.
        mStorage.putString("index_menu_info", content)
    }

    fun getIndexMenuInfo(): String? {
        return mStorage.getString("index_menu_info", null)
    }

    /**
     * Where the pages and pushes ask for home data: each event is the flags of the data to get.
     */
    object HomeTabController {
        /**
         * JvmStatic lets Java callers use these as static methods; both forward the flags to
         * HomeRepository.requestHomeData, so its busy and pending rules apply.
         */
        @JvmStatic
        fun requestHomeData(@RequestFlag flag: Int) = HomeRepository.requestHomeData(flag)

        @JvmStatic
        fun notifyEvent(@RequestFlag event: Int) = requestHomeData(event)
    }
}
