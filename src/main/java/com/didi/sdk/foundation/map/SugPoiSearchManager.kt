/*
 * Measures the straight-line distance from a fixed origin to a place picked in the suggestion
 * search, and reports it through a SugDistanceCallback. That callback also holds the loading
 * dialog and the caller's callback. A loading dialog is shown only when the context is an
 * Activity. A missing origin goes to the failure path instead of a measurement.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.content.Context
import com.didi.common.map.model.LatLng
import com.didi.map.sug.business.checkdistance.CheckDistanceModel
import com.didi.map.sug.business.checkdistance.CheckDistanceResultCallback
import com.didi.map.sug.business.data.POI
import com.didi.sdk.business.api.LoadingService
import com.didi.sdk.business.api.MapServiceProvider
import com.sdk.address.util.LocationUtil

/**
 * The place search of the suggestion SDK, as the driver app hooks into it.
 */
object SugPoiSearchManager {

    /**
     * Checks a picked place against the distance filter: the distance is measured from origin,
     * and checkPoint is the request the filter is asked for.
     */
    class DistanceChecker(val mapService: MapServiceProvider.DistanceFilter?, val checkPoint: Int, val origin: LatLng?) : CheckDistanceModel {
        override fun checkDistance(context: Context, poi: POI, callback: CheckDistanceResultCallback?) {
            // A plain Context cannot host a dialog, so for any other context null is passed on as
            // the dialog.
            val dialog = if (context is Activity) LoadingService.getInstance().showLoading(context) else null
            val distanceCallback = SugDistanceCallback(dialog, this, poi, callback, context)
            if (origin == null) {
                distanceCallback.onFailure()
                return
            }
            // toInt truncates the distance to a whole number; for example 1234.9 becomes 1234.
            distanceCallback.onDistanceChecked(LocationUtil.calculateDistance(origin, LatLng(poi.lat, poi.lng)).toInt())
        }
    }
}
