/*
 * Glide target for a mixed marker that loads in two stages: the background drawable is set on the
 * root layout, then the icon URL is loaded, with disk caching off, into a MarkerImageTarget. The
 * callback fires after the icon is shown, or right after the background when there is no icon URL.
 */
package com.didi.sdk.foundation.map.hotmap

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class MixMarkerTarget(
        internal val owner: DrawMarkerAndFence,
        internal val rootView: LinearLayout,
        internal val imageUrl: String?,
        internal val markerImage: ImageView,
        internal val callback: DrawMarkerAndFence.OnResourceReadyCallBack?

) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        applyMixMarker(resource, transition)
    }

    fun applyMixMarker(resource: Drawable, transition: Transition<in Drawable>?) {
        rootView.background = resource
        // A null or empty imageUrl hides the icon and ends here.
        if (TextUtils.isEmpty(imageUrl)) {
            markerImage.visibility = View.GONE
            callback?.onSuccess()
            return
        }
        Glide.with(DrawMarkerAndFence.getContext(owner))
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(MarkerImageTarget(this))
    }
}
