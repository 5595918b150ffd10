/*
 * Each click looks up the tapped item. Items that are not POI objects are passed on at once. A POI
 * waits for the checker's answer and is passed on with the original arguments only when it is
 * allowed.
 */
package com.didi.sdk.foundation.map

import android.view.View
import android.widget.AdapterView
import com.didi.map.sug.business.data.POI

/**
 * Wraps the search list's click listener: a picked place is handed on only when its distance is
 * allowed. The injector also sets the checker as the search page's own check model.
 */
internal class DistanceCheckItemClickListener(injector: SugSearchDistanceInjector, private val distanceChecker: SugPoiSearchManager.DistanceChecker, private val listener: AdapterView.OnItemClickListener) : AdapterView.OnItemClickListener {
    init {
        injector.injectDistanceChecker(distanceChecker)
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val poi = parent.getItemAtPosition(position) as? POI
        if (poi == null) {
            listener.onItemClick(parent, view, position, id)
            return
        }
        // When the checker answers false, the wrapped listener is never called for this click.
        distanceChecker.checkDistance(view.context, poi) { allowed ->
            if (allowed) {
                listener.onItemClick(parent, view, position, id)
            }
        }
    }
}
