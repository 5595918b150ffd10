/*
 * Supplier with no fields whose create is public, so callers can skip Callable; each use builds
 * separate toast init callbacks with no shared state.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new ToastInitCallbacks on every call. The call method hands the work to create.
 */
final class ToastInitCallbacksFactory implements Callable<com.didi.sdk.business.view.toast.ToastInitCallbacks> {
    @Override
    public com.didi.sdk.business.view.toast.ToastInitCallbacks call() throws Exception {
        return create();
    }

    public com.didi.sdk.business.view.toast.ToastInitCallbacks create() throws Exception {
        return new com.didi.sdk.business.view.toast.ToastInitCallbacks();
    }
}
