/*
 * Tracks whether the app is in the foreground by counting started activities through
 * application-wide lifecycle callbacks, registered in the constructor. The count changes under the
 * instance lock, but listeners and registry callbacks are told after the lock is released, so
 * their code cannot hold up other lifecycle events. Only the step from zero to one and back from
 * one to zero is dispatched, first to the added listeners and then to each AppStateCallback.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Whether the app is in the foreground: it is while one of its activities is started. Each change
 * goes to the added listeners and to every {@link BusinessCallbacks.AppStateCallback} the service
 * registry names. Counts the activities started after its first use.
 */
public final class ForegroundStateService extends AppLifecycleCallbacks {

    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;

    /**
     * Copy-on-write, so dispatch walks a snapshot and listeners may add or remove listeners during
     * a callback; adding the same instance twice keeps one entry.
     */
    private final CopyOnWriteArraySet<OnForegroundStateChangedListener> listeners = new CopyOnWriteArraySet<>();
    private final ServiceLoader<BusinessCallbacks.AppStateCallback> callbacks =
            ServiceLoader.load(BusinessCallbacks.AppStateCallback.class);
    /**
     * Guarded by this; read in isForeground() and changed only in the two lifecycle methods.
     */
    private int startedActivities;

    private ForegroundStateService() {
        // Without an Application at this point no callbacks are registered, and since the holder
        // builds the instance once, isForeground() then stays false for good.
        Application application = AppContextService.getInstance().getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    private static final class Holder {
        static final ForegroundStateService INSTANCE = new ForegroundStateService();
    }

    public static ForegroundStateService getInstance() {
        return Holder.INSTANCE;
    }

    public interface OnForegroundStateChangedListener {
        /** @param state {@link #STATE_FOREGROUND} or {@link #STATE_BACKGROUND} */
        void onForegroundStateChanged(int state);
    }

    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }

    public void addListener(OnForegroundStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnForegroundStateChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (this) {
            // Post-increment compares the old count: going from 0 to 1 falls through to dispatch,
            // while a second activity starting (1 to 2) returns early.
            if (startedActivities++ > 0) {
                return;
            }
        }
        dispatch(STATE_FOREGROUND);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (this) {
            // The zero guard keeps the count from going negative when a stop arrives for an
            // activity started before registration; otherwise only the drop from 1 to 0 reaches
            // dispatch.
            if (startedActivities == 0 || --startedActivities > 0) {
                return;
            }
        }
        dispatch(STATE_BACKGROUND);
    }

    private void dispatch(int state) {
        for (OnForegroundStateChangedListener listener : listeners) {
            listener.onForegroundStateChanged(state);
        }
        // Any state other than STATE_FOREGROUND reaches onBackground().
        for (BusinessCallbacks.AppStateCallback callback : callbacks) {
            if (state == STATE_FOREGROUND) {
                callback.onForeground();
            } else {
                callback.onBackground();
            }
        }
    }
}
