/*
 * Forwards online-state queries, changes and listener registration to the
 * OnlineStateServiceProvider the registry returns, looked up once when the single instance is
 * first built. Without a provider every answer leans toward offline: isOnline gives false,
 * isOffline true, startOff false, changeOnlineStatus true (meaning skipped) and getStatusSwitch
 * null, while listener calls do nothing.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The driver's online state from the registered {@link OnlineStateServiceProvider}; offline, and
 * changes refused, when none is registered.
 */
public final class OnlineStateService {

    private final OnlineStateServiceProvider delegate = ServiceLoader.load(OnlineStateServiceProvider.class).get();

    private OnlineStateService() {
    }

    private static final class Holder {
        static final OnlineStateService INSTANCE = new OnlineStateService();
    }

    public static OnlineStateService getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isOnline() {
        // With a provider, isOnline and isOffline come from separate calls, so this class does not
        // ensure that exactly one of them is true.
        return delegate != null && delegate.isOnline();
    }

    public boolean isOffline() {
        return delegate == null || delegate.isOffline();
    }

    public void refreshStatus() {
        if (delegate != null) {
            delegate.refreshStatus();
        }
    }

    public boolean startOff() {
        return delegate != null && delegate.startOff();
    }

    /** Returns true when the change was skipped. */
    public boolean changeOnlineStatus(OnlineStateServiceProvider.OnlineParams params) {
        // Gives true, meaning skipped, when there is no provider, which matches the true the
        // provider itself returns for a skipped change.
        return delegate == null || delegate.changeOnlineStatus(params);
    }

    public void addListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }

    public void removeListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        if (delegate != null) {
            delegate.removeListener(listener);
        }
    }

    public OnlineStateServiceProvider.StatusSwitch getStatusSwitch() {
        return delegate != null ? delegate.getStatusSwitch() : null;
    }

    /** Shows the intercept of a refused start-off; false when there was none to show. */
    public boolean handleStartOffIntercept(Object response) {
        return delegate != null && delegate.handleStartOffIntercept(response);
    }
}
