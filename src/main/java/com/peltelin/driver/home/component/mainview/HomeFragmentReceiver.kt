/*
 * Receives broadcasts for the home fragment and refreshes all of its view model's data only when
 * the action is BroadOrderManager.ACTION_STRIVE_SUCCESS; any other action is ignored.
 */
package com.peltelin.driver.home.component.mainview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.broadorder.BroadOrderManager

/**
 * 广播接收器，收到对应广播时刷新数据
 *
 * @property fragment 持有的 HomeFragment 引用
 */
internal class HomeFragmentReceiver(
    private val fragment: HomeFragment
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BroadOrderManager.ACTION_STRIVE_SUCCESS) {
            fragment.viewModel.refreshAll()
        }
    }
}
