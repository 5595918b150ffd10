/*
 * A Glide target that stores the loaded normal icon on the manager. If ShowMarkersTask already
 * created markers without it, it clears them and creates a normal marker for each point in the
 * latest list.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixpzxnz;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

class NormalIconTarget extends CustomTarget<Drawable> {
    final AroundMarkerManager owner;

    NormalIconTarget(AroundMarkerManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        onNormalIconReady(resource, transition);
    }

    public void onNormalIconReady(Drawable drawable, Transition<? super Drawable> transition) {
        owner.normalIcon = drawable;
        if (owner.pendingShow) {
            // clearMarkers keeps the selected marker on the map, while the loop below creates a
            // marker for every point in owner.points.
            owner.clearMarkers();
            for (HeatInfoResult.MarkerPoints mPoint : owner.points) {
                owner.entries.add(owner.createEntry(mPoint));
            }
            owner.pendingShow = false;
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
