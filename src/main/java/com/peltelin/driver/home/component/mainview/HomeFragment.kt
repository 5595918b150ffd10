/*
 * Runs the driver home screen. It shows a list fed by an activity-scoped HomeViewModel, swaps it
 * for an error panel when the model reports a network error, and drives a loading dialog through
 * observers. It also listens for a broadcast that opens the serving page, and it follows online
 * state to change the location interval, order polling, page timeout and screen-on behaviour.
 * Receivers, listeners and the control panel are set up in onCreateView and onViewCreated and
 * released in onDestroyView, so each creation step needs its matching release.
 */
package com.peltelin.driver.home.component.mainview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.OrderListService
import com.didi.sdk.business.api.PageConfigService
import com.didi.sdk.business.api.SpeechService
import com.didi.sdk.business.api.serving.ServingManager
import com.didi.sdk.business.broadorder.BroadOrderManager
import com.didi.sdk.foundation.tools.ActivityUtils
import com.didi.sdk.foundation.tools.BroadcastHelper
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.utils.FastClickUtil
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import com.peltelin.driver.R
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.ControlPanelComponent
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.main.MainActivity
import com.peltelin.driver.msg.db.HomeMsgDb
import com.peltelin.driver.util.ScrollHelper

/**
 * Home page fragment
 */
class HomeFragment : Fragment(), View.OnClickListener, OnlineStateServiceProvider.OnlineStateListener {
    /**
     * Built anew on each access, so each created view gets its own; it needs a context when
     * accessed in onViewCreated.
     */
    private val _layoutManager
        get() = KfLinearLayoutManager(context).apply {
            isAutoMeasureEnabled = true
        }

    /**
     * Reacts only to ACTION_STRIVE_SUCCESS and ignores other or null intents. It is registered in
     * onCreateView and unregistered in onDestroyView, so it only fires while a view exists.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when {
                BroadOrderManager.ACTION_STRIVE_SUCCESS == intent?.action -> {
                    DriverRouter.getInstance().openOrderServing(requireActivity(), null)
                }
            }
        }
    }

    internal var adapter: HomeListAdapter? = null

    /**
     * Handle of the page loading dialog. It is nulled by _hideLoadingRunnable, so a second run of
     * that runnable does nothing.
     */
    internal var pageLoadingDialog: DialogServiceProvider.DialogHandle? = null

    internal lateinit var viewModel: HomeViewModel

    private var isCheckLocPermission = false
    private var controlPanel: ControlPanelComponent? = null

    /**
     * Dismisses the dialog and drops the handle, so a later loading cycle must create a new
     * dialog.
     */
    private val _hideLoadingRunnable = Runnable {
        pageLoadingDialog?.dismiss()
        pageLoadingDialog = null
    }

    /**
     * Returns the same Runnable instance on every call, so callers can post it and later cancel
     * that exact instance by identity.
     */
    fun getDismissLoadingRunnable() = _hideLoadingRunnable

    /**
     * Wrapped as a field so onDestroyView can cancel the same instance through Schedulers.
     */
    private val _checkLocRunnable = Runnable {
        checkLocation()
    }

