/*
 * Raises the owner's anchor view by a share of its current height, and does nothing when no anchor
 * view is set.
 */
package com.didi.sdk.foundation.map.hotmap;

class AnchorOffsetRunnable implements Runnable {

    final HomeFragment owner;

    AnchorOffsetRunnable(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        // The height is read when this runs, so a 100 px anchor moves to -20 px, while one not yet
        // laid out has height 0 and does not move.
        if (this.owner.anchorView != null) {
            // Lift the anchor by a fifth of its height
            this.owner.anchorView.setTranslationY(((float) this.owner.anchorView.getHeight()) * -0.2f);
            this.owner.anchorView.invalidate();
        }
    }
}
