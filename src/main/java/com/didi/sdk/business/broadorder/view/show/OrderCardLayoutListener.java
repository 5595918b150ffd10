/*
 * Sets the map's padding once the order card has been measured, so the map content sits clear of
 * the card and button.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.view.ViewTreeObserver;

class OrderCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BroadGrabOrderFragment fragment;

    OrderCardLayoutListener(BroadGrabOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the padding is set on the first layout pass only.
        fragment.orderCardInfoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.mapService.setMapPadding(fragment.orderCardInfoView.getMeasuredHeight() + fragment.grabButton.getMeasuredHeight(), BaseBroadOrderFragment.MAP_PADDING, BaseBroadOrderFragment.MAP_PADDING);
    }
}