    override fun onDestroyView() {
        BroadcastHelper.unregisterReceiver(mReceiver)
        Schedulers.cancel(_checkLocRunnable)
        OnlineStateService.getInstance().removeListener(this@HomeFragment)
        controlPanel?.destroyView()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity rather than the fragment, so the model and its LiveData outlive
        // view recreation and are shared with the activity.
        viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

        // LiveData only delivers while viewLifecycleOwner is at least started, which is after
        // inflation, so requireView here returns the inflated layout.
        viewModel.netErrorFlag.observe(viewLifecycleOwner, { isNetError ->
            if (isNetError) {
                // A true flag hides the list and shows the error panel. False restores the list,
                // so exactly one of the two is visible.
                requireView().findViewById<RecyclerView>(R.id.homeListView).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.net_error_layout).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.net_error_layout).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.homeListView).visibility = View.VISIBLE
            }
        })

        viewModel.list.observe(viewLifecycleOwner, HomeListObserver(this))

        viewModel.pageTitleInfo.observe(viewLifecycleOwner, MenuInfoObserver(this))

        viewModel.loadingStatus.observe(viewLifecycleOwner, LoadingObserver(viewModel, this))

        val filter = arrayOf(BroadOrderManager.ACTION_STRIVE_SUCCESS)
        // The spread operator passes the action array as varargs.
        BroadcastHelper.registerReceiver(mReceiver, *filter)

        HomeMsgDb.initialize()

        // Added once per view and removed in onDestroyView, which keeps registrations from
        // stacking across view recreations.
        OnlineStateService.getInstance().addListener(this)
        // Starts at 3000 ms. Later online or offline callbacks and the permission grant replace
        // this with 1000 ms or 36000 ms.
        recoverLocateNormalFrequency()
        return inflater.inflate(R.layout.fragment_home_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The _layoutManager getter builds a fresh manager here, because a RecyclerView cannot
        // share one with another view.
        requireView().findViewById<RecyclerView>(R.id.homeListView).layoutManager = _layoutManager
        ScrollHelper.getInstance().attach(requireView().findViewById(R.id.homeListView))

        requireView().findViewById<KfTextView>(R.id.net_error_refresh).setOnClickListener(this)
        // Created per view and destroyed in onDestroyView.
        controlPanel = ControlPanelComponent().also { it.init(requireContext(), view.findViewById(R.id.home_control_panel), null) }
    }

    fun clearViewCache() {
        // Needs a live view, because requireView throws when there is none.
        requireView().findViewById<RecyclerView>(R.id.homeListView).recycledViewPool.clear()
    }

    /**
     * Going online switches to the 1000 ms interval, stops list polling, sets the 9999 timeout,
     * keeps the screen on and speaks a prompt.
     */
    override fun onOnline(isOff: Boolean, savedInstanceState: Bundle?) {
        // revert location config
        LocationService.getInstance().setInterval(1_000)
        // stop polling
        OrderListService.getInstance().stopPolling()
        // revert timeout config
        PageConfigService.getInstance().setTimeout(9999)
        // keep screen on
        ActivityUtils.keepScreenOn(MainActivity.getInstance() as Activity)
        // tip
        SpeechService.getInstance().speak(ResourcesHelper.getString(R.string.start_order), 0)
    }

    /**
     * Going offline lets the screen sleep and sets a 10000 ms timeout before checking for a
     * serving order.
     */
    override fun onOffline(isOff: Boolean, savedInstanceState: Bundle?) {
        // allow screen off
        ActivityUtils.allowScreenOff(MainActivity.getInstance() as Activity)
        // A 10 s timeout here, against 9999 in onOnline.
        PageConfigService.getInstance().setTimeout(10 * 1000)
        // start polling if there is no order
        val cache = ServingManager.getInstance()
        // Slows location to 36000 ms and starts polling only when servingStatus is null. With a
        // serving order, the interval stays at whatever was set last, for example 1000 ms from
        // onOnline.
        if (cache.servingStatus == null) {
            LocationService.getInstance().setInterval(36_000L)
            OrderListService.getInstance().startPolling()
        }
    }

    private fun recoverLocateNormalFrequency() {
        // 3s location interval
        LocationService.getInstance().setInterval(3_000)
    }

    /**
     * The flag blocks a new request while one is pending. Both callbacks clear it so a later call
     * can ask again.
     */
    private fun checkLocation() {
        if (!isCheckLocPermission) {
            isCheckLocPermission = true
            PermissionService.getInstance()
                .request(PermissionService.getInstance().locationPermission.permission,
                    object : PermissionServiceProvider.RequestCallback {
                        override fun onPermissionDenied(permission: PermissionServiceProvider.Permission) {
                            isCheckLocPermission = false
                        }

                        override fun onPermissionGranted(permission: PermissionServiceProvider.Permission) {
                            isCheckLocPermission = false
                            // With no location yet, setting loadingStatus to true makes
                            // LoadingObserver show loading until one arrives.
                            if (!viewModel.hasLoc) {
                                viewModel.loadingStatus.value = true
                            }
                            // 高/低频切换
                            val interval = if (OnlineStateService.getInstance()
                                    .isOnline
                            ) 1_000L else 36_000L
                            // Online uses 1 s and offline 36 s, matching the rates set in onOnline
                            // and onOffline.
                            LocationService.getInstance().setInterval(interval)
                        }
                    })
        }
    }

    override fun onClick(v: View?) {
        // The click is dropped when isFastClick(1000) reports true, which guards the retry against
        // repeat taps.
        if (FastClickUtil.isFastClick(1000)) {
            return
        }
        when {
            v?.id == R.id.net_error_refresh -> {
                // The error panel's retry button reloads everything through the view model. The
                // netErrorFlag observer then swaps the panels back.
                viewModel.refreshAll()
            }
        }
    }
}
