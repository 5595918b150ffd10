/*
 * Shows and hides a bar for a serial order on the serving page and opens that order's travel
 * detail page. Two broadcast receivers drive it: mReceiver handles the received-view show and hide
 * actions, and serialReceiver gets a SerialOrderPresenter callback that passes the order or null.
 * Both show paths go through showSerialBar, which stores the order id and marks the bar visible in
 * mVisibleStatus. Call setView before onCreatePage, which hides the bar, gives the view this
 * presenter and registers both receivers. onDestroyPage unregisters them.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.ViewType
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenterReceiver
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.ISubPassengerInfoView
import com.peltelin.driver.order_serving.serving.util.PageNavigator
import com.peltelin.driver.order_serving.serving.util.PageRouter
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment
import com.peltelin.driver.util.EventTracker

class SubPassengerInfoPresenter(context: Context) {
    private var isSerialOrder = false
    private var mView: ISubPassengerInfoView? = null
    /**
     * Holds STATUS_GONE or STATUS_VISIBLE. Only changeViewByNavStatus reads it.
     */
    private var mVisibleStatus = 0
    /**
     * Set only by showSerialBar and kept after a hide, so forwardToSubTravelDetailPage uses the
     * last shown id, or null if none was shown.
     */
    private var mSerialOid: String? = null

    // The serial order's card (action_serial_view_show, sent when it arrives) shows the same bar.
    private val serialReceiver = SerialOrderPresenterReceiver(SerialOrderPresenter { order ->
        if (order == null) dismissSubPsgView() else showSerialBar(context.getString(R.string.serial_finish_btn), order.mOid)
    })

    fun setView(view: ISubPassengerInfoView) {
        mView = view
    }

    /**
     * The bar is hidden before the receivers are registered, so a broadcast show is not
     * overwritten by the initial hide.
     */
    fun onCreatePage() {
        updateGlobalDataAndView()
        mView?.setPresenter(this)
        registerBroadcast()
    }

    private fun updateGlobalDataAndView() {
        mVisibleStatus = STATUS_GONE
        dismissSubPsgView()
    }

    private fun dismissSubPsgView() {
        mVisibleStatus = STATUS_GONE
        mView?.setViewVisible(View.GONE)
    }

    private fun updateGlobalView(content: String) {
        mView?.setSubPsgTitleInfo(content)
    }

    /**
     * While the bar is gone the call changes nothing, so the view type is only set by a call made
     * after a show.
     */
    fun changeViewByNavStatus(isNav: Boolean) {
        if (mVisibleStatus == STATUS_VISIBLE) {
            mView?.setViewType(if (isNav) ViewType.NAV_VIEW else ViewType.NOMAl_VIEW)
        }
    }

    /**
     * Unregisters the same two receivers that registerBroadcast registered.
     */
    fun onDestroyPage() {
        BroadcastHelper.unregisterReceiver(mReceiver)
        BroadcastHelper.unregisterReceiver(serialReceiver)
    }

    private fun registerBroadcast() {
        BroadcastHelper.registerReceiver(mReceiver,
            "action_serial_received_view_show", "action_serial_received_view_hide")
        BroadcastHelper.registerReceiver(serialReceiver, "action_serial_view_show", "action_serial_view_hide")
    }

    /**
     * Both actions keep mVisibleStatus in step with the view, so changeViewByNavStatus
     * switches the view type only while the bar is shown.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_serial_received_view_hide" -> {
                    mVisibleStatus = STATUS_GONE
                    mView?.setViewVisible(View.GONE)
                }
                "action_serial_received_view_show" -> {
                    // Uses the same title as serialReceiver. The id comes from the extra
                    // param_serial_strive_oid and is null if that extra is missing.
                    showSerialBar(context.getString(R.string.serial_finish_btn), intent.getStringExtra("param_serial_strive_oid"))
                }
            }
        }
    }

    /**
     * Sets the id and the status before showing the view, so a nav change that follows a show
     * already sees STATUS_VISIBLE.
     */
    private fun showSerialBar(title: String, serialOid: String?) {
        EventTracker.trackSerialViewShow()
        isSerialOrder = true
        mSerialOid = serialOid
        mVisibleStatus = STATUS_VISIBLE
        mView?.setViewVisible(View.VISIBLE)
        updateGlobalView(title)
    }

    //跳转到子单详情页
    fun forwardToSubTravelDetailPage(context: Context?) {
        EventTracker.trackSubTravelDetailClick()
        val fragmentClass: Class<*> = TravelDetailFragment::class.java
        val bundle = Bundle()
        bundle.putString("params_oid", mSerialOid)
        PageRouter.navigateToFragment(fragmentClass, bundle, (context as PageNavigator))
    }

    /**
     * These are the only two values mVisibleStatus takes.
     */
    companion object {
        const val STATUS_GONE = 0
        const val STATUS_VISIBLE = 1
    }
}
