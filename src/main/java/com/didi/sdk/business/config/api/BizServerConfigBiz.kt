/*
 * Sends a configuration request for a given API path as a task on the sequential scheduler. The
 * request carries a fixed config version, app-type and OS-type fields, and the logged-in user's
 * phone. Its callback is delivered on a worker thread.
 */
package com.didi.sdk.business.config.api

import com.didi.sdk.business.api.LoginService
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.rpc.annotation.ThreadType

internal class BizServerConfigBiz {
    companion object {
        private const val APP_TYPE_ANDROID = 1
        private const val APP_TYPE_IOS = 2
        private const val DEFAULT_CONFIG_VERSION = "0.1"
        /**
         * Passed to setThreadType, so the callback runs off the main thread.
         */
        private val CALLBACK_THREAD_TYPE = ThreadType.WORKER
        /**
         * Gives Java callers a one-argument overload that uses a null callback.
         */
        @JvmOverloads
        fun doGetConfig(apiName: String, callback: NetRequestCallback<String>? = null) {
            // The request is built inside the queued task, so the phone is read when the task runs
            // rather than at call time.
            Schedulers.executeSequencely {
                val request = NetRequest.Builder()
                    .setPath(apiName)
                    .addParam("version", DEFAULT_CONFIG_VERSION)
                    .addParam("apptype", APP_TYPE_ANDROID)
                    .addParam("ostype", APP_TYPE_ANDROID)
                    .addParam("phone", LoginService.getInstance().getPhone())
                    .setThreadType(CALLBACK_THREAD_TYPE)
                    .build()
                NetClient.getInstance().send(request, callback)
            }
        }
    }
}
