/*
 * Delayed step that hands the FenceRequest to the owner's marker drawer, choosing alone or mixed
 * drawing by isAlone.
 */
package com.didi.sdk.foundation.map.hotmap

internal class ShowMarkerRunnable(private val owner: MarkerReadyCallback) : Runnable {
    override fun run() {
        if (owner.isAlone) {
            DrawMarkerAndFence.getMarkerDrawer(owner.owner).drawAloneMarker(owner.markerData)
        } else {
            DrawMarkerAndFence.getMarkerDrawer(owner.owner).drawMixMarker(owner.markerData)
        }
    }
}
