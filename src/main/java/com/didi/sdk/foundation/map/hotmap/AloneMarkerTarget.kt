/*
 * Glide target for a standalone marker: the loaded drawable is set on the given ImageView and the
 * optional callback's onSuccess then runs; a failed load does nothing, since only onResourceReady
 * is overridden.
 */
package com.didi.sdk.foundation.map.hotmap

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class AloneMarkerTarget(
        internal val markerImage: ImageView,
        internal val callback: DrawMarkerAndFence.OnResourceReadyCallBack?
) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        applyAloneMarker(resource, transition)
    }

    fun applyAloneMarker(resource: Drawable, transition: Transition<in Drawable>?) {
        markerImage.setImageDrawable(resource)
        callback?.onSuccess()
    }
}
