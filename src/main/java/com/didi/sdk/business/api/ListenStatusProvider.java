/*
 * Eager singleton whose listening answer is OnlineStateService's online flag, read fresh on each
 * call with no state kept here.
 */
package com.didi.sdk.business.api;

/** Whether the driver is listening for orders, that is online. */
public final class ListenStatusProvider {
    private static final ListenStatusProvider INSTANCE = new ListenStatusProvider();

    private ListenStatusProvider() {
    }

    public static ListenStatusProvider getInstance() {
        return INSTANCE;
    }

    public boolean isListening() {
        return OnlineStateService.getInstance().isOnline();
    }
}
