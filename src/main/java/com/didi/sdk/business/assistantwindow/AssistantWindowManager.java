/*
 * Owns the floating assistant window as a lazily created singleton. It reads the persisted switch
 * from key-value storage, builds the platform adapter, and drives that adapter from online,
 * serving, feature-flag and foreground events. The adapter doubles as the WindowStateMachine
 * listener, so every state change reaches it. When createAdapter yields null, most entry points do
 * nothing or return false. Switch changes are written back to storage after a one-second delay,
 * and the foreground listener is added or removed as the switch goes on or off.
 */
package com.didi.sdk.business.assistantwindow;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AssistantWindowServiceProvider;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.ForegroundMonitor;
import com.didi.sdk.business.api.ForegroundStateService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.assistantwindow.adapter.FloatWindowAdapter;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.SystemUtils;

class AssistantWindowManager implements OnlineStateServiceProvider.OnlineStateListener,
        ForegroundMonitor.Callbacks.ForegroundChangeListener {
    private static final boolean ENABLED = true;
    private static final String PREFS_NAME = "bg_window_assistant";
    private static final String SWITCHER_KEY = "switcher_state";
    private final Context context;
    private final StorageServiceProvider.Storage prefs;
    private final FloatWindowAdapter adapter;
    private final WindowStateMachine stateMachine;
    /**
     * Set in the constructor and cleared by the first successful tryStartWindow. It is never set
     * back, so that path shows the window at most once.
     */
    private boolean startPending;
    private ForegroundStateService.OnForegroundStateChangedListener foregroundListener;
    private boolean switchOn;
    private Runnable pendingWrite;

    private AssistantWindowManager() {
        this.startPending = true;
        this.context = AppContextService.getInstance().getContext();
        this.prefs = KVStorageService.getInstance().getStorage(PREFS_NAME);
        // The key is SWITCHER_KEY plus a suffix from ConfigManager, so a suffix "_a" reads
        // "switcher_state_a". When nothing is stored, the switch defaults to on.
        this.switchOn = this.prefs.getBoolean(SWITCHER_KEY + ConfigManager.getInstance().getSwitchSuffix(), true);
        this.adapter = FloatWindowAdapter.createAdapter(this.context, this.prefs);
        // The adapter must exist first, because the state machine's constructor calls
        // refreshState, which hands the initial state straight to the adapter as its listener.
        this.stateMachine = new WindowStateMachine(this.adapter);
        updateForegroundListener(this.switchOn);
        OnlineStateService.getInstance().addListener(this);
    }

    public static AssistantWindowManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onOnline(boolean ignoreWaybill, Bundle dialogOptions) {
        showIfAllowed();
    }

    @Override
    public void onOffline(boolean ignoreWaybill, Bundle dialogOptions) {
    }

    public void onServingChanged(boolean isServing) {
        if (isServing) {
            showIfAllowed();
        }
    }

    boolean isEnabled() {
        return this.adapter != null;
    }

    public boolean isWindowShown() {
        return isEnabled() && this.adapter.isShowing();
    }

    public boolean isAvailable() {
        return isEnabled() && this.switchOn && canShowFloatWindow();
    }

    public boolean canShowFloatWindow() {
        return isEnabled() && this.adapter.canShowFloatWindow(this.context);
    }

    /**
     * Passes the callback straight to the adapter's permission request. Unlike
     * requestPermissionOrNotify, it leaves the switch and the foreground listener untouched.
     */
    public void registerListener(AssistantWindowServiceProvider.ShowCallback callback) {
        if (isEnabled()) {
            this.adapter.requestPermission(callback);
        }
    }

    public void requestPermissionOrNotify(AssistantWindowServiceProvider.ShowCallback callback) {
        if (isEnabled()) {
            // The callback is wrapped so that, once the window is shown, the switch turns on and
            // the foreground listener is registered before the caller hears of it.
            this.adapter.requestPermissionOrNotify(true, new ForegroundCallback(this, callback));
        }
    }

    /**
     * Undoes what a shown window triggers through ForegroundCallback: the switch goes off, is
     * persisted a second later, and foreground events stop reaching the window.
     */
    public void disable() {
        if (isEnabled()) {
            setSwitchEnabled(false);
            updateForegroundListener(false);
        }
    }

    public void showIfAllowed() {
        if (isEnabled() && isAvailable() && !SystemUtils.KeyguardUtils.isKeyguardLocked(this.context)) {
            this.adapter.show();
        }
    }

    public void registerForegroundListener() {
        ConfigManager.getInstance().getFeatureFlags().addListener(this);
    }

    /**
     * Forwarding is skipped while no foreground listener exists or the keyguard is locked.
     * tryStartWindow still runs either way, so the one-time start can fire from this event.
     */
    @Override
    public void onForegroundChanged(boolean isForeground) {
        // The listener receives 1 for true and 2 for false.
        if (!(this.foregroundListener == null || SystemUtils.KeyguardUtils.isKeyguardLocked(this.context))) {
            this.foregroundListener.onForegroundStateChanged(isForeground ? 1 : 2);
        }
        tryStartWindow();
    }

    public void tryStartWindow() {
        // Starts the window only once, and not while an order is being served.
        if (isEnabled() && ConfigManager.getInstance().getFeatureFlags().isEnabled() && this.startPending && !ServingManager.getInstance().isServing()) {
            // Example: on the first call with flags enabled and no order being served,
            // startPending turns false and the window is shown, so every later call returns
            // without showing.
            this.startPending = false;
            this.adapter.show();
        }
    }

    final void setSwitchEnabled(boolean enabled) {
        this.switchOn = enabled;
        // The runnable reads switchOn when it runs, not when it is scheduled, so turning the
        // switch on and then off within the delay still stores off.
        if (this.pendingWrite == null) {
            this.pendingWrite = new SwitchStateWriter();
        }
        // The switch state is written to storage after a one-second delay.
        Schedulers.executeDelayed(this.pendingWrite, Long.valueOf(1000));
    }

    /**
     * Registering twice with the same listener object is left to ForegroundStateService to handle.
     */
    final void updateForegroundListener(boolean shouldAdd) {
        if (isEnabled()) {
            if (shouldAdd) {
                if (this.foregroundListener == null) {
                    this.foregroundListener = new ForegroundListener();
                }
                ForegroundStateService.getInstance().addListener(this.foregroundListener);
            } else if (this.foregroundListener != null) {
                ForegroundStateService.getInstance().removeListener(this.foregroundListener);
            }
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, so the manager and its
     * registrations are created once, lazily, under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static final AssistantWindowManager INSTANCE = new AssistantWindowManager();
    }

    private class ForegroundListener implements ForegroundStateService.OnForegroundStateChangedListener {
        @Override
        public void onForegroundStateChanged(int state) {
            // State 1 is foreground and 2 background, as onForegroundChanged sends them.
            if (state == 1) {
                onForeground();
            } else if (state == 2) {
                onBackground();
            }
        }

        /**
         * Refreshes the state machine first so the adapter has the current state before
         * ensureVisible. The window is then made visible only if the feature flag is on,
         * ConfigManager allows showing, and the window is available.
         */
        private void onForeground() {
            AssistantWindowManager.this.stateMachine.refreshState();
            ConfigManager configManager = ConfigManager.getInstance();
            if (configManager.getFeatureFlags().isEnabled() && configManager.isShowAllowed() && AssistantWindowManager.this.isAvailable()) {
                AssistantWindowManager.this.adapter.ensureVisible();
            }
        }

        private void onBackground() {
            if (AssistantWindowManager.this.adapter != null) {
                AssistantWindowManager.this.adapter.hide();
            }
        }
    }

    /**
     * Persists the current switch value under the same suffixed key the constructor reads, with
     * the suffix looked up at run time.
     */
    private class SwitchStateWriter implements Runnable {
        private static final long DELAY_MS = 1000;

        @Override
        public void run() {
            AssistantWindowManager.this.prefs.putBoolean(AssistantWindowManager.SWITCHER_KEY + ConfigManager.getInstance().getSwitchSuffix(), AssistantWindowManager.this.switchOn);
        }
    }
}
