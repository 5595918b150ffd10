package com.didi.sdk.foundation.map

import android.app.Activity
import android.content.Context
import android.location.Location
import com.didi.common.map.model.LatLng
import com.didi.map.sug.business.checkdistance.CheckDistanceModel
import com.didi.map.sug.business.checkdistance.CheckDistanceResultCallback
import com.didi.map.sug.business.data.POI
import com.didi.sdk.business.api.LoadingService
import com.didi.sdk.business.api.MapServiceProvider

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
            val dialog = if (context is Activity) LoadingService.getInstance().showLoading(context) else null
            val distanceCallback = SugDistanceCallback(dialog, this, poi, callback, context)
            if (origin == null) {
                distanceCallback.onFailure()
                return
            }
            val result = FloatArray(1)
            Location.distanceBetween(origin.latitude, origin.longitude, poi.lat, poi.lng, result)
            distanceCallback.onDistanceChecked(result[0].toInt())
        }
    }
}
