/*
 * Backs the driver home screen. It keeps the latest piece of each partial answer from
 * HomeRepository and rebuilds one flat item list that it posts through LiveData. Answers arrive
 * through onRequestFinish, and the request flag they carry decides which cached fields change and
 * which follow-up requests or delayed re-checks start. Location updates, message database changes
 * and registered broadcasts can also start requests, but requests go out only while MainActivity
 * is current and in the foreground. The init block registers the repository callback, the receiver
 * and the database listener, and onCleared undoes each of them and cancels the pending loop tasks.
 */
package com.peltelin.driver.home

import android.content.BroadcastReceiver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.LocationRequestManager
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.ForegroundStateService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.broadorder.BroadOrderManager
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.main.MainActivity
import com.peltelin.driver.home.model.HomeLocNetResponse
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomePopInfo
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.home.model.NIndexMenuResponse
import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.msg.db.HomeMsgDb

class HomeViewModel : ViewModel(), LocationServiceProvider.LocationListener,
    HomeRepository.Callback, HomeMsgDb.DataChangedListener {

    /**
     * Request flag to send once the first location arrives; 0 means nothing is waiting.
     */
    private var pendingFlag = 0
    private var h5CardAreas: List<HomeRewardInfo.Data.H5CardGroup>? = null
    private var rewardInfo: HomePageInfo.RewardInfo? = null
    private var pageHeaderInfo: HomePageInfo.BannerInfo? = null
    private var h5CardGroup: HomeRewardInfo.Data.H5CardGroup? = null
    private var webCards: List<HomeRewardInfo.Data.WebCard>? = null
    private var blockMessages: List<HomeMsg>? = null
    var hasLoc = false
    private var locInfo: HomeLocNetResponse.GeoReverseResponse? = null
    private var hotMapInfo: HomePopInfo.HotMapInfo? = null
    private var hasJinGangWei: Boolean = false
    private var isLocListenerRegistered = false

    private var headerInfo: HomePageInfo.HeaderInfo? = null
    /**
     * One shared instance that is added whenever no card content exists.
     */
    private var emptyViewInfo: HomePageInfo.EmptyViewInfo = HomePageInfo.EmptyViewInfo()


    private val menuInfoLiveData = MutableLiveData<NIndexMenuResponse.Data.DriverInfo>()
    val pageTitleInfo: LiveData<NIndexMenuResponse.Data.DriverInfo> = menuInfoLiveData

    private val checkLocPermissionFlagLiveData = MutableLiveData(false)

    val checkLocPermissionFlag: LiveData<Boolean> = checkLocPermissionFlagLiveData


    private val listLiveData = MutableLiveData<List<HomeListAdapter.ItemData>>()
    val list: LiveData<List<HomeListAdapter.ItemData>> = listLiveData

    val loadingStatus = MutableLiveData(false)

    private val netErrorLiveData = MutableLiveData(false)

    val netErrorFlag: LiveData<Boolean> = netErrorLiveData

    companion object {
        /** How long after an answer its location or reward check runs again. */
        const val LOOP_INTERVAL = 60_000L
        var HHDRIVER_UPDATE_REWARD_WEB_SIZE = "hhdriver_update_reward_web_size"
        var HHDRIVER_HOME_WEBVIEW_FORCE_REFRESH = "hhdriver_home_webview_force_refresh"
    }

    /**
     * Clears the repository callback before cancelling its requests, removes every listener and
     * receiver registered in init, and cancels both loop tasks so none of them runs after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        LocationService.getInstance().removeListener(this)
        HomeRepository.setRequestCallback(null)
        HomeRepository.cancelAllRequest()
        BroadcastHelper.unregisterReceiver(mReceiver)
        HomeMsgDb.getInstance().removeListener(this)
        Schedulers.cancel(loopHotMapTask)
        Schedulers.cancel(loopLocTask)
        super.onCleared()
    }


    private var scrollToTop = false

    /** After a full refresh the list goes back to its top, once. */
    fun needScrollToTop(): Boolean = scrollToTop.also { scrollToTop = false }

    /**
     * Always requests with flag 2. With a last known location it marks the location as present at
     * once. Without one it keeps 2 in pendingFlag and waits for the listener, which sends that
     * request again when a location arrives.
     */
    fun refreshAll() {
        scrollToTop = true
        HomeRepository.requestHomeData(2)
        if(LocationService.getInstance().getLastLocation()!=null){
            doSomethingAfterGetLocation()
        }else {
            hasLoc = false
            pendingFlag = 2
            observeLocationUntilNoNull()
        }
    }

    fun refreshDataPanel() {
        HomeRepository.requestHomeData(4)
    }

    /**
     * The follow-up request and both loop reschedules start right away on the calling thread. The
     * cached fields and the rebuilt list follow later, inside the sequential task.
     */
    override fun onRequestFinish(homePageInfo: HomePageInfo) {
        val flag = homePageInfo.flag
        continueRefreshOther(flag)
        loopAgain(flag, HomeRepository.FLAG_REQUEST_LOC_INFO, loopLocTask)
        loopAgain(flag, HomeRepository.FLAG_REQUEST_REWARD, loopHotMapTask)
        // All fields are assigned and the list is rebuilt inside one sequential task, so
        // generateHomeListData always reads a complete snapshot of the same response. A part the
        // request did not ask for keeps what it showed.
        val asked = { part: Int -> HomeRepository.hasFlag(flag, part) }
        val header = HomeRepository.FLAG_REQUEST_HOME_DATA or HomeRepository.FLAG_REQUEST_HOME_DATA_ONLY
        val reward = HomeRepository.FLAG_REQUEST_REWARD
        Schedulers.executeSequencely {
            if (asked(reward)) pageHeaderInfo = homePageInfo.bannerList
            if (asked(header)) headerInfo = homePageInfo.displayHeader
            if (asked(reward)) rewardInfo = homePageInfo.rewardInfo
            if (asked(HomeRepository.FLAG_ACQUIRE_BLOCK_MSG)) blockMessages = homePageInfo.getBlockMessages()
            if (asked(reward)) h5CardAreas = homePageInfo.getH5Areas()
            if (asked(reward)) webCards = homePageInfo.webCards
            if (asked(HomeRepository.FLAG_REQUEST_LOC_INFO)) locInfo = homePageInfo.locInfo
            if (asked(HomeRepository.FLAG_REQUEST_HOT_MAP_INFO)) hotMapInfo = homePageInfo.hotMapInfo
            if (asked(reward)) h5CardGroup = homePageInfo.h5CardInfo
            listLiveData.postValue(generateHomeListData())

            if (asked(header)) {
                menuInfoLiveData.postValue(homePageInfo.driverInfo)
                // the header's request failed: the error panel shows with its Refresh
                netErrorLiveData.postValue(homePageInfo.isLoaded)
            }
            loadingStatus.postValue(false)
            if (homePageInfo.hasJinGangWei != HomePageInfo.HAS_JIN_GANG_WEI_TAKEN_PNB) {
                hasJinGangWei = false
            }
        }
    }


    /**
     * Builds rows in a fixed order: location, header, banner, then the card sections. Example:
     * with locInfo and headerInfo set and every card source null or empty, the result is
     * [LocationRow, header, emptyViewInfo].
     */
    private fun generateHomeListData(): List<HomeListAdapter.ItemData> {
        val listData = mutableListOf<HomeListAdapter.ItemData>()

        locInfo?.let { info ->
            listData.add(HomePageInfo.LocationRow(info, hotMapInfo))
        }
        headerInfo?.let {
            listData.add(it)
        }
        pageHeaderInfo?.let {
            listData += it
        }
        // nothing to show: fall back to the empty view
        if (blockMessages.isNullOrEmpty() && rewardInfo?.rewardCards.isNullOrEmpty() && webCards.isNullOrEmpty() && h5CardGroup == null && h5CardAreas.isNullOrEmpty()) {
            // The empty view sits below any location, header or banner rows already added, and no
            // reward head is added after it.
            listData += emptyViewInfo
            return listData
        }
        h5CardGroup?.let {
            listData += it.header
            listData.addAll(it.cards)
        }
        blockMessages?.let { listData.addAll(it) }
        h5CardAreas?.forEach { hcg ->
            listData += hcg.header
            listData.addAll(hcg.cards)
        }
        // The reward head is only added when at least one web or reward card follows it.
        if ((!webCards.isNullOrEmpty() || !rewardInfo?.rewardCards.isNullOrEmpty())) {
            listData += HomeRewardInfo.Data.Head.get(rewardInfo?.header)
        }
        webCards?.let { listData.addAll(it) }
        rewardInfo?.rewardCards?.let { listData.addAll(it) }
        return listData
    }

    /**
     * 决定是否继续，发根据位置的请求
     */
    private fun continueRefreshOther(@HomeRepository.RequestFlag before: Int) {
        // Only the answer to refreshAll's flag-2 request leads to a follow-up. It asks for 616
        // when isLocBasedRequestEnable passes and for 64 when it does not.
        if (before == 2) {
            refreshAnyOtherIfAllow(if (isLocBasedRequestEnable()) 616 else 64)
        }
    }


    /**
     * Only visible messages start a request. The insert, delete and update callbacks all ask for
     * 64.
     */
    override fun onInsertMsg(msg: HomeMsg) {
        if (msg.isVisible) refreshAnyOtherIfAllow(64)
    }

    override fun onDeleteMsg(msg: HomeMsg) {
        if (msg.isVisible) refreshAnyOtherIfAllow(64)
    }

    override fun onUpdateMsg(msg: HomeMsg) {
        if (msg.isVisible) refreshAnyOtherIfAllow(64)
    }

    override fun onLocationError(errorCode: Int, errorInfo: LocationServiceProvider.LocateErrorInfo?) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: String?) {

    }


    /**
     * When the current activity is not MainActivity or the app is not in the foreground, the
     * request is dropped and not queued.
     */
    internal fun refreshAnyOtherIfAllow(@HomeRepository.RequestFlag what: Int) {
        val curActivity = BaseRawActivity.getCurrentActivity()
        if (curActivity is MainActivity) {
            if (ForegroundStateService.getInstance().isForeground) {
                HomeRepository.requestHomeData(what)
            }
        }
    }

    /**
     * Both checks must pass: the driver's access state must be enabled and the location permission
     * must be granted.
     */
    private fun isLocBasedRequestEnable(): Boolean {
        val driverInfoService = DriverInfoService.getInstance()
        return driverInfoService.getAccessState()
            .isEnabled && (PermissionService.getInstance()
            .hasPermission(PermissionService.getInstance().locationPermission.type, false))
    }

    /**
     * Adds the listener at most once per instance, since the registration flag is only ever set.
     * It returns whether a location was already known at the time of the call.
     */
    internal fun observeLocationUntilNoNull(): Boolean {
        if(!isLocListenerRegistered) {
            isLocListenerRegistered = true
            LocationService.getInstance().addListener(this)
        }
        return hasLoc
    }

    /**
     * Removes itself on the first location, so later updates are ignored. Any pending flag is sent
     * once and then reset to 0.
     */
    override fun onLocationChanged(location: LocationServiceProvider.Location) {
        LocationService.getInstance().removeListener(this)
        if(pendingFlag!=0) {
            refreshAnyOtherIfAllow(pendingFlag)
            pendingFlag=0
        }
        doSomethingAfterGetLocation()
    }

    /**
     * Uses setValue, so this must run on the main thread.
     */
    private fun doSomethingAfterGetLocation(){
        hasLoc = true
        loadingStatus.value = false
        LocationRequestManager.refresh()
    }

    /**
     * setValue also ties this call to the main thread.
     */
    fun notifyCheckLocPermission(hasFocus:Boolean){
            checkLocPermissionFlagLiveData.value=  hasFocus
    }

    /** The check runs again a while after each answer that brought its part, while the home lives. */
    private fun loopAgain(flag: Int, part: Int, task: Runnable) {
        // Cancelling first keeps at most one pending run per task. Example: an answer carrying the
        // part at t schedules the task for t+60s, and another at t+10s moves it to t+70s.
        if (HomeRepository.hasFlag(flag, part)) {
            Schedulers.cancel(task)
            Schedulers.executeOnMainThreadDelay(task, LOOP_INTERVAL)
        }
    }

    private val loopHotMapTask: Runnable = SecondaryCheckRunnable(this)

    private val loopLocTask: Runnable = PrimaryCheckRunnable(this)

    /**
     * Property initializers and init run in textual order, so these three must stay declared above
     * the init block or it would register a null receiver.
     */
    private val mReceiver: BroadcastReceiver = HomeMReceiver(this)

    /**
     * Runs once per instance. onCleared undoes each of these registrations.
     */
    init {
        HomeRepository.setRequestCallback(this)
        val actionArray = arrayOf(
            BroadOrderManager.ACTION_STRIVE_SUCCESS,
            "action.get.dayinfo",
            "ACTION_GET_PAYMENT"
        )
        BroadcastHelper.registerReceiver(mReceiver, *actionArray)
        HomeMsgDb.getInstance().addListener(this)
    }
}
