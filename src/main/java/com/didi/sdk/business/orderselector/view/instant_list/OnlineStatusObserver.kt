/*
 * Passes each non-null online status response to OnlineStateService.handleStartOffIntercept, but
 * only while the fragment's lifecycle is at least RESUMED. A null response, or one that arrives in
 * any earlier state, is dropped and not kept for later.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider

internal class OnlineStatusObserver<T>(private val fragment: InstantOrderListFragment) : Observer<T> {
    override fun onChanged(t: T) {
        handleOnlineStatus(t as OnlineStateServiceProvider.SetOnlineStatusResponse?)
    }

    fun handleOnlineStatus(setOnlineStatusResponse: OnlineStateServiceProvider.SetOnlineStatusResponse?) {
        if (setOnlineStatusResponse != null && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            OnlineStateService.getInstance().handleStartOffIntercept(setOnlineStatusResponse)
        }
    }
}
