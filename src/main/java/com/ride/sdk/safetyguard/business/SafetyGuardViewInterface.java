/*
 * A view is driven by passing a ViewModel to update; the model's final fields fix the label, the
 * icon resource and the tint when it is built.
 */
package com.ride.sdk.safetyguard.business;

/** What a safety guard view shows. */
public interface SafetyGuardViewInterface {

    void update(ViewModel model);

    /** The icon's label, its picture and its tint (-1 keeps the picture's own colours). */
    class ViewModel {
        public final String content;
        public final int iconRes;
        public final int tint;

        public ViewModel(String content, int iconRes, int tint) {
            this.content = content;
            this.iconRes = iconRes;
            this.tint = tint;
        }
    }
}
