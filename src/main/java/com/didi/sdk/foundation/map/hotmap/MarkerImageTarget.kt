/*
 * Second-stage Glide target for a mixed marker: once the inner icon loads, it goes into the owning
 * MixMarkerTarget's ImageView, the view is made visible, and the owner's callback is notified.
 */
package com.didi.sdk.foundation.map.hotmap

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class MarkerImageTarget(
        internal val owner: MixMarkerTarget
) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        applyMarkerImage(resource, transition)
    }

    fun applyMarkerImage(resource: Drawable, transition: Transition<in Drawable>?) {
        owner.markerImage.setImageDrawable(resource)
        owner.markerImage.visibility = View.VISIBLE
        owner.callback?.onSuccess()
    }
}
