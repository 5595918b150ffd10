/*
 * A Glide target that stores the loaded selected icon on the manager. Nothing is redrawn when it
 * arrives, so it affects only later selections or a call to highlightSelected.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixpzxnz;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class SelectedIconTarget extends CustomTarget<Drawable> {
    final AroundMarkerManager owner;

    SelectedIconTarget(AroundMarkerManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        onSelectedIconReady(resource, transition);
    }

    public void onSelectedIconReady(Drawable drawable, Transition<? super Drawable> transition) {
        owner.selectedIcon = drawable;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
