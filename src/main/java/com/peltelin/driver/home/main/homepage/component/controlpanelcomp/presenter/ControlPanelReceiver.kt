/*
 * Maps broadcast actions to calls on ControlPanelPresenter's view, which must be non-null when a
 * handled action arrives or the !! throws. An intent with no action returns at once, and unknown
 * actions are ignored.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.ListenStatusProvider

/**
 *  作用：用于处理功能性广播信号
 */
class ControlPanelReceiver(private val controlPanelPresenter: ControlPanelPresenter) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // For the mode action, a missing extra defaults to 1 and gives true, and any other value
        // gives false.
        when (action) {
            // 开始出车
            "ACTION_START_CAR_REQUEST" -> controlPanelPresenter.view!!.onStartCarRequest()
            // 下线时
            "action_link_state_offline" -> controlPanelPresenter.view!!.onLinkOffline()
            // 上线时
            "action_link_state_online" -> {
                controlPanelPresenter.view!!.updateListenButtonText()
                // The button text is always refreshed here, but the listen state is refreshed only
                // while listening is active.
                if (ListenStatusProvider.getInstance().isListening()) {
                    controlPanelPresenter.view!!.refreshListenState()
                }
            }
            // 更新监听出单按钮文案
            "action_update_listen_btn_txt" -> controlPanelPresenter.view!!.updateListenButtonText()
            // 响应Mode中运营状态的变化
            "ACTION_MODE_SET_BUTTON_STATE_CHANGE" -> controlPanelPresenter.view!!.setShowModeChange(
                intent.getIntExtra("ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA", 1) == 1
            )
            else -> {
            }
        }
    }
}
