/*
 * Applies a get-online-status response to the shared CarStatusManager, and returns null unless the
 * response is non-null with errno 0 and non-null data. When needOffline is 1 the driver is forced
 * offline. Otherwise the online flag comes from isOnline, a status code is reported, and a
 * broadcast carries the record-permission flag.
 */
package com.didi.sdk.business.carstatus

import android.content.Intent
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.DriverStatusMonitor
import com.didi.sdk.foundation.tools.BroadcastHelper

class CarStateFlavor {
    companion object {

        @JvmStatic
        fun handleGetOnlineResponse(resp: OnlineStateServiceProvider.GetOnlineStatusResponse?): Any? {
            return resp?.takeIf { it.errno == 0 }?.data?.let { data ->
                val carStatusManager = CarStatusManager.getInstance()
                if (data.needOffline == 1) {
                    carStatusManager.setOnlineStatus(
                            false, 3, 99,
                            true,
                            false,
                            false)
                } else {
                    carStatusManager.setOnline(data.isOnline == 1)
                    // The status is read back after being set, so online gives 9999 and offline
                    // gives 10000.
                    DriverStatusMonitor.getInstance().onStatusCode(if (carStatusManager.isOnline) 9999 else 10000)
                    BroadcastHelper.send(if (carStatusManager.isOnline) "action_start_off_success" else "action_car_status_off") { intent: Intent ->
                        intent.putExtra("recordProtocolFlag", data.isRecordPermission)
                    }
                }
            }
        }
    }
}
