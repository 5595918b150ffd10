/*
 * Exposes the assistant window through the AssistantWindowServiceProvider interface. Every method
 * forwards to the AssistantWindowManager singleton, whose first use creates it, loads the stored
 * switch and subscribes it to online events.
 */
package com.didi.sdk.business.assistantwindow;

import com.didi.sdk.business.api.AssistantWindowServiceProvider;
import com.didichuxing.foundation.spi.annotation.AutoService;

/**
 * The annotation registers this class as the provider implementation for service lookup, so
 * callers reach the window only through the interface.
 */
@AutoService(value = AssistantWindowServiceProvider.class)
public class AssistantWindowServiceImpl implements AssistantWindowServiceProvider {
    @Override
    public boolean isEnabled() {
        return AssistantWindowManager.getInstance().isEnabled();
    }

    @Override
    public boolean isAvailable() {
        return AssistantWindowManager.getInstance().isAvailable();
    }

    /**
     * Forwards to the manager's registerListener, which asks the adapter for permission with the
     * callback rather than storing it.
     */
    @Override
    public void registerListener(ShowCallback callback) {
        AssistantWindowManager.getInstance().registerListener(callback);
    }

    @Override
    public void disable() {
        AssistantWindowManager.getInstance().disable();
    }

    @Override
    public boolean canShowFloatWindow() {
        return AssistantWindowManager.getInstance().canShowFloatWindow();
    }

    @Override
    public void tryStartWindow() {
        AssistantWindowManager.getInstance().tryStartWindow();
    }

    @Override
    public void requestPermissionOrNotify(ShowCallback callback) {
        AssistantWindowManager.getInstance().requestPermissionOrNotify(callback);
    }

    @Override
    public boolean isWindowShown() {
        return AssistantWindowManager.getInstance().isWindowShown();
    }

    @Override
    public void registerForegroundListener() {
        AssistantWindowManager.getInstance().registerForegroundListener();
    }

    @Override
    public void showIfAllowed() {
        AssistantWindowManager.getInstance().showIfAllowed();
    }
}
