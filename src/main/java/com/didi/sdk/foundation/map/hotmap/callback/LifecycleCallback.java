/*
 * Declares the hooks a heat map page forwards to its parts: view creation, which carries the
 * created view, and the visibility and lifecycle events, which carry no arguments.
 */
package com.didi.sdk.foundation.map.hotmap.callback;

import android.view.View;

/**
 * A part of the heat map page that follows the page: its view made, shown and hidden, paused,
 * resumed and stopped.
 */
public interface LifecycleCallback {

    void onViewCreated(View view);

    void onShow();

    void onResume();

    void onPause();

    void onStop();

    void onHide();
}
