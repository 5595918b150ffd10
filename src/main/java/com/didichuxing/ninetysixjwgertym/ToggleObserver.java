/*
 * Adapts an Omega toggle-state listener to Apollo's listener interface: each Apollo state change
 * is passed to the wrapped listener, and a null listener makes notifications no-ops.
 */
package com.didichuxing.ninetysixjwgertym;

import com.didichuxing.omega.sdk.init.impl.IOmegaToggleService;

class ToggleObserver implements com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener {
    /**
     * Kept from construction; the shown code only stores it.
     */
    final ToggleServiceImpl service;
    final IOmegaToggleService.ToggleStateChangeListener listener;

    ToggleObserver(ToggleServiceImpl service,
                   IOmegaToggleService.ToggleStateChangeListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStateChanged() {
        if (listener != null) {
            listener.onStateChanged();
        }
    }
}
