/*
 * Tracks which of four window states applies (serving, active scene, online or idle) and hands
 * every new value to a listener. refreshState derives the state from global services in that
 * priority order, while online and offline events and ActivityLifecycleWatcher may set it
 * directly. With a null listener, the machine registers for nothing and starts at idle.
 */
package com.didi.sdk.business.assistantwindow;

import android.os.Bundle;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.SceneChecker;
import com.didi.sdk.business.api.serving.ServingManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WindowStateMachine
        implements OnlineStateServiceProvider.OnlineStateListener {
    @OnStateChangeListener.WindowState
    private int state;
    private final OnStateChangeListener listener;

    public WindowStateMachine(OnStateChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            refreshState();
            OnlineStateService.getInstance().addListener(this);
            registerLifecycleCallbacks();
        }
    }

    @Override
    public void onOnline(boolean success, Bundle extras) {
        // An online event sets STATE_ONLINE directly only when nothing outranks it. With an order
        // being served or the app's scene enabled, refreshState keeps the higher state.
        if (isServingOrActive()) {
            refreshState();
        } else {
            setState(1);
        }
    }

    @Override
    public void onOffline(boolean success, Bundle extras) {
        // Offline likewise drops to STATE_IDLE only when no serving status exists and the scene is
        // not enabled.
        if (isServingOrActive()) {
            refreshState();
        } else {
            setState(0);
        }
    }

    private boolean isServingOrActive() {
        return ServingManager.getInstance().getServingStatus() != null
                || SceneChecker.getInstance().isEnabled(AppEnvironment.getInstance().getAppKey());
    }

    @OnStateChangeListener.WindowState
    public int getState() {
        return state;
    }

    /**
     * Example: with a serving status present, the result is 3 even when offline. With none, an
     * enabled scene gives 2, otherwise being online gives 1, otherwise 0.
     */
    public void refreshState() {
        if (ServingManager.getInstance().getServingStatus() != null) {
            setState(3);
        } else if (SceneChecker.getInstance().isEnabled(AppEnvironment.getInstance().getAppKey())) {
            setState(2);
        } else if (OnlineStateService.getInstance().isOnline()) {
            setState(1);
        } else {
            setState(0);
        }
    }

    /**
     * Notifies the listener on every call, even when the value is unchanged.
     */
    final void setState(@OnStateChangeListener.WindowState int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void registerLifecycleCallbacks() {
        AppContextService.getInstance().getApplication()
                .registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher(this));
    }

    public interface OnStateChangeListener {
        void onStateChanged(@WindowState int state);

        @Retention(RetentionPolicy.RUNTIME)
        @interface WindowState {
            int STATE_IDLE = 0;
            int STATE_ONLINE = 1;
            int STATE_ACTIVE = 2;
            int STATE_SERVING = 3;
        }
    }
}
