/*
 * Shows a popup banner dialog on the home screen once a broadcast reports no running order. A
 * matching broadcast or a direct notifyNoPendingOrder call fetches banner data, and a non-empty
 * filtered list is shown in a PopupDialogFragment through the host's Callback. The host calls
 * prepareShow to attach its Callback and clear the cancel flag, and cancelShow to detach it. Both
 * the receiver path and the network responses check that flag and the stored callback. A new
 * dialog is not shown while the tracked one is still showing.
 */
package com.peltelin.driver.home.banner

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.internal.PopupDialogFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.home.banner.api.BannerApi
import com.peltelin.driver.home.main.MainActivity
import com.peltelin.driver.splash.model.BannerResponse
import com.peltelin.driver.util.EventTracker
import kotlin.jvm.JvmStatic

object HomeBanner {

    private const val TAG = "HomeBanner -> "

    @JvmStatic
    fun prepareShow(callback: Callback) {
        isCancelFlag = false
        this.callback = callback
    }

    @JvmStatic
    fun notifyNoPendingOrder() {
        // Public so the host can trigger the fetch directly as well as through the broadcast
        // receiver.
        if (!isCancelFlag) requestBannerInfo()
    }

    @JvmStatic
    fun cancelShow() {
        // Setting the flag makes in-flight responses and later broadcasts do nothing until
        // prepareShow is called again. The home screen cancels in onDestroy, after its state is saved.
        isCancelFlag = true
        callback = null
        mRootFragment?.dismissAllowingStateLoss()
        mRootFragment = null
    }

    private fun requestBannerInfo() {
        BannerApi.fetch(
            isFirstLaunch,
            object : NetRequestCallback<java.util.ArrayList<BannerResponse.BannerData>> {
                override fun onReceiveError(str: String?, response: BaseNetResponse) {
                    // The failure is reported only while MainActivity is on top, so hosts on other
                    // screens receive no onFail.
                    if (!isCancelFlag && callback != null && BaseRawActivity.getTopActivity() is MainActivity) {
                        callback?.onFail()
                    }
                    val errStr = response.errmsg
                    val networkErr = ResourcesHelper.getString(R.string.driver_sdk_local_err_network)
                    // The event is tracked for every error except one whose message equals the
                    // localized network error text.
                    if (networkErr != errStr) {
                        EventTracker.track("d_swan_popup", 2, null)
                    }
                }

                override fun onReceiveResponse(
                    str: String?,
                    data: java.util.ArrayList<BannerResponse.BannerData>?
                ) {
                    if (!isCancelFlag && data != null) {
                        if (ActivityService.getInstance()
                                .isActivityActive(BaseRawActivity.getCurrentActivity() as Activity?)
                        ) {
                            // Cleared only after a non-null response while the current activity is
                            // active, so earlier failed or ignored fetches still send the
                            // first-launch value.
                            isFirstLaunch = false
                            performShow(data)
                        }
                    }
                }
            }
        )
    }

    private fun performShow(data: java.util.ArrayList<BannerResponse.BannerData>) {
        val cb = callback ?: return
        // Keeps a second dialog from stacking over one that is still visible.
        if (mRootFragment != null && mRootFragment?.isShowing == true) return
        val banners = parseData(data).takeIf { it.isNotEmpty() } ?: return
        val fragment = PopupDialogFragment()
        fragment.setOnDismissListener(object : PopupDialogFragment.OnDismissListener {
            override fun onDismiss() {
                callback?.onDismiss()
                mRootFragment = null
            }
        })
        // Throws if the host's fragmentManager returns null.
        fragment.show(cb.fragmentManager!!, banners)
        cb.onSucceed()
        // Stored after show, so the dismiss listener's reset to null can only clear this reference
        // once it has been set.
        mRootFragment = fragment
    }

    private fun parseData(data: java.util.ArrayList<BannerResponse.BannerData>): List<PopupBannerItem> {
        return data
            .filter { e ->
                (e.type == "posterImage" && !e.pic_url.isNullOrBlank()) ||
                    (e.type == "h5" && !e.displayH5Url.isNullOrBlank())
            }
            .map { bannerData ->
                val type = if (bannerData.type == "h5") {
                    PopupBannerItem.Data.Type.H5
                } else {
                    PopupBannerItem.Data.Type.IMAGE
                }
                // parseData only produces H5 or IMAGE, so the H5_CUSTOM_WIDTH branch isn't reached
                // from here.
                val displayedUrl = when (type) {
                    PopupBannerItem.Data.Type.H5,
                    PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> bannerData.displayH5Url
                    PopupBannerItem.Data.Type.IMAGE -> bannerData.pic_url
                }
                // Non-positive ratios fall back to 1.33, larger ones are capped at 1.8
                val ratio: Float = when {
                    bannerData.h5DisplayRatio <= 0 -> 1.33f
                    bannerData.h5DisplayRatio > 1.8 -> 1.8f
                    else -> bannerData.h5DisplayRatio.toFloat()
                }
                PopupBannerItem(
                    PopupBannerItem.Data(
                        bannerData.id,
                        type,
                        displayedUrl,
                        bannerData.to_page_link,
                        bannerData.logData,
                        ratio,
                        bannerData.impTracks,
                        bannerData.clickTracks,
                        bannerData.closeTracks
                    )
                )
            }
    }

    private val mCheckPendingOrderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && "action_running_order_result" == intent.action) {
                val result = intent.getIntExtra("param_running_order_result", 0)
                // A broadcast without the extra reads as 0 and so also starts a banner request.
                if (result == -1 || result == 0) {
                    notifyNoPendingOrder()
                }
            }
        }
    }

    private var callback: Callback? = null
    private var mRootFragment: PopupDialogFragment? = null
    private var isCancelFlag = false
    /**
     * Sent with every fetch and stays true until a response is accepted for display.
     */
    private var isFirstLaunch = true

    // The banner request is triggered once the running-order check reports no pending order
    init {
        BroadcastHelper.registerReceiver(mCheckPendingOrderReceiver, "action_running_order_result")
    }

    /**
     * Implemented by the host screen. Here only fragmentManager is read, to show the dialog.
     * onSucceed follows a successful show, onFail follows a request error, and onDismiss follows
     * the dialog closing.
     */
    interface Callback {

        val fragmentManager: FragmentManager?

        val context: Context
        fun onDismiss()
        fun onFail()
        fun onSucceed()
    }
}
