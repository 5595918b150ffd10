package com.didi.sdk.business.assistantwindow;

import android.app.Activity;

import com.didi.sdk.business.api.AssistantWindowService;

/**
 * Wraps a caller's callback so that showing the window also turns the switch on and re-adds the
 * foreground listener.
 */
class ForegroundCallback implements AssistantWindowService.ShowCallback {
    final AssistantWindowManager assistantWindow;
    final AssistantWindowService.ShowCallback callback;

    ForegroundCallback(AssistantWindowManager assistantWindow, AssistantWindowService.ShowCallback callback) {
        this.assistantWindow = assistantWindow;
        this.callback = callback;
    }

    @Override
    public void onShown(Activity activity) {
        // Runs before the wrapped callback, so the caller sees the switch already enabled.
        assistantWindow.setSwitchEnabled(true);
        assistantWindow.updateForegroundListener(true);
        if (callback != null) {
            callback.onShown(activity);
        }
    }

    /**
     * Hiding changes no manager state; it only forwards.
     */
    @Override
    public void onHidden(Activity activity) {
        if (callback != null) {
            callback.onHidden(activity);
        }
    }
}
