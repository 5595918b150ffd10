/*
 * Drives a control panel's pair of online/offline buttons from the driver's online state held by
 * the shared OnlineStateService. Button clicks ask the service to change state, and the new state
 * comes back through two listeners registered with the service and a local broadcast receiver, not
 * from the click itself. init picks the first button from the service's current isOnline value and
 * registers everything. onDestroyView removes the receiver and both listeners before clearing the
 * view, so each init must be paired with one onDestroyView.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.ToastService
import com.didi.sdk.business.api.switchdriver.SwitchDriverService
import com.didi.sdk.business.view.base.IPresenter
import com.peltelin.driver.base.RawActivity
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.state.ControlPanelState
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.IControlPanelView
import com.peltelin.driver.util.helper.DialogUtils

class ControlPanelPresenter(context: Context?) : IPresenter<IControlPanelView?>(context),
    IControlPanelPresenter {

    /**
     * 广播接收者
     */
    private val mReceiver: BroadcastReceiver = ControlPanelReceiver(this)
    // 是否注册状态
    private var mIsRegister = true
    // Apollo动态配置项
    internal val mTestApollo = "xyg_test_toggle"
    /**
     * 司机上岗点击事件
     */
    private val mStartOnlineClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Only starts the request. The offline button appears later, when the service reports
            // the change to the listeners.
            OnlineStateService.getInstance().startOff()
        }
    }

    /**
     * 司机下岗点击事件，
     */
    private val mGoOfflineClickLitener = View.OnClickListener {
        // Requests the offline status with the offline() parameters. The click leaves the visible
        // button alone; a listener or broadcast swaps it.
        OnlineStateService.getInstance().changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.offline())
    }

    /**
     * Added to the shared OnlineStateService in setupDefaultCallback and removed in
     * onDestroyView.
     */
    private val mCarListener: OnlineStateServiceProvider.OnlineStateListener =
        object : OnlineStateServiceProvider.OnlineStateListener {
            // Either outcome ends the wait, so both callbacks ignore their arguments and only
            // dismiss the loading dialog.
            override fun onOnline(ignoreWaybill: Boolean, dialogOptions: Bundle?) = onRequestFinish()

            override fun onOffline(ignoreWaybill: Boolean, dialogOptions: Bundle?) = onRequestFinish()

            fun onRequestFinish() {
                // Uses the current top activity, which may differ from this presenter's context.
                DialogUtils.dismissLoadingDialog(RawActivity.getTopActivity())
            }
        }

    /** Shows the button for each state the driver changes to, while the panel's view lives. */
    private val mStateListener = CarListener(this)

    /**
     * Order matters: click listeners are set before the first button is shown, and the button
     * reflects the online state read at this moment, while later changes arrive through
     * CarListener or broadcasts.
     */
    override fun init() {
        setupListeners()
        setupDefaultCallback()
        registerBroadCastReceiver()
        //初始化根据司机下岗状态显示不同按钮
        val isOnline = OnlineStateService.getInstance().isOnline()
        // view!! throws if no view is attached yet, so the view must be bound before onCreate runs
        // init.
        if (isOnline) {
            view!!.showOfflineButton()
        } else {
            view!!.showOnlineButton()
        }
        // the server's state comes back as a state change, which the listeners show
        ControlPanelState.refreshState()
    }

    /**
     * 初始化点击事件
     */
    override fun setupListeners() {
        view!!.setOnStartOnlineListener(mStartOnlineClickListener)

        view!!.setOnGoOfflineListener(mGoOfflineClickLitener)
    }

    /**
     * Each onCreate registers the receiver and listeners again, so onDestroyView must run before
     * the next onCreate to avoid duplicates.
     */
    override fun onCreate(savedInstanceState: Bundle?) = init()

    override fun onStart() {
    }

    /**
     * 注册广播接收
     */
    override fun registerBroadCastReceiver() {
        val filter = IntentFilter()
        filter.addAction(ACTION_START_CAR_REQUEST)
        filter.addAction("action_link_state_online")
        filter.addAction("action_link_state_offline")
        filter.addAction("action_update_listen_btn_txt")
        filter.addAction(ACTION_MODE_SET_BUTTON_STATE_CHANGE)
        // LocalBroadcastManager delivers only broadcasts sent inside this process through the same
        // manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter)
    }

    override fun unRegisterBroadCastReceiver() {
        // Any failure is printed and swallowed, so onDestroyView still goes on to remove the
        // service listeners.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注册上下线状态监听
     */
    override fun setupDefaultCallback() {
        OnlineStateService.getInstance().addListener(mCarListener)
        OnlineStateService.getInstance().addListener(mStateListener)
    }

    /**
     * 展示提示信息
     */
    override fun playListenerMode(startOffTxt: String, msg: String) {
        // Only startOffTxt is shown.
        ToastService.getInstance().showToast(startOffTxt, 0)
    }

    override fun dismissWaitingDialog() {
        DialogUtils.dismissLoadingDialog(RawActivity.getTopActivity())
    }

    override fun doEndOffSuccess() {
        //显示上岗按钮
        view!!.showOnlineButton()
    }

    override fun doStartOffSuccess() {
        //显示下岗按钮
        view!!.showOfflineButton()
    }

    /**
     * 点击接单与脚印切换状态时触发此方法
     */
    override fun switchOnlineClick() {
        //重置为脚印状态
        view!!.resetSwitchState()
        val switchDriverService = SwitchDriverService.getInstance()
        if (switchDriverService.isSwitchEnabled()) {
            view!!.showSwitchButton()
        }
    }

    override fun onResume() {
        // Lifecycle calls can arrive while no view is attached, so they are skipped then instead
        // of throwing.
        if (view != null) {
            view!!.onResumeView()
        }
    }

    override fun onStop() {
        if (view != null) {
            view!!.onStopView()
        }
    }

    override fun onDestroyView() {
        // Receiver and listeners are removed before clearView, so no later state change reaches a
        // cleared view.
        unRegisterBroadCastReceiver()
        OnlineStateService.getInstance().removeListener(mStateListener)
        OnlineStateService.getInstance().removeListener(mCarListener)
        view!!.clearView()
    }

    override fun setDriverRegisterStatus(isRegister: Boolean) {
        // Stored even when no view is attached, and passed to the view only when one is present.
        mIsRegister = isRegister
        if (view != null) {
            view!!.setDriverRegisterStatus(isRegister)
        }
    }

    companion object {
        /**
         * Public constants let senders use the same action strings that the filter registers.
         */
        const val ACTION_START_CAR_REQUEST = "ACTION_START_CAR_REQUEST"
        const val ACTION_MODE_SET_BUTTON_STATE_CHANGE =
            "ACTION_MODE_SET_BUTTON_STATE_CHANGE"

        /**
         * 司机打开开关状态配置的广播
         */
        const val ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA =
            "ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA"
    }
}
