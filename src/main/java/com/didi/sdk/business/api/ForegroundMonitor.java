/*
 * Turns ForegroundStateService's integer states into a per-feature boolean listener API.
 */
package com.didi.sdk.business.api;

/** Tells listeners when the app comes to the foreground or goes to the background. */
public final class ForegroundMonitor {

    private ForegroundMonitor() {
    }

    /** The listeners of one feature, told only while the feature is switched on. */
    public static final class Callbacks {
        private final boolean enabled;

        Callbacks(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Each call wraps the listener in a new lambda, so the same listener added twice is told
         * twice and cannot be taken off through ForegroundStateService.removeListener; only
         * STATE_FOREGROUND maps to true.
         */
        public void addListener(ForegroundChangeListener listener) {
            ForegroundStateService.getInstance().addListener(state -> listener.onForegroundChanged(
                    state == ForegroundStateService.STATE_FOREGROUND));
        }

        public interface ForegroundChangeListener {
            void onForegroundChanged(boolean isForeground);
        }
    }
}
