/*
 * Stand-in for the tracking SDK's toggle hook (the tracking SDK is not rebuilt): the toggles the
 * tracking SDK asks before it reports.
 */
package com.didichuxing.omega.sdk.init.impl;

public interface IOmegaToggleService {
    boolean allow(String toggleName);

    <T> T getParams(String toggleName, String paramName, T defaultValue);

    void addToggleStateChangeListener(ToggleStateChangeListener listener);

    void removeToggleStateChangeListener(ToggleStateChangeListener listener);

    interface ToggleStateChangeListener {
        void onStateChanged();
    }
}
