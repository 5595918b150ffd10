/*
 * Once registered, it waits for the first SugSearchActivity to be created, then uses reflection on
 * its private listener field to wrap the search list click listener in
 * DistanceCheckItemClickListener. It removes itself on that first match, so later instances of the
 * activity keep their own listener. injectDistanceChecker stores the checker as the activity
 * class's static check model and works apart from the lifecycle path.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.AdapterView
import com.didi.map.sug.business.checkdistance.CheckDistanceModel
import com.didi.map.sug.business.view.SugSearchActivity
import com.didi.sdk.business.api.AppLifecycleCallbacks
import com.didi.sdk.tools.utils.ReflectUtils

internal class SugSearchDistanceInjector(private val application: Application, private val distanceChecker: SugPoiSearchManager.DistanceChecker) : AppLifecycleCallbacks() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SugSearchActivity) {
            // Unregistering before wrapping makes this hook run only once; application must be the
            // instance this callback was registered on.
            application.unregisterActivityLifecycleCallbacks(this)
            attachClickListener(activity, distanceChecker)
        }
    }

    // Replaces the activity's search list click listener with a wrapper around the original one
    private fun attachClickListener(activity: Activity, distanceChecker: SugPoiSearchManager.DistanceChecker) {
        val listener = ReflectUtils.getField(activity, "mSearchListItemClickListener") as AdapterView.OnItemClickListener?
        if (listener != null) {
            ReflectUtils.setField(activity, "mSearchListItemClickListener", DistanceCheckItemClickListener(this, distanceChecker, listener))
        }
    }

    // Sets the static check model of SugSearchActivity only when none is set yet
    internal fun injectDistanceChecker(distanceChecker: SugPoiSearchManager.DistanceChecker) {
        val model = ReflectUtils.getStaticField(SugSearchActivity::class.java, "mCheckDistanceModel") as CheckDistanceModel?
        if (model == null) {
            ReflectUtils.setStaticField(SugSearchActivity::class.java, "mCheckDistanceModel", distanceChecker)
        }
    }
}
