/*
 * When a marker image has loaded, posts ShowMarkerRunnable to the owner's root view after 300 ms,
 * passing along the alone flag and FenceRequest.
 */
package com.didi.sdk.foundation.map.hotmap

import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest

internal class MarkerReadyCallback(
        internal val owner: DrawMarkerAndFence,
        internal val isAlone: Boolean,
        internal val markerData: FenceRequest
) : DrawMarkerAndFence.OnResourceReadyCallBack {

    override fun onSuccess() {
        owner.rootView.postDelayed(ShowMarkerRunnable(this), 300L)
    }
}
