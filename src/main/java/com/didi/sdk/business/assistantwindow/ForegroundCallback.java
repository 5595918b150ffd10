/*
 * Wraps a caller's show callback so that a shown window also turns the persisted switch on and
 * registers the manager's foreground listener before the caller is told. A hidden window is only
 * passed on.
 */
package com.didi.sdk.business.assistantwindow;

import android.app.Activity;

import com.didi.sdk.business.api.AssistantWindowServiceProvider;

class ForegroundCallback implements AssistantWindowServiceProvider.ShowCallback {
    final AssistantWindowManager assistantWindow;
    final AssistantWindowServiceProvider.ShowCallback callback;

    ForegroundCallback(AssistantWindowManager assistantWindow, AssistantWindowServiceProvider.ShowCallback callback) {
        this.assistantWindow = assistantWindow;
        this.callback = callback;
    }

    @Override
    public void onShown(Activity activity) {
        assistantWindow.setSwitchEnabled(true);
        assistantWindow.updateForegroundListener(true);
        // The wrapped callback may be null; the manager's side effects happen regardless.
        if (callback != null) {
            callback.onShown(activity);
        }
    }

    @Override
    public void onHidden(Activity activity) {
        if (callback != null) {
            callback.onHidden(activity);
        }
    }
}
