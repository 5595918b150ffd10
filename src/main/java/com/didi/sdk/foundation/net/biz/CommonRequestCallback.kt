/*
 * Adapts NetClient's callback to a Callback that also receives the NetRequest, moving each outcome
 * onto the main thread.
 */
package com.didi.sdk.foundation.net.biz

import android.os.Handler
import android.os.Looper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetRequest

/**
 * Hands the outcome of a request to its callback on the main thread; the callback may be cleared
 * meanwhile (then the outcome is dropped).
 */
class CommonRequestCallback(val request: NetRequest, @Volatile var callback: Callback?) : NetCallback<Any?> {

    /**
     * Receives the whole request rather than only its path.
     */
    interface Callback {
        fun onSuccess(request: NetRequest, data: Any?)

        fun onFail(request: NetRequest, error: BaseNetResponse)
    }

    override fun onSuccess(path: String?, response: Any?) {
        // The outcome is only queued here; the actions read callback when they run on the main
        // thread.
        post(CallbackSuccessAction(this, response))
    }

    override fun onFailure(path: String?, response: BaseNetResponse) {
        post(CallbackFailAction(this, response))
    }

    private fun post(action: () -> Unit) {
        // The action runs on the main thread even when the request asked for the worker thread.
        Handler(Looper.getMainLooper()).post(action)
    }
}
