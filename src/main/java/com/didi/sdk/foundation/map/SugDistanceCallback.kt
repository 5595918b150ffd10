/*
 * Handles the answer to a share-track distance check for a chosen POI: it closes whichever
 * progress UI was shown, then reports a true or false result to the optional sug callback.
 */
package com.didi.sdk.foundation.map

import android.content.Context
import com.didi.map.sdk.sharetrack.callback.CheckDistanceCallback
import com.didi.map.sug.business.checkdistance.CheckDistanceResultCallback
import com.didi.map.sug.business.data.POI
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.LoadingService

internal class SugDistanceCallback(private val dialog: DialogServiceProvider.DialogHandle?, private val distanceChecker: SugPoiSearchManager.DistanceChecker, private val poi: POI, private val callback: CheckDistanceResultCallback?, private val context: Context) : CheckDistanceCallback {
    override fun onDistanceChecked(distance: Int) {
        // A null dialog means the global loading indicator was shown instead, so exactly one of
        // the two is dismissed.
        if (dialog != null) {
            dialog.dismiss()
        } else {
            LoadingService.getInstance().dismissLoading()
        }

        if (callback != null) {
            // The result is true only when mapService exists and onFilterDistance returns false; a
            // null mapService gives false.
            callback.onResult(distanceChecker.mapService?.onFilterDistance(context, distance, distanceChecker.checkPoint)?.not() ?: false)
        }
    }

    override fun onFailure() {
        ApiLogger.getInstance().error("Failed to check distance between " + distanceChecker.origin + " and " + poi)
        if (dialog != null) {
            dialog.dismiss()
        } else {
            LoadingService.getInstance().dismissLoading()
        }

        if (callback != null) {
            callback.onResult(false);
        }
    }
}
