/*
 * Contract for the floating assistant window. It exposes checks on whether the window may show,
 * requests for overlay permission and for showing the window, and ShowCallback listeners that
 * learn which activity the window appears or disappears over.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * The floating assistant window shown over other apps while the driver works.
 */
public interface AssistantWindowServiceProvider {

    boolean isEnabled();

    boolean isAvailable();

    void registerListener(ShowCallback callback);

    void disable();

    boolean canShowFloatWindow();

    void tryStartWindow();

    void requestPermissionOrNotify(ShowCallback callback);

    boolean isWindowShown();

    void registerForegroundListener();

    void showIfAllowed();

    /**
     * Told when the window is shown or hidden over an activity.
     */
    interface ShowCallback {
        void onShown(Activity activity);

        void onHidden(Activity activity);
    }
}
